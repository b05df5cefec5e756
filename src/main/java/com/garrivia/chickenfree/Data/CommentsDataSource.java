/*
 * Reads and writes the shopping table through MySQLiteHelper, which creates the table on first
 * use. open must run before any query, insert or delete, because the database field stays null
 * until then; close releases the helper's connection. Deletes match rows by title and ingredient
 * alone.
 */
package com.garrivia.chickenfree.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The shopping-list rows (table shopping: list = recipe title, recipe_name = ingredient, url = recipe short code). */
public class CommentsDataSource {
	private SQLiteDatabase database;
	private final MySQLiteHelper dbHelper;

	public CommentsDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/** Rows as {list, recipe_name, url}, grouped by list in the order they were added. */
	public List<String[]> getAllComments() {
		List<String[]> comments = new ArrayList<String[]>();
		// Sorting by list and then by _id puts titles in text order and keeps each title's
		// ingredients in the order they were inserted, since _id autoincrements.
		Cursor cursor = database.rawQuery("Select " + MySQLiteHelper.COLUMN_List + "," + MySQLiteHelper.COLUMN_Recipe_Name + ","
				+ MySQLiteHelper.COLUMN_recipe_url + " from " + MySQLiteHelper.TABLE_COMMENTS + " order by "
				+ MySQLiteHelper.COLUMN_List + "," + MySQLiteHelper.COLUMN_ID, null);
		// When there are no rows, isAfterLast is already true, so the loop never runs and an empty
		// list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			comments.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2) });
			cursor.moveToNext();
		}
		cursor.close();
		return comments;
	}

	public void createComment(String title, String ingredient, String code) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_List, title);
		values.put(MySQLiteHelper.COLUMN_Recipe_Name, ingredient);
		values.put(MySQLiteHelper.COLUMN_recipe_url, code);
		database.insert(MySQLiteHelper.TABLE_COMMENTS, null, values);
	}

	public void deleteAllComments(String title) {
		database.delete(MySQLiteHelper.TABLE_COMMENTS, MySQLiteHelper.COLUMN_List + " = ?", new String[] { title });
	}

	/**
	 * Every row with this title and ingredient is deleted, so an ingredient added twice for one
	 * recipe goes in one call.
	 */
	public void deleteComment(String title, String ingredient) {
		database.delete(MySQLiteHelper.TABLE_COMMENTS, MySQLiteHelper.COLUMN_List + " = ? and " + MySQLiteHelper.COLUMN_Recipe_Name + " = ?",
				new String[] { title, ingredient });
	}
}
