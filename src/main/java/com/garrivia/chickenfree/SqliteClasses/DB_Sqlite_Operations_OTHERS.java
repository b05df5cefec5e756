/*
 * Wraps one SQLite database, reached through DB_Sqlite_Helper_OTHERS, with small reads and writes
 * for cached URLs, splash messages, per-category JSON, in-app details by language and a list of
 * offline categories. openWritableWorking() must run first, because it is the only method that
 * assigns databaseOthers. Until then every query throws a NullPointerException, and each method's
 * own catch swallows it. Readers then return their default (false, "" or null) and writers do
 * nothing. closeWorking() releases the connection through the helper.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class DB_Sqlite_Operations_OTHERS {

    private DB_Sqlite_Helper_OTHERS db_sqlite_helper_others;

    /**
     * Null until openWritableWorking(); every query and write below goes through this one handle.
     */
    private SQLiteDatabase databaseOthers;

    static final String TAG = "DB_Sqlite_others";

    /**
     * Only builds the helper; no database is opened until openWritableWorking().
     */
    public DB_Sqlite_Operations_OTHERS(Context context) {
        db_sqlite_helper_others = new DB_Sqlite_Helper_OTHERS(context);
    }

    /**
     * Binds cacheurl as a query argument and returns true when at least one row matches; false on
     * no match or on any error.
     */
    public boolean checkIfCacheurlExist(String cacheurl) {
        boolean isExist = false;
        try {
            Cursor c = databaseOthers.rawQuery("select cacheurl"
                    + " from " + DB_Sqlite_Helper_OTHERS.cacheUrl_name
                    + " where cacheurl=?", new String[]{cacheurl});
            c.moveToFirst();

            if (c.getCount() == 0) {
                isExist = false;
            } else {
                isExist = true;
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Here the message is inlined as a literal rather than bound. sqlEscapeString wraps it in
     * single quotes and doubles inner ones, so "it's" becomes 'it''s'. Returns true for one or
     * more matching rows, false otherwise or on error.
     */
    public boolean checkSplashMessage(String message) {
        boolean isExist = false;
        try {

            Cursor c = databaseOthers.rawQuery("select message"
                    + " from " + DB_Sqlite_Helper_OTHERS.splashMessage_name
                    + " where message"
                    + "=" + DatabaseUtils.sqlEscapeString(message), null);
            c.moveToFirst();

            if (c.getCount() == 0) {
                isExist = false;
            } else if (c.getCount() > 0) {
                isExist = true;
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    // The database stays open here; closeWorking() closes it
    public void close() {
    }

    /**
     * Closes the helper and with it the database opened by openWritableWorking(); later queries
     * need openWritableWorking() to be called again.
     */
    public void closeWorking() {
        db_sqlite_helper_others.close();
    }

    /**
     * Strips any "&catdisplayname=" suffix before deleting, so "soups&catdisplayname=Soups"
     * deletes rows whose dbname is "soups". The column is written as dbName on insert, and SQLite
     * matches column names case-insensitively.
     */
    public void deleteOfflineCats(String dbName) {
        try {
            if (dbName.contains("&catdisplayname=")) {
                dbName = dbName.split("&catdisplayname=")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String delete = "delete from " + db_sqlite_helper_others.offlinecats_name + " where dbname=" +
                    DatabaseUtils.sqlEscapeString(dbName);
            databaseOthers.execSQL(delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns catjson from the first row for catName, or "" when there is none or the query fails.
     */
    public String getCatList(String catName) {
        String json = "";
        try {
            String delete = "select catjson from " + db_sqlite_helper_others.catlist_name + " where catName=?";
            Cursor c = databaseOthers.rawQuery(delete, new String[]{catName});
            c.moveToFirst();

            if (c.getCount() == 0) {
                c.close();
                return json;
            }
            json = c.getString(0);
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Walks every row for lang and keeps overwriting tmp, so with several matches only the last
     * row read is returned; "" when none match or on error.
     */
    public String getInappDetails(String lang) {
        String tmp = "";
        try {
            String selectQuery = "select details from " + db_sqlite_helper_others.inappTable_name + " where " +
                    "lang=?";
            Cursor c = databaseOthers.rawQuery(selectQuery, new String[]{lang});
            c.moveToFirst();

            if (c.getCount() == 0) {
                return "";
            }

            while (c.isAfterLast() == false) {
                tmp = c.getString(c.getColumnIndex("details"));
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * replace() issues INSERT OR REPLACE. Whether a repeated value overwrites a row or adds one
     * depends on the table's unique constraints. Errors are printed and dropped.
     */
    public void insertCacheUrl(String cacheUrl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("cacheurl", cacheUrl);
            databaseOthers.replace(DB_Sqlite_Helper_OTHERS.cacheUrl_name,
                    null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same INSERT OR REPLACE write; getCatList later reads catjson back by catName.
     */
    public void insertCatList(String catName, String dbName, String json) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("catName", catName);
            cv.put("dbName", dbName);
            cv.put("catjson", json);
            databaseOthers.replace(DB_Sqlite_Helper_OTHERS.catlist_name, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertInappDetails(String details, String lang) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("details", details);
            cv.put("lang", lang);
            databaseOthers.replace(DB_Sqlite_Helper_OTHERS.inappTable_name, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dbName stored here is what selectOfflineCategoriesAsString lists and what
     * deleteOfflineCats matches against.
     */
    public void insertOfflineCat(String name, String db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("dbName", db);

            databaseOthers.replace(DB_Sqlite_Helper_OTHERS.offlinecats_name,
                    null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertSplashMessage(String message) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("message", message);
            databaseOthers.replace(DB_Sqlite_Helper_OTHERS.splashMessage_name, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openReadable() {
    }

    public void openWritable() {
    }

    /**
     * The only place databaseOthers is assigned; call it before any other method of this class.
     */
    public void openWritableWorking() {
        databaseOthers = db_sqlite_helper_others.getWritableDatabase();
    }

    /**
     * Joins every dbname with commas, so rows "a" and "b" give "a,b". Returns null, not "", for an
     * empty table or on error. A comma is added only once results is non-empty, so a leading empty
     * dbname adds nothing: rows "" and "b" give "b".
     */
    public String selectOfflineCategoriesAsString() {
        String results = null;
        try {


            Cursor c = databaseOthers.rawQuery("select dbname from "
                    + DB_Sqlite_Helper_OTHERS.offlinecats_name, null);

            c.moveToFirst();

            if (c.getCount() == 0) {
                c.close();
                return null;
            }

            results = "";
            if (c.getCount() > 0) {
                while (c.isAfterLast() == false) {
                    String urlDBName = c.getString(0);
                    if (!results.isEmpty()) {
                        results = results + ",";
                    }
                    results = results + urlDBName;
                    c.moveToNext();
                }
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return results;
    }

}
