/*
 * Keeps a local SQLite table of offline categories, where each row carries a dbname, a display
 * name, an image URL and a date. Rows are written with replace, checked or deleted one at a time,
 * or read back in full as Category objects. openWritableWorking must run first, because it sets
 * the database handle every method uses. Exceptions are printed and turned into false or null
 * results.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garrivia.chickenfree.ModelClasses.Category;

import java.util.ArrayList;

public class DB_Sqlite_Operations_LOGS {
    private DB_Sqlite_Helper_LOGS db_sqlite_helper_LOGS;
    private SQLiteDatabase databaseLOGS;

    public DB_Sqlite_Operations_LOGS(Context context) {
        db_sqlite_helper_LOGS = new DB_Sqlite_Helper_LOGS(context);
    }

    public void openWritable() {
    }
    public void openReadable() {
    }
    public void close() {
    }

    public void openWritableWorking() {
        databaseLOGS = db_sqlite_helper_LOGS.getWritableDatabase();
    }

    public void closeWorking() {
        db_sqlite_helper_LOGS.close();
    }

    /**
     * Matches the argument against the name column of the table.
     */
    public void deleteCats(String dbname) {
        try {
            databaseLOGS.execSQL("delete from " + DB_Sqlite_Helper_LOGS.offlinecategory_name + " where name=" + DatabaseUtils.sqlEscapeString(dbname));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace overwrites a row that clashes on a unique constraint, so saving the same category
     * again updates it instead of failing.
     */
    public void insertMoreRecipes(String dbname, String name, String imgurl, String date){
        try {
            ContentValues values = new ContentValues();
            values.put("dbname", dbname);
            values.put("name", name);
            values.put("imgurl", imgurl);
            values.put("date", date);
            databaseLOGS.replace(DB_Sqlite_Helper_LOGS.offlinecategory_name, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row has dbname equal to col, and false when none does or on
     * error.
     */
    public boolean selectMoreRecipes(String col, String rcode) {
        try {
            Cursor getCats = databaseLOGS.rawQuery("select dbname from " + DB_Sqlite_Helper_LOGS.offlinecategory_name + " where dbname=" + DatabaseUtils.sqlEscapeString(col), null);
            getCats.moveToFirst();
            if (getCats.getCount() == 0) {
                getCats.close();
                return false;
            }
            getCats.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Reads every row in reverse order and maps the first four columns by position to dbname,
     * name, recipelist_extended and topChips, so the result depends on the table's column order.
     */
    public ArrayList<Category> selectALLOfflineCats(){
        try {
            Cursor get_categories_count=databaseLOGS.rawQuery("select * from "+DB_Sqlite_Helper_LOGS.offlinecategory_name,null);
            // An empty table returns null, not an empty list.
            if(get_categories_count.getCount()==0){get_categories_count.close();return null;}
            ArrayList<Category> allCategories = new ArrayList<>();
            get_categories_count.moveToLast();
            while (!get_categories_count.isBeforeFirst()){
                try {
                Category category = new Category();
                category.setDbname(get_categories_count.getString(0));
                category.setName(get_categories_count.getString(1));
                category.setRecipelist_extended(get_categories_count.getString(2));
                category.setTopChips(get_categories_count.getString(3));
                allCategories.add(category);
                }catch(Exception e){
                    e.printStackTrace();
                }
                get_categories_count.moveToPrevious();
            }
            get_categories_count.close();
            return allCategories;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
