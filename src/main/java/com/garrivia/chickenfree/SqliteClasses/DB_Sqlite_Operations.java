/*
 * Wraps one SQLite connection for the recipe app's offline cache: categories, recipes, favourites,
 * forks, the home JSON, related lists and paged "more recipes" lists. A caller first calls
 * openWritable or openWritableWorking to set the shared database field, then runs any of the read
 * or write methods, and finally calls closeWorking to close the helper. Rows are turned into
 * Category and Recipe objects by two private cursor mappers, and the list readers reuse
 * selectRecipe to build each Recipe. Most methods catch every exception, print it and return a
 * default (false, 0, "", null or an empty list), so callers cannot tell a failure from an empty
 * result. More-recipes rows are keyed by a composed dbname: an optional "search-" plus search term
 * prefix, then the category dbname, then the page number when it is not zero.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Class is responsible for all the support fucntions regarding database
 */

public class DB_Sqlite_Operations {

    /**
     * Log tag used by the favourites and forks page readers when they log the row range they
     * fetched.
     */
    static final String TAG = "DB_Sqlite_Operations";
    /**
     * Connection shared by every query method; it stays null until openWritable or
     * openWritableWorking assigns it, so calls made before that throw a NullPointerException,
     * which most methods catch and turn into their default result.
     */
    private SQLiteDatabase database;
    /**
     * Helper that owns the database file; it is created once per instance and closed only by
     * closeWorking.
     */
    private DB_Sqlite_Helper dbHelper;

    /**
     * Only builds the helper; no database is opened until one of the open methods is called.
     */
    public DB_Sqlite_Operations(Context context) {
        this.dbHelper = new DB_Sqlite_Helper(context);
    }

