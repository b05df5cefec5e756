/*
 * Wraps the meal-plan table with insert, lookup, update and delete calls, and turns rows into
 * mealplanner_Comment objects. open must be called first, since every query uses the database
 * field it sets. close releases the helper. Most methods strip single quotes from their string
 * inputs before splicing them into SQL text. deleteAllComments and the recipe value in
 * UpdateComment instead go through a bound argument or ContentValues.
 */
package com.garrivia.chickenfree.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class mealplanner_SqlOperations {
	private SQLiteDatabase database;
	private final mealplanner_MySQLiteHelper dbHelper;
	/**
	 * Used only by the read-back query in insert_mealplan.
	 */
	private final String[] allColumns = { mealplanner_MySQLiteHelper.COLUMN_ID,
			mealplanner_MySQLiteHelper.COLUMN_Planner_title,
			mealplanner_MySQLiteHelper.COLUMN_Recipe_Name,
			mealplanner_MySQLiteHelper.COLUMN_recipe_url,
			mealplanner_MySQLiteHelper.COLUMN_recipe_imgurl,
			mealplanner_MySQLiteHelper.COLUMN_plan_date,
			mealplanner_MySQLiteHelper.COLUMN_plan_time };

	public mealplanner_SqlOperations(Context context) {
		dbHelper = new mealplanner_MySQLiteHelper(context);
	}

	/**
	 * Reads columns by index 0 to 6, so the cursor must select id, title, recipe, url, imgurl,
	 * date and time in exactly that order, as getAllMealPlans does. setDate also parses the date
	 * text here.
	 */
	private mealplanner_Comment cursorToComment(Cursor cursor) {
		mealplanner_Comment comment = new mealplanner_Comment();

		comment.setId(cursor.getLong(0));
		comment.setPlanner_title(cursor.getString(1));

		comment.setRecipe_name(cursor.getString(2));
		comment.seturl(cursor.getString(3));
		comment.setImgurl(cursor.getString(4));
		comment.setDate(cursor.getString(5));
		comment.setTime(cursor.getString(6));
		return comment;
	}
	/**
	 * Replaces the recipe name on every row, in any planner, whose date and time text match
	 * exactly. If none match, nothing changes. Quotes are stripped from date and time so they
	 * compare equal to values stored by insert_mealplan, which strips them too.
	 */
	public void UpdateComment(String date, String time, String recipe) {
		time = time.replace("'", "");
		
		date = date.replace("'", "");
		
		ContentValues values = new ContentValues();
		values.put(mealplanner_MySQLiteHelper.COLUMN_Recipe_Name, recipe);
		database.update(mealplanner_MySQLiteHelper.TABLE_COMMENTS, values,  "date = " + "'" +date + "' and " + "time = " + "'" +time + "'", null);
		

	}

	/**
	 * Returns true when at least one row already pairs this recipe with this planner title.
	 * moveToFirst on an empty result leaves the cursor after the last row. For example, an empty
	 * table gives isAfterLast true, so the method returns false.
	 */
	public boolean checkDuplicate(String title, String rcp_name) {
		rcp_name = rcp_name.replace("'", "");
		title = title.replace("'", "");
		Cursor c = database.rawQuery(
				"Select recipe_name from " + mealplanner_MySQLiteHelper.TABLE_COMMENTS + " where recipe_name=" + "'"
						+ rcp_name + "'" + " and " + "planner_title=" + "'" + title
						+ "'", null);
		c.moveToFirst();
		boolean val = c.isAfterLast();
		c.close();
		if (val == false) {
			return true;
		}
		return false;
	}
	/**
	 * Uses the same empty-cursor test as checkDuplicate, but matches on planner title alone.
	 */
	public boolean checkPlannerExist(String title)
	{
		title=title.replace("'","");
		Cursor c = database.rawQuery("Select planner_title from " + mealplanner_MySQLiteHelper.TABLE_COMMENTS + " where planner_title=" + "'"
				+ title + "'"
				, null);
		c.moveToFirst();
		boolean val = c.isAfterLast();
		c.close();
		if (val == false) {
			return true;
		}
		return false;
	}
	public void close() {
		dbHelper.close();
	}

	/**
	 * Removes every row of the planner and binds the title as an argument, so its quotes need no
	 * stripping.
	 */
	public void deleteAllComments(String title) {
		database.delete(mealplanner_MySQLiteHelper.TABLE_COMMENTS, mealplanner_MySQLiteHelper.COLUMN_Planner_title + " = ?", new String[] { String.valueOf(title) });
	}
	/**
	 * Has the same effect as deleteAllComments, but strips quotes and splices the title into the
	 * SQL text.
	 */
	public void delete_planner(String title) {
		title= title.replace("'", "");

		database.delete(mealplanner_MySQLiteHelper.TABLE_COMMENTS, mealplanner_MySQLiteHelper.COLUMN_Planner_title + " = " + "'" + title + "'", null);
	}
	/**
	 * Deletes the rows that pair this recipe with this planner. sqlEscapeString wraps each value
	 * in single quotes. Any error is printed rather than thrown, so the caller gets no signal of
	 * failure.
	 */
	public void delete_planner_single(String title,String rcpname) {
		try {
			title= title.replace("'", "");
			rcpname=rcpname.replace("'","");
			Log.e("delete mealplan","delete from " + mealplanner_MySQLiteHelper.TABLE_COMMENTS + " where " + mealplanner_MySQLiteHelper.COLUMN_Planner_title + "=" + DatabaseUtils.sqlEscapeString(title)+ " and " + mealplanner_MySQLiteHelper.COLUMN_Recipe_Name + "=" +DatabaseUtils.sqlEscapeString(rcpname));

			database.execSQL("delete from " + mealplanner_MySQLiteHelper.TABLE_COMMENTS + " where " + mealplanner_MySQLiteHelper.COLUMN_Planner_title + "=" + DatabaseUtils.sqlEscapeString(title)+ "and " + mealplanner_MySQLiteHelper.COLUMN_Recipe_Name + "=" +DatabaseUtils.sqlEscapeString(rcpname));
			Log.e("deleted mealplan",title +"  "+ rcpname);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns every row ordered by date and then by planner title. An empty table yields an empty
	 * list. Example of the sort key: "05/03/24" becomes "24" + "03" + "05" = "240305".
	 */
	public List<mealplanner_Comment> getAllMealPlans() {
		List<mealplanner_Comment> comments = new ArrayList<mealplanner_Comment>();

		Cursor cursor = database.rawQuery("Select " +
				mealplanner_MySQLiteHelper.COLUMN_ID + "," +
				mealplanner_MySQLiteHelper.COLUMN_Planner_title + "," +
				mealplanner_MySQLiteHelper.COLUMN_Recipe_Name + "," +
				mealplanner_MySQLiteHelper.COLUMN_recipe_url + "," +
				mealplanner_MySQLiteHelper.COLUMN_recipe_imgurl + "," +
				mealplanner_MySQLiteHelper.COLUMN_plan_date + "," +
				mealplanner_MySQLiteHelper.COLUMN_plan_time
				+" from "+ mealplanner_MySQLiteHelper.TABLE_COMMENTS +
				// dates are dd/MM/yy text: ordered by year, month, then day
				" order by substr(" + mealplanner_MySQLiteHelper.COLUMN_plan_date + ",7)||substr(" + mealplanner_MySQLiteHelper.COLUMN_plan_date + ",4,2)||substr(" + mealplanner_MySQLiteHelper.COLUMN_plan_date + ",1,2) asc, "+
				mealplanner_MySQLiteHelper.COLUMN_Planner_title,null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			mealplanner_Comment comment = cursorToComment(cursor);
			comments.add(comment);
			cursor.moveToNext();
		}

		cursor.close();
		return comments;
	}

	/**
	 * Strips quotes from every value except imgurl, inserts one row, and returns true unless an
	 * exception is thrown. For example, a null title, recipe, url, date or time throws inside
	 * replace, and the method returns false.
	 */
	public Boolean insert_mealplan(String title, String recipe,String url,String date,String time,String imgurl) {
		try {
			ContentValues values = new ContentValues();
			title= title.replace("'", "");
			recipe= recipe.replace("'", "");
			url= url.replace("'", "");
			date= date.replace("'", "");
			time = time.replace("'","");
			values.put(mealplanner_MySQLiteHelper.COLUMN_Planner_title, title);
			values.put(mealplanner_MySQLiteHelper.COLUMN_Recipe_Name, recipe);
			values.put(mealplanner_MySQLiteHelper.COLUMN_recipe_url, url);
			values.put(mealplanner_MySQLiteHelper.COLUMN_recipe_imgurl, imgurl);
			values.put(mealplanner_MySQLiteHelper.COLUMN_plan_date, date);
			values.put(mealplanner_MySQLiteHelper.COLUMN_plan_time, time);
			long insertId = database.insert(mealplanner_MySQLiteHelper.TABLE_COMMENTS, null, values);
			Cursor cursor = database.query(mealplanner_MySQLiteHelper.TABLE_COMMENTS, allColumns, mealplanner_MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			cursor.close();
			try {
				Log.e("mealplan","insert success"+ title+" "+recipe);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * On first use, getWritableDatabase creates the table through the helper's onCreate. When the
	 * version has changed, it runs onUpgrade instead.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}
}
