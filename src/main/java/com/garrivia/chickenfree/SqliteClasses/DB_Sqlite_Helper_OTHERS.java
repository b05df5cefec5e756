/*
 * Manages a database file with five small tables: in-app details per language, category JSON keyed
 * by category name, cached URLs, offline categories keyed by dbname, and splash messages. Any
 * version change drops all five tables and creates them again, so their rows are lost on upgrade.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrivia.chickenfree.Data.MySQLiteHelper;

public class DB_Sqlite_Helper_OTHERS extends SQLiteOpenHelper {

    public static String inappTable_name = "inapp";
    public static String catlist_name = "catlist";
    public static String cacheUrl_name = "appcache";
    public static String offlinecats_name = "offlinecats";
    public static String splashMessage_name = "splash";

    private static final String DATABASE_NAME = "ckbkOTHERS.db";
    private static final int DATABASE_VERSION = 15;


    public DB_Sqlite_Helper_OTHERS (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // lang is the primary key, so each language holds at most one details row.
        database.execSQL("CREATE TABLE `inapp` (`details` text , `lang` text primary key);");
        // SQLite column names are case-insensitive, so dbName and dbname refer to the same column
        // in queries.
        database.execSQL("CREATE TABLE `catlist` (`catjson` text ,`dbName` text , `catName` text primary key);");
        // Single-column tables with a primary key work as sets: each URL here, and each message in
        // splash, can be stored only once.
        database.execSQL("CREATE TABLE `appcache` (`cacheurl` text primary key)");
        database.execSQL("CREATE TABLE `offlinecats` (`dbname` text primary key, `name` text)");
        database.execSQL("CREATE TABLE `splash` (`message` text primary key)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // The drop list must match every table created in onCreate, or recreating the tables fails
        // on the one left behind.
        db.execSQL("DROP TABLE IF EXISTS `inapp`");
        db.execSQL("DROP TABLE IF EXISTS `catlist`");
        db.execSQL("DROP TABLE IF EXISTS `appcache`");
        db.execSQL("DROP TABLE IF EXISTS `offlinecats`");
        db.execSQL("DROP TABLE IF EXISTS `splash`");

        onCreate(db);
    }

}
