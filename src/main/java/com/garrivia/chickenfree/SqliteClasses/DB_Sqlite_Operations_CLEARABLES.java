/*
 * Runs the queries and writes for the clearable database: checking and storing push messages,
 * following and unfollowing categories, and reading the stored counts for each category. Every
 * query uses the databaseCLEARABLE field, which only openWritableWorking assigns, so callers must
 * call it first and call closeWorking when done. Each method catches its own exceptions and
 * returns a default instead: false, 0, an empty list or null, depending on the method. Category
 * objects carry results; for push messages, name holds the message text and dbname holds the
 * deeplink.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Category;

import java.util.ArrayList;

public class DB_Sqlite_Operations_CLEARABLES {

    /**
     * This field is null until openWritableWorking runs. Calls made before that throw inside their
     * try blocks and return the method's default value.
     */
    private SQLiteDatabase databaseCLEARABLE;
    private DB_Sqlite_Helper_CLEARABLES db_sqlite_helper_clearables;

    public DB_Sqlite_Operations_CLEARABLES (Context context) {
        db_sqlite_helper_clearables = new DB_Sqlite_Helper_CLEARABLES(context);
    }

    /**
     * Returns true only when a row with exactly this message exists. sqlEscapeString wraps the
     * value in quotes and doubles any inner quotes, so a message of it's becomes 'it''s' in the
     * SQL. Any error, including an unopened database, returns false.
     */
    public boolean checkPushExist (String message) {
        try {
            if (AppController.debugging) {
                Log.e("push check", message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // count() always returns exactly one row, so reading column 0 after moveToFirst is
            // valid even when no message matches.
            Cursor c = databaseCLEARABLE.rawQuery("select count(message) from pushdata where message="
                    + DatabaseUtils.sqlEscapeString(message), null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            if (count > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void close () {

    }

    /**
     * Closing the helper closes the database held in the field. Later queries fail inside their
     * try blocks and return defaults until openWritableWorking runs again.
     */
    public void closeWorking () {
        db_sqlite_helper_clearables.close();

    }

    /**
     * Returns the followed categories in cursor order. The method never returns null: a failed
     * query gives an empty list, and a row that fails to read is skipped.
     */
    public ArrayList<Category> getAllFollowing () {
        ArrayList<Category> folList = new ArrayList<Category>();
        try {
            Cursor cc = databaseCLEARABLE.rawQuery("select * from following", null);
            cc.moveToFirst();
            cc.moveToFirst();
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // does not run.
            while (!cc.isAfterLast()) {
                try {
                    Category c = new Category();
                    c.setDbname(cc.getString(cc.getColumnIndex("dbname")));
                    c.setName(cc.getString(cc.getColumnIndex("name")));
                    folList.add(c);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cc.moveToNext();
            }
            cc.getCount();
            cc.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return folList;
    }

    /**
     * When addOrRemove is true, the category is stored, or its name is overwritten, keyed by
     * dbname. When it is false, the row with that dbname is deleted and name is ignored.
     */
    public void insertFollowing (String dbname, String name, boolean addOrRemove) {
        try {
            if (addOrRemove) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("dbname", dbname);
                contentValues.put("name", name);

                databaseCLEARABLE.replace(DB_Sqlite_Helper_CLEARABLES.tablefollowing, null, contentValues);
            } else {
                databaseCLEARABLE.execSQL("delete from " + DB_Sqlite_Helper_CLEARABLES.tablefollowing + " where dbname=" + DatabaseUtils.sqlEscapeString(dbname));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace keys the row on dbname, so all four values overwrite any earlier counts stored for
     * that category.
     */
    public void insertGridCounts (String dbname, String name, int recipecount, int followingcount) {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("dbname", dbname);
            contentValues.put("name", name);
            contentValues.put("recipecount", recipecount);
            contentValues.put("followingcount", followingcount);

            databaseCLEARABLE.replace(DB_Sqlite_Helper_CLEARABLES.tableGRIDcounts, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing a message that already exists replaces its row, so the latest deeplink wins and
     * duplicates never build up.
     */
    public void insertPushMessage (String message, String deeplink) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("message", message);
            contentValues.put("deeplink", deeplink);

            databaseCLEARABLE.replace(DB_Sqlite_Helper_CLEARABLES.tablepushdata, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dbname is the primary key of following, so the count here is 0 or 1.
     */
    public boolean isFollowing (String dbname) {
        try {
            Cursor c = databaseCLEARABLE.rawQuery("select dbname from following where dbname=" + DatabaseUtils.sqlEscapeString(dbname), null);
            c.moveToFirst();
            int count = c.getCount();
            c.close();
            if (count > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void openReadable () {

    }

    public void openWritable () {

    }

    /**
     * This must run before any other method in the class. On its first call, getWritableDatabase
     * creates the file, or runs onCreate or onUpgrade on it as needed.
     */
    public void openWritableWorking () {
        databaseCLEARABLE = db_sqlite_helper_clearables.getWritableDatabase();

    }

    /**
     * Returns null both when the table is empty and when the query fails, so callers must check
     * for null rather than for an empty list.
     */
    public ArrayList<Category> readAllPushMessages () {
        try {
            Cursor c = databaseCLEARABLE.rawQuery("select * from pushdata", null);
            c.moveToFirst();
            // Starting at the last row and moving back until the cursor is before the first row
            // reverses the cursor order. For example, rows A, B, C give the list C, B, A.
            c.moveToLast();
            if (c.getCount() == 0) {
                c.close();
                return null;
            }
            ArrayList<Category> list = new ArrayList<Category>();
            // walk backwards so the newest messages come first
            while (!c.isBeforeFirst()) {
                try {
                    String message = c.getString(c.getColumnIndex("message"));
                    String deeplink = c.getString(c.getColumnIndex("deeplink"));
                    Category category = new Category();
                    category.setName(message);
                    category.setDbname(deeplink);
                    list.add(category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.moveToPrevious();
            }
            c.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when there is no gridcounts row for the dbname, so a missing row and a stored
     * count of zero look the same to callers.
     */
    public int selectFollowingCount (String dbname) {
        try {

            Cursor cx = databaseCLEARABLE.rawQuery("select followingcount from gridcounts where dbname=" + DatabaseUtils.sqlEscapeString(dbname), null);
            cx.moveToFirst();
            int count = 0;
            // Checking the count first stops getInt from reading an empty cursor when no row
            // matches.
            if (cx.getCount() > 0)
                count = cx.getInt(0);
            cx.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Works like selectFollowingCount but reads recipecount, again returning 0 for a missing row
     * or a failed query.
     */
    public int selectRecipeCount (String dbname) {
        try {
            Cursor cx = databaseCLEARABLE.rawQuery("select recipecount from gridcounts where dbname=" + DatabaseUtils.sqlEscapeString(dbname), null);
            cx.moveToFirst();
            int count = 0;
            if (cx.getCount() > 0)
                count = cx.getInt(0);
            cx.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts the followed categories directly from the following table, independent of any values
     * stored in gridcounts.
     */
    public int  selectTotalFollowingCount () {
        try {

            Cursor cx = databaseCLEARABLE.rawQuery("select count(dbname) from following", null);
            cx.moveToFirst();
            int count = 0;
            if (cx.getCount() > 0)
                count = cx.getInt(0);
            cx.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
