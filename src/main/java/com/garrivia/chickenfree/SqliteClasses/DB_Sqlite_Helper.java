/*
 * Creates and manages the main local database file, whose eight tables hold per-language home
 * JSON, recipes, categories, extended recipe lists, favourite counts, favourites, forks and
 * related-recipe lists. SQLiteOpenHelper calls onCreate when the file is first opened and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. Both onUpgrade and
 * deleteAllData drop every table and then call onCreate, so either one leaves the database empty
 * with the current schema.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrivia.chickenfree.Data.MySQLiteHelper;

public class DB_Sqlite_Helper extends SQLiteOpenHelper {

    /**
     * These names match the table names written into the SQL below, but changing a field does not
     * rename a table, because the SQL strings are hard-coded.
     */
    public static String homeTable_name = "home";
    public static String recipeTable_name = "recipes";
    public static String categoryTable_name = "category";
    public static String moreRecipesTable_name = "morerecipes";
    public static String favCountTable_name = "favcount";
    public static String favouritesTable_name = "favourites";
    public static String relatedTable_name = "related";
    public static String forksTable_name = "forks";
    private static final String DATABASE_NAME = "ckbk.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes every table's
     * data.
     */
    private static final int DATABASE_VERSION = 11;

    public DB_Sqlite_Helper (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The caller must pass an open, writable database. The drop list must cover every table that
     * onCreate creates, because CREATE TABLE fails on any table that still exists.
     */
    public void deleteAllData (SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `home`");
        db.execSQL("DROP TABLE IF EXISTS `recipes`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `morerecipes`");
        db.execSQL("DROP TABLE IF EXISTS `favcount`");
        db.execSQL("DROP TABLE IF EXISTS `favourites`");
        db.execSQL("DROP TABLE IF EXISTS `related`");
        db.execSQL("DROP TABLE IF EXISTS `forks`");
        onCreate(db);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE `home` (`lang` text primary key ,`homejson` text,`version` text);");
        database.execSQL("CREATE TABLE `recipes` (`code` text primary key ,`name` text,`duration` text,`servings` text,`ingredients` text,`directions` text,`img` text,`importsource` text default NULL);");
        database.execSQL("CREATE TABLE `category` (`dbname` text,`name` text primary key ,`recipelist` text)");
        // When an insert leaves created_at out, SQLite fills it with the current UTC time.
        database.execSQL("CREATE TABLE `morerecipes` (`dbname`  text primary key ,`recipelist_extended` text, `topChips` text, `created_at` DATETIME DEFAULT CURRENT_TIMESTAMP);");
        database.execSQL("CREATE TABLE `favcount` (`recipecode` text primary key ,`count` integer);");
        database.execSQL("CREATE TABLE `favourites` (`rcode` text primary key , `favourite` integer , `sync` integer);");
        database.execSQL("CREATE TABLE `forks` (`rcode` text primary key , `sync` integer);");
        database.execSQL("CREATE TABLE `related` (`rcode` text primary key ,`relatedlist` text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The log tag comes from MySQLiteHelper, not from this class.
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS `home`");
        db.execSQL("DROP TABLE IF EXISTS `recipes`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `morerecipes`");
        db.execSQL("DROP TABLE IF EXISTS `favcount`");
        db.execSQL("DROP TABLE IF EXISTS `favourites`");
        db.execSQL("DROP TABLE IF EXISTS `related`");
        db.execSQL("DROP TABLE IF EXISTS `forks`");
        onCreate(db);
    }

}