    /**
     * Maps the current cursor row to a Category; the three setters share one try, so a missing
     * column stops the remaining setters but a partly filled Category is still returned, never
     * null.
     */
    private static Category cursorToCategory(Cursor cursor) {
        Category category = new Category();

        try {
            category.setDbname(cursor.getString(cursor.getColumnIndex("dbname")));
            category.setName(cursor.getString(cursor.getColumnIndex("name")));
            category.setRecipelist(cursor.getString(cursor.getColumnIndex("recipelist")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return category;
    }

    /**
     * Maps the current row to a Recipe, and returns null only when the "code" column cannot be
     * read.
     */
    private static Recipe cursorToRecipe(Cursor cursor) {
        Recipe recipe = new Recipe();

        try {
            // Each later column has its own try because getColumnIndex returns -1 for a column the
            // query did not select and getString(-1) throws; with offlineSearch's four-column
            // query the other fields are simply left unset.
            recipe.setShortCode(cursor.getString(cursor.getColumnIndex("code")));
            try {
                recipe.setRecipeName(cursor.getString(cursor.getColumnIndex("name")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setDirectionsString(cursor.getString(cursor.getColumnIndex("directions")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setServings(cursor.getString(cursor.getColumnIndex("servings")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setIngredients(cursor.getString(cursor.getColumnIndex("ingredients")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setImgUrl(cursor.getString(cursor.getColumnIndex("img")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recipe.setImportSource(cursor.getString(cursor.getColumnIndex("importsource")));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return recipe;
    }

    //checks if more recipes of the category are stored
    public boolean checkCategoryExist(String dbname) {

        // Counts morerecipes rows whose dbname matches exactly; the name is escaped and quoted by
        // sqlEscapeString. A null database or a failed query ends in the catch and reports false.
        try {
            Cursor c = database.rawQuery("select count(dbname) from morerecipes where dbname="
                    + DatabaseUtils.sqlEscapeString(dbname), null);
            c.moveToFirst();
            int num = c.getInt(0);
            c.close();

            if (num > 0) return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // check favourite has more results based on page number (50 recipes per page)
    public boolean checkFavouriteMoreExists(int pageNumber) {

        // Page numbers arrive zero-based, so adding one gives the number of pages shown after this
        // one, used as the 50-row threshold below.
        pageNumber += 1;
        int itemperpage = 50;
        try {
            Cursor c = database.rawQuery("select count(rcode) from favourites,recipes where code=rcode and favourite=1", null);
            c.moveToFirst();
            int num = c.getInt(0);
            c.close();

            // More rows exist only when the total passes everything the current page covers; with
            // 120 favourites, page 0 compares 120 > 50 (true), page 1 compares 120 > 100 (true),
            // and page 2 compares 120 > 150 (false).
            if (num > itemperpage * pageNumber) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // check fork has more results based on page number (50 recipes per page)
    public boolean checkForksMoreExists(int pageNumber) {

        // Same paging rule as checkFavouriteMoreExists, applied to forks that have a stored recipe
        // row.
        pageNumber += 1;
        int itemperpage = 50;
        try {
            Cursor c = database.rawQuery("select count(rcode) from forks,recipes where code=rcode", null);
            c.moveToFirst();
            int num = c.getInt(0);
            c.close();

            // With 60 forks, page 0 returns true (60 > 50) and page 1 returns false (60 > 100
            // fails).
            if (num > itemperpage * pageNumber) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //checks if more recipes exits for the given page
    public boolean checkLoadMoreRecipesExist(String categoryDbName, String categoryName, String searchTerm, int page) {

        // A null categoryName throws here and the catch reports false.
        try {

            // Search results are cached under a key prefixed with the search term; for example,
            // term "rice" and dbname "veg" become "search-riceveg".
            if (categoryName.contains("search"))
                categoryDbName = "search-" + searchTerm + categoryDbName;

            String pagedCategoryDbName;
            // Page 0 uses the bare key and later pages append the number, so page 2 of the example
            // above is looked up as "search-riceveg2"; this must match how insertMoreRecipes
            // builds the key.
            if (page != 0)
                pagedCategoryDbName = categoryDbName + Integer.toString(page);
            else
                pagedCategoryDbName = categoryDbName;


            // Only the existence of the row matters here, not the stored list; unlike
            // insertMoreRecipes, this method does not strip a "&catdisplayname=" suffix from the
            // name.
            Cursor c = database.rawQuery("select recipelist_extended from "
                    + DB_Sqlite_Helper.moreRecipesTable_name + " where dbname="
                    + DatabaseUtils.sqlEscapeString(pagedCategoryDbName), null);
            c.moveToFirst();

            // No row means that page was never cached, so the answer is false.
            if (c.getCount() == 0) {
                c.close();
                return false;
            } else {
                c.close();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //checks if more recipes expires or not
//    by checking its created date (older than 7 days)
    public boolean checkMoreRecipesExpired(String dbName, String categoryName, String topCategoryTitle) {

        // Expiry is checked on the page-0 key only, because no page suffix is added here.
        try {


            String categoryDbName;
            // topCategoryTitle plays the role of the search term in the key prefix, matching the
            // "search-" + term + dbname form used when storing.
            if (categoryName.contains("search"))
                categoryDbName = "search-" + topCategoryTitle + dbName;
            else
                categoryDbName = dbName;


            // SQLite's DATETIME('now') returns UTC in "yyyy-MM-dd HH:mm:ss" form, so both
            // timestamps come from the same query and are parsed with one pattern, and the device
            // time zone cancels out of the comparison.
            Cursor c = database.rawQuery("select DATETIME('now'), created_at from "
                    + DB_Sqlite_Helper.moreRecipesTable_name + " where dbname="
                    + DatabaseUtils.sqlEscapeString(categoryDbName), null);
            c.moveToFirst();

            // A missing row is reported as not expired.
            if (c.getCount() == 0) {
                return false;
            } else {
                String currentDate = c.getString(0);
                String createdDate = c.getString(1);
                c.close();

                // created_at must use the same "yyyy-MM-dd HH:mm:ss" layout; if it does not, parse
                // throws and the catch reports false.
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                Date d2 = null;

                d1 = format.parse(createdDate);
                d2 = format.parse(currentDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(d1);
                // The row counts as expired once "now" is strictly later than creation plus 7
                // days; at exactly 7 days compareTo is 0 and the method still returns false.
                cal.add(Calendar.DATE, 7);

                if (cal.getTime().compareTo(d2) < 0) {
                    return true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Has no body, so it leaves the connection open; closeWorking is the method that closes the
     * helper.
     */
    public void close() {
    }

    //closes database connection after all operations are completed
    public void closeWorking() {

        // After this call the database field still refers to the closed connection, so an open
        // method must run again before any further query.
        dbHelper.close();
    }

    /**
     * Passes the open connection to the helper's deleteAllData; any failure is printed and
     * swallowed.
     */
    public void deleteDatabase() {

        try {
            dbHelper.deleteAllData(database);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes a fork together with its stored recipe row.
     */
    public void deleteFork(String recipeCode) {

        try {
            // Both statements bind the code as a parameter and run outside a transaction, so if
            // the second delete fails the fork row is already gone while the recipe row stays.
            database.execSQL("delete from " + DB_Sqlite_Helper.forksTable_name + " where rcode=?", new Object[]{recipeCode});
            database.execSQL("delete from " + DB_Sqlite_Helper.recipeTable_name + " where code=?", new Object[]{recipeCode});


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Removes a cached more-recipes row by its exact dbname.
     */
    public void deleteMoreRecipes(String categoryDbName) {

        try {

            // A name such as "veg&catdisplayname=Veggie" is cut to "veg" before matching; paged
            // rows such as "veg1" and "search-" keys are not matched by this delete.
            if (categoryDbName.contains("&catdisplayname="))
                categoryDbName = categoryDbName.split("&catdisplayname=")[0];

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The name is escaped with sqlEscapeString rather than bound as a parameter, because
            // execSQL is given no argument array here.
            database.execSQL("delete from "
                    + DB_Sqlite_Helper.moreRecipesTable_name
                    + " where dbname="
                    + DatabaseUtils.sqlEscapeString(categoryDbName));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //returns total number of liked recipes
    public int getTotalFavCount() {
        // The join with recipes means that favourites whose recipe row is not stored are not
        // counted; 0 is also returned on any error.
        try {
            // Uses the same count query as checkFavouriteMoreExists, so both methods agree on the
            // total.
            Cursor c = database.rawQuery("select count(rcode) from favourites,recipes where code=rcode and favourite=1", null);
            c.moveToFirst();
            int num = c.getInt(0);
            c.close();

            return num;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    //returns total number of forked recipes
    public int getTotalForkCount() {
        // Counts only forks that have a matching recipe row; any error gives 0.
        try {
            Cursor c = database.rawQuery("select count(rcode) from forks,recipes where code=rcode", null);
            c.moveToFirst();
            int num = c.getInt(0);
            c.close();

            return num;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    //insert category array in transaction to save time
    public void insertCategory(ArrayList<Category> list_category) {

        try {

            // All category writes share one transaction so the inserts are committed together
            // rather than one at a time.
            database.beginTransaction();
            for (Category item : list_category) {
                // The per-item try lets a bad item be skipped while the rest of the batch is still
                // committed.
                try {
                    ContentValues values = new ContentValues();

                    values.put("name", item.getName());
                    values.put("dbname", item.getDbname());
                    values.put("recipelist", item.getRecipelist());

                    // replace performs INSERT OR REPLACE, so a category that conflicts on the
                    // table's unique key overwrites the stored row instead of adding a duplicate.
                    database.replace(
                            DB_Sqlite_Helper.categoryTable_name, null, values);

                    // Lets other threads that are waiting on the database run between items; this
                    // can commit the rows written so far and start a new transaction.
                    database.yieldIfContendedSafely();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the favourite count for a recipe with replace; this method has no try, so exceptions
     * from the item or a null database reach the caller.
     */
    public void insertFavCount(Recipe item) {

        ContentValues values = new ContentValues();

        values.put("recipecode", item.getShortCode());
        values.put("count", item.getFavcount());

        database.replace(DB_Sqlite_Helper.favCountTable_name, null, values);

    }

    //inserts or updates the favourite state of a recipe
    public void insertFavourite(Recipe item, int favourite, int sync) {
        try {
            ContentValues values = new ContentValues();

            // Writing with replace makes this both an insert and an update; a later call for the
            // same code overwrites its favourite and sync flags.
            values.put("rcode", item.getShortCode());
            values.put("favourite", favourite);
            values.put("sync", sync);

            database.replace(DB_Sqlite_Helper.favouritesTable_name, null, values);

            // The debug message is the code followed directly by the flag, for example "abc1".
            Log.d("insert recipe", item.getShortCode() + favourite);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //inserts list of favourites in a transaction
    public int insertFavouriteBatch(ArrayList<String> favouriteList, int fav, int sync) {

        try {
            // Reads every code already marked favourite=1 so that they can be dropped from the
            // incoming list.
            Cursor cur = database.rawQuery(
                    "select rcode from favourites where favourite=1", null);
            ArrayList<String> dbFavs = new ArrayList<String>();

            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                dbFavs.add(cur.getString(0));

                cur.moveToNext();
            }

            // This mutates the caller's list and removes every occurrence of each stored code; for
            // example, [a,b,c] with b already stored becomes [a,c].
            favouriteList.removeAll(dbFavs);

            cur.close();

            database.beginTransaction();

            // Walks the list from the end, so the example above writes c and then a; the writes
            // share one transaction and yield between rows.
            for (int ctr = favouriteList.size() - 1; ctr >= 0; ctr--) {
                ContentValues values = new ContentValues();

                values.put("rcode", favouriteList.get(ctr));
                values.put("favourite", fav);
                values.put("sync", sync);

                database.replace(
                        DB_Sqlite_Helper.favouritesTable_name, null, values);

                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
            database.endTransaction();

            // Returns how many codes were written, 2 in the example; a code listed twice is
            // counted twice, and any error returns 0.
            return favouriteList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    //inserts a forked recipe
    public void insertFork(Recipe item, int sync) {

        try {
            ContentValues values = new ContentValues();

            values.put("rcode", item.getShortCode());
            values.put("sync", sync);

            // replace means a repeated fork of the same code only refreshes its sync flag.
            database.replace(DB_Sqlite_Helper.forksTable_name, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //inserts list of forks in a transaction
    public void insertForksBatch(ArrayList<String> forkList, int sync) {
        try {
            // Unlike the favourites batch, every stored fork code is excluded, whatever its flags.
            Cursor cur = database.rawQuery(
                    "select rcode from forks", null);
            ArrayList<String> dbFavs = new ArrayList<String>();

            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                dbFavs.add(cur.getString(0));

                cur.moveToNext();
            }

            // Mutates the caller's list in the same way as insertFavouriteBatch; the remaining
            // codes are then written in list order inside one transaction.
            forkList.removeAll(dbFavs);

            cur.close();

            database.beginTransaction();
            for (String item : forkList) {
                ContentValues values = new ContentValues();

                values.put("rcode", item);
                values.put("sync", sync);

                database.replace(DB_Sqlite_Helper.forksTable_name,
                        null, values);

                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //inserts home json
    public void insertHome(JSONObject json, String version, String LM) {
        try {

            ContentValues values = new ContentValues();

            values.put("homejson", json.toString());
            values.put("lang", LM);
            values.put("version", version);

            // Stores the whole home JSON as text together with its language and version;
            // selectHomeJson and selectCurrentVersion read these rows back by language.
            database.replace(DB_Sqlite_Helper.homeTable_name, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //inserts morerecipes list
    public void insertMoreRecipes(Category category, String categoryName, String searchTerm, int page) {
        try {
            // Strips the display-name suffix from the category itself, so the caller's Category
            // object is changed as well.
            if (category.getDbname().contains("&catdisplayname="))
                category.setDbname(category.getDbname().split("&catdisplayname=")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String dbName;
            // Only this key builder checks categoryName for null, and a null name is treated as a
            // non-search category.
            if (categoryName != null && categoryName.contains("search"))
                dbName = "search-" + searchTerm + category.getDbname();
            else
                dbName = category.getDbname();

            String pagedCategoryDbName;
            // Builds the same paged key as checkLoadMoreRecipesExist and selectMoreRecipes; for
            // example, dbname "veg" on page 3 is stored as "veg3".
            if (page != 0)
                pagedCategoryDbName = dbName + Integer.toString(page);
            else
                pagedCategoryDbName = dbName;


            ContentValues values = new ContentValues();

            values.put("dbname", pagedCategoryDbName);
            values.put("recipelist_extended",
                    category.getRecipelist_extended());
            values.put("topChips", category.getTopChips());
            // Replacing the row overwrites the list and chips cached for that key; created_at is
            // not set here.
            database.replace(
                    DB_Sqlite_Helper.moreRecipesTable_name,
                    null,
                    values);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    //inserts recipe list in a transaction
    public void insertRecipe(ArrayList<Recipe> list_recipes) {

        try {
            // Recipes are written in one transaction, and each item has its own try so one bad
            // recipe does not abort the batch.
            database.beginTransaction();
            for (Recipe item : list_recipes) {
                // The replace below overwrites any stored recipe with the same key, so a newer
                // copy of a recipe replaces the older one.
                try {

                    ContentValues values = new ContentValues();

                    values.put("code", item.getShortCode());
                    values.put("name", item.getRecipeName());
                    values.put("duration", item.getDuration());
                    values.put("servings", item.getServings());
                    values.put("ingredients", item.getIngredients());
                    values.put("directions", item.getDirections());
                    values.put("img", item.getImgUrl());
                    values.put("importsource", item.getImportSource());

                    database.replace(
                            DB_Sqlite_Helper.recipeTable_name, null, values);

                    database.yieldIfContendedSafely();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //insert related list of a recipe
    public void insertRelatedList(String rcode, JSONObject json) {
        try {

            ContentValues values = new ContentValues();

            values.put("rCode", rcode);
            values.put("relatedlist", json.toString());
            // Writes the related list as JSON text under the rCode column, which relatedInDb and
            // selectRelatedList query.
            database.replace(DB_Sqlite_Helper.relatedTable_name,
                    null,
                    values);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks every favourites row whose favourite value equals fav as synced (sync=1).
     */
    public void insertSyncedFavourites(int fav) {
        try {
            Cursor c = database.rawQuery("update favourites set sync=1 where favourite="
                    + fav, null);
            // rawQuery builds its cursor lazily, so the update runs only when moveToFirst fills
            // the cursor; without this step the statement would not execute.
            c.moveToFirst();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //checks if recipe is liked
    public boolean isFavourited(Recipe r) {

        try {
            Cursor c = database.rawQuery("select favourite from favourites where rcode=?",
                    new String[]{r.getShortCode()});
            c.moveToFirst();

            boolean value;
            // Returns true only when a row exists and its favourite value is 1; no row, another
            // value, or an error all give false.
            if (c.getCount() > 0)
                value = (c.getInt(0) == 1) ? true : false;
            else
                value = false;

            c.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // returns results matching the search term as a whole word, else anywhere in the name
    public ArrayList<Recipe> offlineSearch(String searchTerm){

        try{
            // The three patterns match the term as a whole word: between spaces, at the end after
            // a space, or at the start before a space; LIKE ignores case for ASCII, and results
            // stop at the first 24 rows.
            Cursor cur = database.rawQuery("select code,name,img,duration from recipes where name like ? or name like ? or name like ? limit 0,24",
                    new String[]{"% " + searchTerm + " %", "% " + searchTerm, searchTerm + " %"});
            cur.moveToFirst();
            if(cur.getCount() == 0){
                cur.close();
                // The fallback matches the term anywhere, including inside a word or as the whole
                // name, which the whole-word patterns above miss.
                cur = database.rawQuery("select code,name,img,duration from recipes where name like ? limit 0,24",
                        new String[]{"%" + searchTerm + "%"});
                if(cur.getCount() == 0){
                    cur.close();
                    // Returns null, not an empty list, when neither pass finds anything.
                    return null;
                }
                cur.moveToFirst();
            }

            ArrayList<Recipe> list_results = new ArrayList<Recipe>();
            for(int i = 0; i <cur.getCount();i++){
                // Only code, name, img and duration are selected, so cursorToRecipe fills those
                // fields and prints an exception for each other column it cannot read.
                list_results.add(cursorToRecipe(cur));
                cur.moveToNext();
            }

            cur.close();
            return list_results;
            

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no body, so it leaves the database field as it is; openWritable is the method that sets
     * it.
     */
    public void openReadable() {
    }

    /**
     * Must be called before any query method; it replaces the shared connection reference.
     */
    public void openWritable() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Does the same as openWritable and assigns the same field.
     */
    public void openWritableWorking() {

        database = dbHelper.getWritableDatabase();
    }

    //checks if related exist in database
    public boolean relatedInDb(String categoryName) {

        try {
            // Matches the argument against the rCode column, returning true when any row exists
            // and false when there is none or on error.
            Cursor c = database.rawQuery("select relatedlist from " +
                    DB_Sqlite_Helper.relatedTable_name + " where rCode=?", new String[]{categoryName});
            c.moveToFirst();

            if (c.getCount() == 0) {
                c.close();
                return false;
            } else {
                c.close();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //selects categories from db with given name
    public ArrayList<Category> selectCategories(ArrayList<String> listCategories) {

        try {
            // Builds "when 'x' then 0 when 'y' then 1 ..." so that ORDER BY returns rows in the
            // order of the input list; for a name listed twice, CASE uses its first index.
            StringBuilder caseBuilder = new StringBuilder();
            for (int i = 0; i < listCategories.size(); i++) {
                caseBuilder.append(" when ");
                caseBuilder.append(DatabaseUtils.sqlEscapeString(listCategories.get(i)));
                caseBuilder.append(" then ");
                caseBuilder.append(i);
            }

            String caseCondition = caseBuilder.toString();

            StringBuilder categoryNameBuilder = new StringBuilder();
            // Builds the escaped, comma-separated IN list, for example 'x','y'.
            for (int i = 0; i < listCategories.size(); i++) {
                categoryNameBuilder.append(DatabaseUtils.sqlEscapeString(listCategories.get(i)));
                if (i != (listCategories.size() - 1))
                    categoryNameBuilder.append(",");
            }
            // For an empty input the IN list becomes ('') while the CASE still has no WHEN branch,
            // which SQLite's grammar rejects; the query then fails and the catch returns an empty
            // list.
            if (listCategories.isEmpty())
                categoryNameBuilder.append("''");

            String categoryNameList = categoryNameBuilder.toString();

            // Categories that are not stored are simply absent, so the result can be shorter than
            // the input list.
            Cursor c = database.rawQuery("select * from category where name in "
                    + "(" + categoryNameList + ")" + " order by CASE name " + caseCondition + " END", null);
            ArrayList<Category> result_list = new ArrayList<Category>();

            c.moveToFirst();
            while (!c.isAfterLast()) {
                try {
                    // cursorToCategory never returns null, so every matched row adds an entry,
                    // even a partly filled one.
                    result_list.add(cursorToCategory(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.moveToNext();
            }

            c.close();

            return result_list;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<Category>();
    }

    //returns current version of categories from database
    public String selectCurrentVersion(String lang) {
        try {
            // Returns the stored version for the language, or "" when there is no row or on error.
            Cursor c = database.rawQuery("select version from home where lang=?", new String[]{lang});
            c.moveToFirst();
            String version;

            if (c.getCount() > 0) {
                version = c.getString(0);
            } else {
                version = "";
            }

            c.close();
            return version;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //returns recipe array of requested range
    public ArrayList<Recipe> selectFavourites(int pageNumber) {

        // The range defaults to offset 0 and 50 rows and is then adjusted from the total count so
        // that page 0 takes the last 50 rows of the join.
        int startArgumentIndex = 0, endArgumentIndex = 50;
        pageNumber += 1;
        int itemperpage = 50;
        try {
            Cursor c = database.rawQuery("select count(rcode) from favourites,recipes where code=rcode and favourite=1", null);
            c.moveToFirst();
            int num = c.getInt(0);


            // With 120 favourites, page 0 (pageNumber 1) gives offset 70 and 50 rows (rows 70 to
            // 119), and page 1 gives offset 20 and 50 rows (rows 20 to 69).
            if (num > itemperpage * pageNumber) {

                startArgumentIndex = num - (itemperpage * pageNumber);

            } else {

                // On the final partial page, the row count shrinks to what is left before the
                // previous pages; with 120 favourites, page 2 gives offset 0 and 20 rows. Past
                // that point the defaults return rows 0 to 49, so callers rely on
                // checkFavouriteMoreExists to stop.
                if (num > itemperpage * (pageNumber - 1)) {
                    endArgumentIndex = num - (itemperpage * (pageNumber - 1));
                }
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The query has no ORDER BY, so "last" here means the order in which SQLite returns
            // the join.
            Cursor c = database.rawQuery("select rcode from favourites,recipes where code=rcode and favourite=1 limit "
                    + startArgumentIndex + "," + endArgumentIndex, null);
            // The cursor is walked from last to first, so the list comes out in reverse of the
            // query's row order.
            c.moveToLast();

            if (c.getCount() == 0) {
                c.close();
                return null;
            }

            ArrayList<Recipe> list_recipe = new ArrayList<Recipe>();
            while (!c.isBeforeFirst()) {
                try {

                    // Each code is looked up in full through selectRecipe, which issues one extra
                    // query per row.
                    Recipe recipe = selectRecipe(c.getString(c.getColumnIndex("rcode")));

                    // If the full lookup fails, a Recipe holding only the code is added so the
                    // entry is not lost; a null code would add a null entry.
                    if (recipe == null && c.getString(c.getColumnIndex("rcode")) != null) {
                        recipe = new Recipe();
                        recipe.setShortCode(c.getString(c.getColumnIndex("rcode")));

                    }
                    list_recipe.add(recipe);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                c.moveToPrevious();
            }

            c.close();

            try {

                Log.e(TAG, "start " + startArgumentIndex + " - end " + endArgumentIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list_recipe;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The argument is matched against the favourite column, and only rows still marked sync=0 are
     * returned.
     */
    public String selectFavouritesToSync(int sync) {
        try {
            Cursor c = database.rawQuery(
                    "select rcode from favourites where sync=0 and favourite="
                            + sync, null);
            c.moveToLast();

            if (c.getCount() == 0) {
                return "";
            }

            String syncIDs = "";

            // Joins the codes from last to first with commas and no trailing comma; rows a, b, c
            // give "c,b,a", and no rows give "".
            while (!c.isBeforeFirst()) {
                syncIDs += c.getString(c.getColumnIndex("rcode"));
                c.moveToPrevious();
                if (!c.isBeforeFirst()) {
                    syncIDs += ",";
                }
            }

            c.close();
            return syncIDs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //returns recipe array of requested range
    public ArrayList<Recipe> selectForks(int pageNumber) {

        // Uses the same offset and row-count paging as selectFavourites, applied to forks that
        // have a recipe row; with 60 forks, page 0 reads rows 10 to 59.
        int startArgumentIndex = 0, endArgumentIndex = 50;
        pageNumber += 1;
        int itemperpage = 50;
        try {
            Cursor c = database.rawQuery("select count(rcode) from forks,recipes where code=rcode", null);
            c.moveToFirst();
            int num = c.getInt(0);


            if (num > itemperpage * pageNumber) {

                startArgumentIndex = num - (itemperpage * pageNumber);

            } else {

                if (num > itemperpage * (pageNumber - 1)) {
                    endArgumentIndex = num - (itemperpage * (pageNumber - 1));
                }
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When the range is empty the method returns null without closing this cursor.
            Cursor c = database.rawQuery("select rcode from forks,recipes where code=rcode limit "
                    + startArgumentIndex + "," + endArgumentIndex, null);
            c.moveToLast();

            if (c.getCount() == 0) {
                return null;
            }

            ArrayList<Recipe> list_recipe = new ArrayList<Recipe>();
            while (!c.isBeforeFirst()) {
                try {

                    Recipe recipe = selectRecipe(c.getString(c.getColumnIndex("rcode")));

                    if (recipe == null && c.getString(c.getColumnIndex("rcode")) != null) {
                        recipe = new Recipe();
                        recipe.setShortCode(c.getString(c.getColumnIndex("rcode")));

                    }
                    list_recipe.add(recipe);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                c.moveToPrevious();
            }

            c.close();

            try {

                Log.e(TAG, "start " + startArgumentIndex + " - end " + endArgumentIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list_recipe;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //selects home json
    public String selectHomeJson(String lang) {

        // Has no try, so a null database or a failed query throws to the caller; a missing
        // language row returns "".
        Cursor c = database.rawQuery("select homejson from home where lang=?", new String[]{lang});
        c.moveToFirst();
        String json;
        if (c.getCount() > 0) {
            json = c.getString(0);
        } else {
            json = "";
        }
        c.close();
        return json;

    }

    // returns all the recipe codes which aren't present in database
    public String selectMissingRecipes(ArrayList<String> recipeCodes) {
        try {
            // Loads every stored recipe code so that the caller's list can be reduced to the codes
            // that are not yet stored.
            Cursor c = database.rawQuery("select code from recipes", null);
            ArrayList<String> result_list = new ArrayList<String>();

            c.moveToFirst();
            while (!c.isAfterLast()) {

                result_list.add(c.getString(0));
                c.moveToNext();
            }

            // This mutates the caller's list; if every code is already stored the method returns
            // "" before closing the cursor.
            recipeCodes.removeAll(result_list);
            if (recipeCodes.size() == 0)
                return "";

            String missingRecipesList = "";
            int i = 0;
            // The break comes after the append and before the increment, so at most 41 codes are
            // joined (i = 0 to 40).
            for (String item : recipeCodes) {
                missingRecipesList += item + ",";
                if (i >= 40)
                    break;
                ++i;
            }

            // Drops the trailing comma, so [a,b] gives "a,b".
            if (missingRecipesList.length() > 0) {
                char ch = missingRecipesList.charAt(missingRecipesList.length() - 1);
                if (ch == ',')
                    missingRecipesList = missingRecipesList.substring(0, missingRecipesList.length() - 1);
            }

            c.close();

            return missingRecipesList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the cached list JSON for a category page, null when that page has no row, and ""
     * when an exception occurs.
     */
    public String selectMoreRecipes(String categoryDbName, String categoryName, String searchTerm, int page) {

        try {

            // Strips the display-name suffix before building the key, as insertMoreRecipes does,
            // so both build the same key.
            if (categoryDbName.contains("&catdisplayname="))
                categoryDbName = categoryDbName.split("&catdisplayname=")[0];

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String dbName;
            if (categoryName.contains("search"))
                dbName = "search-" + searchTerm + categoryDbName;
            else
                dbName = categoryDbName;

            String pagedCategoryDbName;
            if (page != 0)
                pagedCategoryDbName = dbName + Integer.toString(page);
            else
                pagedCategoryDbName = dbName;


            Cursor c = database.rawQuery("select recipelist_extended from "
                    + DB_Sqlite_Helper.moreRecipesTable_name + " where dbname="
                    + DatabaseUtils.sqlEscapeString(pagedCategoryDbName), null);
            c.moveToFirst();

            // The cursor is left open on the no-row path; the check inside the else branch always
            // sees a positive count.
            if (c.getCount() == 0) {
                return null;
            } else {
                String json;
                if (c.getCount() > 0) {
                    json = c.getString(0);
                } else {
                    json = "";
                }
                c.close();
                return json;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //returns the stored more recipes names as a comma separated string
    public String selectOfflineCategoriesAsString() {
        try {

            // Lists every cached key, including "search-" and page-numbered keys such as "veg2".
            Cursor c = database.rawQuery("select dbname from "
                    + DB_Sqlite_Helper.moreRecipesTable_name, null);
            c.moveToFirst();

            // An empty table gives null rather than ""; otherwise the keys are joined with commas
            // in cursor order.
            if (c.getCount() == 0) {
                c.close();
                return null;
            } else {

                String json_categories = "";

                if (c.getCount() > 0) {
                    while (!c.isAfterLast()) {
                        if (!json_categories.isEmpty())
                            json_categories += ",";
                        json_categories += c.getString(0);
                        c.moveToNext();
                    }
                }
                c.close();
                return json_categories;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //selects rawndom recipes
    public ArrayList<Recipe> selectRandomRecipes(int rows) {
        try {
            // Picks at most ten random codes among recipes whose name is not empty; the rows
            // argument does not change the limit.
            Cursor c = database.rawQuery("select code from recipes where name!='' order by random() limit 10",
                    null);

            // Reading from the last row backwards only reverses an already random order.
            c.moveToLast();

            if (c.getCount() == 0) {
                return null;
            }

            ArrayList<Recipe> list_recipe = new ArrayList<Recipe>();
            while (!c.isBeforeFirst()) {
                try {

                    // Same fallback as the favourites reader: a missing full recipe becomes a
                    // Recipe holding only its code.
                    Recipe recipe = selectRecipe(c.getString(c.getColumnIndex("code")));

                    if (recipe == null && c.getString(c.getColumnIndex("code")) != null) {
                        recipe = new Recipe();
                        recipe.setShortCode(c.getString(c.getColumnIndex("code")));

                    }
                    list_recipe.add(recipe);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                c.moveToPrevious();
            }

            c.close();

            return list_recipe;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //select recipe details by its code
    public Recipe selectRecipe(String shortCode) {

        try {
            // The code is bound as a parameter; no match returns null, and any exception also
            // returns null.
            Cursor c = database.rawQuery("select * from recipes where code=?", new String[]{shortCode});
            c.moveToFirst();

            if (c.getCount() == 0) {
                c.close();
                return null;
            }

            // cursorToRecipe can itself return null when the code column cannot be read.
            Recipe recipe = cursorToRecipe(c);
            c.close();

            return recipe;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //select related list of a recipe
    public String selectRelatedList(String rCode) {
        try {
            Cursor c = database.rawQuery("select relatedlist from " +
                    DB_Sqlite_Helper.relatedTable_name + " where rCode=?", new String[]{rCode});
            c.moveToFirst();

            // No row gives null and an exception gives "", so callers must handle both of these
            // values.
            if (c.getCount() == 0) {
                return null;
            } else {
                String json;
                if (c.getCount() > 0) {
                    json = c.getString(0);
                } else {
                    json = null;
                }
                c.close();
                return json;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //selects top chips of the more recipes list
    public String selectTopChips(String categoryDbName, String categoryName, String topCategoryTitle) {

        try {


            String dbName;
            // Chips are read from the page-0 key only, with topCategoryTitle used as the
            // search-term part of the prefix.
            if (categoryName.contains("search"))
                dbName = "search-" + topCategoryTitle + categoryDbName;
            else
                dbName = categoryDbName;

            // Returns null when the key has no row and "" when an exception occurs.
            Cursor c = database.rawQuery("select topChips from " +
                    DB_Sqlite_Helper.moreRecipesTable_name + " where dbname="
                    + DatabaseUtils.sqlEscapeString(dbName), null);
            c.moveToFirst();

            if (c.getCount() == 0) {
                return null;
            } else {
                String json;
                if (c.getCount() > 0) {
                    json = c.getString(0);
                } else {
                    json = "";
                }
                c.close();
                return json;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //updates ingredients and servings
    public void updateIngredientsServings(String ingredients, String servings, String code) {
        try {
            // All three values are escaped and quoted with sqlEscapeString because they are
            // spliced into the SQL text instead of being bound as parameters.
            Cursor c = database.rawQuery("update recipes set ingredients="
                    + DatabaseUtils.sqlEscapeString(ingredients) + ", servings="
                    + DatabaseUtils.sqlEscapeString(servings) + " where code="
                    + DatabaseUtils.sqlEscapeString(code), null);
            // As in insertSyncedFavourites, the update only executes when the cursor is stepped,
            // so this call is needed for the write to happen.
            c.moveToFirst();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
