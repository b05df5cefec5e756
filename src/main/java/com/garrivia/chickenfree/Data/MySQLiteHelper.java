/*
 * Defines the shopping database's single table and the column names that CommentsDataSource uses,
 * and creates the table the first time the file is opened.
 */
package com.garrivia.chickenfree.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {
	public static final String TABLE_COMMENTS = "shopping";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_List = "list";
	public static final String COLUMN_Recipe_Name = "recipe_name";
	public static final String COLUMN_recipe_url = "url";
	private static final String DATABASE_NAME = "shopping.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * list and recipe_name are not null, so an insert with a null title or ingredient stores no
	 * row; url may be null.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_COMMENTS + "("
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_List + " text not null, "
			+ COLUMN_Recipe_Name + " text not null, "
			+ COLUMN_recipe_url + " text);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * This runs only when DATABASE_VERSION is raised above the stored version. It drops the table
	 * and rebuilds it empty, with no migration of rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
		onCreate(db);
	}
}
