/*
 * Manages a separate database file holding followed categories, recipe and following counts for
 * each category, and received push messages. Any version change drops all three tables and creates
 * them again, so none of their rows survive an upgrade.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrivia.chickenfree.Data.MySQLiteHelper;

public class DB_Sqlite_Helper_CLEARABLES extends SQLiteOpenHelper {

    public static String tablefollowing = "following";
    public static String tableGRIDcounts = "gridcounts";

    public static String tablepushdata = "pushdata";
    private static final String DATABASE_NAME = "ckbkCLEARABLES.db";
    /**
     * Changing this number on an existing install empties all three tables through onUpgrade.
     */
    private static final int DATABASE_VERSION = 19;

    public DB_Sqlite_Helper_CLEARABLES (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `gridcounts` (`dbname` text primary key,`name` text,`recipecount` integer,`followingcount` integer)");
        // Because message is the primary key, writing the same message again through replace
        // overwrites its deeplink instead of adding a second row.
        database.execSQL("CREATE TABLE `pushdata` (`message` text primary key,`deeplink` text)");
        database.execSQL("CREATE TABLE `following` (`dbname` text primary key,`name` text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // These tables have no foreign keys between them, so the order of the drops does not
        // matter.
        db.execSQL("DROP TABLE IF EXISTS `gridcounts`");
        db.execSQL("DROP TABLE IF EXISTS `following`");
        db.execSQL("DROP TABLE IF EXISTS `pushdata`");

        onCreate(db);
    }

}
