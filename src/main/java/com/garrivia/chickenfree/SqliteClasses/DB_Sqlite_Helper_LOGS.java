/*
 * Manages a database file with one table of offline categories, each holding an image URL and a
 * date. Any version change drops the table and creates it again, which discards its rows.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrivia.chickenfree.Data.MySQLiteHelper;

public class DB_Sqlite_Helper_LOGS extends SQLiteOpenHelper {

    public static String offlinecategory_name = "offlinecategory";



    private static final String DATABASE_NAME = "ckbkLOGS.db";
    private static final int DATABASE_VERSION = 13;


    public DB_Sqlite_Helper_LOGS (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // name is the primary key and dbname is not, so several rows can share a dbname as long as
        // their names differ.
        database.execSQL("CREATE TABLE `offlinecategory` (`dbname` text,`name` text primary key, `imgurl` text," +
                " `date` text)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // The table must be dropped before onCreate runs, because CREATE TABLE without IF NOT
        // EXISTS fails on a table that already exists.
        db.execSQL("DROP TABLE IF EXISTS `offlinecategory`");


        onCreate(db);
    }

}
