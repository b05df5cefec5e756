package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Search history and keyword store. openWritableWorking() must run before any other call, because
 * the methods use databaseSearch directly and only log the failure otherwise.
 */
public class DB_Sqlite_Operations_SEARCH {

	private DB_Sqlite_Helper_SEARCH db_sqlite_helper_search;

	private SQLiteDatabase databaseSearch;


	static final String TAG = "DB_Sqlite_Operations";

	public DB_Sqlite_Operations_SEARCH(Context context) {
		db_sqlite_helper_search = new DB_Sqlite_Helper_SEARCH(context);
	}

	// The database stays open here; closeWorking() closes it
	public void close() {
	}

	public void closeWorking() {
		db_sqlite_helper_search.close();
	}

	public void deleteAllSearchKeywords() {
		try {
			databaseSearch.delete(
					DB_Sqlite_Helper_SEARCH.keywordsTable_name,
					null,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns an empty list when the table has no rows or the read fails.
	 */
	public ArrayList<String> getSearchKeywords() {
		ArrayList<String> key = new ArrayList<String>();
		try {
			Cursor c = databaseSearch.rawQuery("select keyword from "
					+ db_sqlite_helper_search.keywordsTable_name, null);

			c.moveToFirst();

			if (c.getCount() == 0) {
				return key;
			}

			while (c.isAfterLast() == false) {
				String name = c
						.getString(c
								.getColumnIndex("keyword"));
				key.add(name);
				c.moveToNext();
			}

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return key;
	}

	public void insertSearch(String name, int sync) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", name);
			cv.put("sync", sync);
			databaseSearch.replace(
					DB_Sqlite_Helper_SEARCH.searchTable_name,
					null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void insertSearchKeywords(ArrayList<String> keywords) {
		try {

			// All keywords are written in one transaction. A row that throws is logged and
			// skipped, so the remaining rows still commit.
			databaseSearch.beginTransaction();
			for (String name : keywords) {
				try {
					ContentValues cv = new ContentValues();
					cv.put("keyword", name);
					databaseSearch.replace(
							DB_Sqlite_Helper_SEARCH.keywordsTable_name,
							null, cv);
					// Lets another thread waiting on the database run between rows. The
					// transaction may be ended and restarted here.
					databaseSearch.yieldIfContendedSafely();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			databaseSearch.setTransactionSuccessful();
			databaseSearch.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void openReadable() {
	}

	public void openWritable() {
	}

	public void openWritableWorking() {
		databaseSearch = db_sqlite_helper_search.getWritableDatabase();
	}

	/**
	 * The newest row comes first in the list. Returns an empty list when there are no rows or the
	 * read fails.
	 */
	public ArrayList<String> selectAllSearches() {
		ArrayList<String> searches = new ArrayList<String>();
		try {
			Cursor c = databaseSearch.rawQuery("select name from "
					+ db_sqlite_helper_search.searchTable_name, null);

			// Walk from the newest row back to the oldest
			c.moveToLast();

			if (c.getCount() == 0) {
				return searches;
			}

			while (c.isBeforeFirst() == false) {
				String name = c.getString(c.getColumnIndex("name"));
				searches.add(name);
				c.moveToPrevious();
			}

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searches;
	}

}
