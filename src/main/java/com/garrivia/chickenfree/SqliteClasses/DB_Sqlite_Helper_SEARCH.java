/*
 * Manages a database file with a search table, whose rows carry a sync flag, and a keywords table
 * of unique strings. Any version change drops both tables and creates them again, discarding their
 * contents.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrivia.chickenfree.Data.MySQLiteHelper;

public class DB_Sqlite_Helper_SEARCH extends SQLiteOpenHelper {

    public static String searchTable_name = "search";
    public static String keywordsTable_name = "keywords";


    private static final String DATABASE_NAME = "ckbkSEARCH.db";
    private static final int DATABASE_VERSION = 11;


    public DB_Sqlite_Helper_SEARCH (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // An integer primary key is an alias for SQLite's rowid, so an insert without an id gets
        // the next id automatically. name has no uniqueness constraint, so the same name can be
        // stored more than once.
        database.execSQL("CREATE TABLE `search` (`name` text , `sync` integer , `id` integer primary key);");
        // keyword is the primary key, so each keyword can be stored only once.
        database.execSQL("CREATE TABLE `keywords` (`keyword` text primary key)");



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Both drops must come before onCreate, because its plain CREATE TABLE statements fail on
        // tables that still exist.
        db.execSQL("DROP TABLE IF EXISTS `search`");
        db.execSQL("DROP TABLE IF EXISTS `keywords`");



        onCreate(db);
    }

}
