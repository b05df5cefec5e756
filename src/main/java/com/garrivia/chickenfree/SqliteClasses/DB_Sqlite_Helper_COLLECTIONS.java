/*
 * Manages a database file with one table that stores recipes grouped into named collections.
 * Unlike the other helpers, onUpgrade keeps existing rows. For files older than version 28, it
 * only adds the added_time column.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Sqlite_Helper_COLLECTIONS extends SQLiteOpenHelper {

    public static String tablecollectiondetails = "collectiondetails";



    private static final String DATABASE_NAME = "ckbkCOLLECTIONS.db";
    private static final int DATABASE_VERSION = 28;


    public DB_Sqlite_Helper_COLLECTIONS (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // UNIQUE on the pair lets a recipe appear at most once in each collection, while still
        // allowing it in several collections. ID is generated automatically, and sync starts at 0.
        database.execSQL("CREATE TABLE `collectiondetails` (`collectionname` text,`rcode` text,`rname` text,`img` text," +
                " ID integer PRIMARY KEY autoincrement, sync integer DEFAULT 0, added_time text DEFAULT 0" +
                ", UNIQUE(`collectionname`, `rcode`))");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // New installs already get added_time from onCreate. If the ALTER fails, for example
            // because the column already exists, the exception is printed and the upgrade still
            // completes.
            if (oldVersion < 28) {
                db.execSQL("ALTER TABLE collectiondetails ADD COLUMN added_time TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
