/*
 * Stores and queries recipe collections in a local SQLite table, where each row links one
 * collection name to one recipe code along with an image, a recipe name, the time added and a sync
 * flag. A row whose rcode is '-' is a placeholder that lets a collection exist with no recipes.
 * Counts, recipe lists and the batch rebuild skip those placeholder rows. openWritableWorking must
 * be called first, because every method uses the database handle it sets. Read methods walk
 * cursors from the last row back to the first, so results sorted by added_time come out newest
 * first. Exceptions are caught and printed, so callers get an empty, zero or null result instead
 * of an exception.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.chickenfree.ModelClasses.Recipe;

import java.util.ArrayList;

public class DB_Sqlite_Operations_COLLECTIONS {
    private DB_Sqlite_Helper_COLLECTIONS db_sqlite_helper_COLLECTIONS;
    /**
     * Set only by openWritableWorking and null until then, so any query made before that call
     * fails and ends up in the method's catch block.
     */
    private SQLiteDatabase databaseCollection;

    public DB_Sqlite_Operations_COLLECTIONS(Context context) {
        db_sqlite_helper_COLLECTIONS = new DB_Sqlite_Helper_COLLECTIONS(context);
    }

    public void openWritable() {
    }
    public void openReadable() {
    }
    public void close() {
    }

    public void openWritableWorking() {
        databaseCollection = db_sqlite_helper_COLLECTIONS.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than through the handle; call openWritableWorking again
     * before running more queries.
     */
    public void closeWorking() {
        db_sqlite_helper_COLLECTIONS.close();
    }

    /**
     * Both values pass through sqlEscapeString, which turns them into quoted SQL string literals,
     * so a quote inside a name cannot break the statement.
     */
    public void deleteRecipeFromCollection(String colname, String shortcode){
        try {
            databaseCollection.execSQL("delete from " + DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails + " where rcode=" + DatabaseUtils.sqlEscapeString(shortcode)+" and collectionname="+DatabaseUtils.sqlEscapeString(colname));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes every row for this recipe code across all collections; placeholder rows remain
     * unless shortcode is itself '-'.
     */
    public void deleteRecipeFromAllCollections(String shortcode){
        try {
            databaseCollection.execSQL("delete from " + DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails + " where rcode=" + DatabaseUtils.sqlEscapeString(shortcode));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * replace is SQLite's INSERT OR REPLACE, so a row that clashes with an existing one on a
     * unique constraint overwrites it instead of failing.
     */
    public void insertRecipeToCollection(String colname, String shortcode, String imgUrl, String recipeName,String added_time){
        try {
            ContentValues values = new ContentValues();
            values.put("collectionname", colname);
            values.put("rcode", shortcode);
            values.put("img", imgUrl);
            values.put("rname", recipeName);
            try {
                values.put("added_time", added_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            databaseCollection.replace(DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails, null, values);
            Log.d("insert collection", colname+" "+shortcode+" "+imgUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Rebuilds all recipe rows from a downloaded list and returns how many rows were written. Each
     * recipe's comma-separated collection list yields one row per collection, marked sync=1. For
     * example, "Soups,,Dinner" writes two rows and adds 2 to the count, because the empty segment
     * is skipped. A recipe with a null list is skipped entirely.
     */
    public int insertBatchCollections(ArrayList<Recipe> result, String[] collectionNames, String[] catPaths) {
        int insertcount = 0;
        try {
            // Placeholder rows are kept, so collections created empty are still listed after the
            // rebuild.
            databaseCollection.execSQL("delete from collectiondetails where rcode!='-'");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // One transaction around all the inserts avoids a commit per row. A failing recipe is
            // caught inside the loop, so the remaining recipes still commit.
            databaseCollection.beginTransaction();
            Log.d("collections", "batch inserted");
            for (int resi = 0; resi < result.size(); resi++) {
                try {
                    Recipe recipe = result.get(resi);
                    if (recipe.getCollectionsList()==null) continue;
                    for (String col : recipe.getCollectionsList().split(",")) {
                        if (col==null || col.isEmpty()) continue;
                        ContentValues values = new ContentValues();
                        values.put("collectionname", col);
                        values.put("img", recipe.getImgUrl());
                        values.put("rcode", recipe.getShortCode());
                        values.put("rname", recipe.getRecipeName());
                        values.put("sync", 1);

                        try {
                            values.put("added_time", recipe.getAdded_on_collections());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        databaseCollection.replace(DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails, null, values);
                        // If another thread is waiting, this commits the rows written so far,
                        // yields, and then opens a new transaction. A long batch therefore does
                        // not block others, but rows written before a yield stay even if later
                        // ones fail.
                        databaseCollection.yieldIfContendedSafely();
                        insertcount++;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            databaseCollection.setTransactionSuccessful();
            databaseCollection.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertcount;
    }

    /**
     * Same write as insertRecipeToCollection, except the collection name comes from the Collection
     * object.
     */
    public void insertCollection(Collection col, String imgUrl, String shortcode, String recipeName, String added_time){
        try {
            ContentValues values = new ContentValues();
            values.put("collectionname", col.getName());
            values.put("img", imgUrl);
            values.put("rcode", shortcode);
            values.put("rname", recipeName);
            try {
                values.put("added_time", added_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            databaseCollection.replace(DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails, null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertSyncedCollections(String colname, String rcode){
        try {
            // Marks every row with this recipe code as synced, in every collection.
            Cursor getunsyn=databaseCollection.rawQuery("update collectiondetails set sync=1 where rcode="+DatabaseUtils.sqlEscapeString(rcode),null);
            // rawQuery runs the statement only when the cursor is first moved, so this moveToFirst
            // is what actually applies the UPDATE.
            getunsyn.moveToFirst();
            getunsyn.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rows are sorted ascending by added_time and moveToLast picks the largest value, which is the
     * latest time the recipe was added to any collection. Returns "0" when the recipe is in no
     * collection or on error.
     */
    public String getAddedTimeCollectionsofRecipe(String shortcode) {
        try{
            Cursor get = databaseCollection.rawQuery("select added_time,rcode from collectiondetails where rcode="
                    +DatabaseUtils.sqlEscapeString(shortcode)+" order by added_time", null);
            get.moveToFirst();
            get.moveToLast();
            if(get.getCount()==0){get.close();return "0";}
            String date = get.getString(get.getColumnIndex("added_time"));
            get.close();
            return date;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Reads collectionname from every row, so a collection with three recipes plus its placeholder
     * appears four times. Names come out in reverse row order, and the list is empty when the
     * table is empty.
     */
    public ArrayList<String> getAllCollectionNames(){
        ArrayList<String> res = new ArrayList<>();
        try{
            Cursor get = databaseCollection.rawQuery("select * from collectiondetails", null);
            get.moveToFirst();
            get.moveToLast();
            if(get.getCount()==0)return res;
            while (!get.isBeforeFirst()){
                try{
                    res.add(get.getString(get.getColumnIndex("collectionname")));
                }catch(Exception e){
                    e.printStackTrace();
                }
                get.moveToPrevious();
            }
            get.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Counts rows with a real recipe code, not distinct recipes, so one recipe in two collections
     * counts as 2.
     */
    public int getAllRecipeCount() {
        try{
            Cursor get = databaseCollection.rawQuery("select count((rcode)) from collectiondetails where rcode!='-'", null);
            get.moveToFirst();
            get.moveToLast();
            if(get.getCount()==0)return 0;
            int count = get.getInt(0);
            get.close();
            Log.e("collectedrecipecount", String.valueOf(count));
            return count;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the collection name of every row for this recipe code, last row first, or an empty
     * list when there are none.
     */
    public ArrayList<String> getCollectionsofRecipe(String shortcode) {
        ArrayList<String> collections = new ArrayList<>();
        try{
            Cursor get = databaseCollection.rawQuery("select * from collectiondetails where rcode="
                    +DatabaseUtils.sqlEscapeString(shortcode), null);
            get.moveToFirst();
            get.moveToLast();
            if(get.getCount()==0){get.close();return collections;}
            while (!get.isBeforeFirst()){
                try{
                    String coll = get.getString(get.getColumnIndex("collectionname"));
                    Log.d("collections of recipe ",shortcode+" "+coll);
                    collections.add(coll);
                }catch(Exception e){
                    e.printStackTrace();
                }
                get.moveToPrevious();
            }
            get.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return collections;
    }
    /**
     * Builds Recipe objects holding only name, code and image for one collection, newest first
     * because the cursor is walked backwards over an ascending sort. Returns null when the
     * collection has no rows at all. Returns an empty list when the collection holds only its '-'
     * placeholder.
     */
    public ArrayList<Recipe> getRecipesofCollections(String colectionname) {
        ArrayList<Recipe> recipes = new ArrayList<>();
        try{
            Cursor get = databaseCollection.rawQuery("select * from collectiondetails where collectionname="+DatabaseUtils.sqlEscapeString(colectionname)+ " order by added_time", null);
            get.moveToFirst();
            get.moveToLast();
            if(get.getCount()==0)return null;
            while (!get.isBeforeFirst()){
                try{
                    String code = get.getString(get.getColumnIndex("rcode"));
                    // Skips the '-' placeholder row and any row with a null or empty code.
                    if(code!=null&&!code.equals("-")) {
                        if(!code.isEmpty()) {
                            String name = get.getString(get.getColumnIndex("rname"));
                            String img = get.getString(get.getColumnIndex("img"));
                            Recipe recipe = new Recipe();
                            recipe.setRecipeName(name);
                            recipe.setShortCode(code);
                            recipe.setImgUrl(img);
                            recipes.add(recipe);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                get.moveToPrevious();
            }
            get.close();
            try{
                Log.e("COOKBOOK",String.valueOf(recipes.size()));
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return recipes;
    }

    /**
     * Reads the collections whose rows have rcode equal to userid first, then all
     * remaining collections. Collections without recipes are only included when
     * showemptycollections is true.
     */
    public ArrayList<Collection> readAllCollections(boolean showemptycollections, String userid) {
        try{
            ArrayList<Collection> collection_list = new ArrayList<>();
            ArrayList<String> used_collections = new ArrayList<>();
            // First pass, over rows whose rcode equals userid only. With no userid, the list is
            // filled by the second pass alone.
            if (userid != null && !userid.isEmpty()) {
                // Groups by collection name. Because max(added_time) is selected, SQLite takes the
                // bare columns such as img from the row holding the largest added_time in each
                // group, so each collection shows its newest entry's image.
                Cursor get = databaseCollection.rawQuery("select collectionname, img, added_time, ID, max(added_time),rcode,added_time from collectiondetails"
                        + " where collectionname!='-' and rcode=" + DatabaseUtils.sqlEscapeString(userid) + " group by collectionname order by added_time", null);
                // On an empty cursor, moveToLast leaves the position before the first row, so the
                // loop below does not run.
                get.moveToLast();
                int count = get.getCount();
                Log.d("COOKBOOK", " count " + count);
                while (!get.isBeforeFirst()) {
                    try {
                        Collection collection = new Collection();
                        String colname = get.getString(get.getColumnIndex("collectionname"));
                        collection.setName(colname);
                        try {
                            collection.setDeeplink("recipes.example/collections/" + colname);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            collection.setImgUrl(get.getString(get.getColumnIndex("img")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            collection.setAdded_time(get.getString(get.getColumnIndex("added_time")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The count excludes the '-' placeholder, so a collection holding only
                            // its placeholder counts 0 and is dropped unless showemptycollections
                            // is true.
                            Cursor recipcount = databaseCollection.rawQuery("select count(rcode) from collectiondetails"
                                    + " where collectionname=" + DatabaseUtils.sqlEscapeString(collection.getName()) + " and rcode!='-'", null);
                            recipcount.moveToFirst();
                            int icount = recipcount.getInt(0);
                            recipcount.close();
                            collection.setRecipeCount(icount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (showemptycollections) {
                                collection_list.add(collection);
                                // Recording the name stops the second pass from adding the same
                                // collection again.
                                used_collections.add(collection.getName());
                            } else {
                                if (collection.getRecipeCount() > 0) {
                                    collection_list.add(collection);
                                    used_collections.add(collection.getName());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    get.moveToPrevious();
                }
                get.close();
            }

            try{
                Log.e("COOKBOOK",String.valueOf(collection_list.size()));
                Log.d("COOKBOOK", collection_list.toString()+" "+userid);
            }catch(Exception e){
                e.printStackTrace();
            }

            // Second pass, over all collections newest first with no rcode filter. added_time is
            // not copied onto the Collection objects built here.
            Cursor get = databaseCollection.rawQuery("select collectionname, img, ID, added_time, max(added_time) from collectiondetails where collectionname!='-' group by collectionname order by added_time", null);
            get.moveToLast();
            get.getCount();
            while (!get.isBeforeFirst()) {
                try {
                    Collection collection = new Collection();
                    String colname = get.getString(get.getColumnIndex("collectionname"));
                    collection.setName(colname);
                    try {
                        collection.setDeeplink("recipes.example/collections/" + colname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        collection.setImgUrl(get.getString(get.getColumnIndex("img")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Cursor recipcount=null;
                    try {
                        recipcount = databaseCollection.rawQuery("select count(rcode) from collectiondetails"
                                + " where collectionname=" + DatabaseUtils.sqlEscapeString(collection.getName()) + " and rcode!='-'", null);
                        recipcount.moveToFirst();
                        int icount = recipcount.getInt(0);
                        recipcount.close();
                        collection.setRecipeCount(icount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // For example, if 'Soups' was already added in the userid pass it is
                        // skipped here, so it appears once, in its first-pass position ahead of
                        // the others.
                        if (!used_collections.contains(collection.getName())) {
                            if(showemptycollections){
                                collection_list.add(collection);
                                used_collections.add(collection.getName());
                            }else{
                                if(collection.getRecipeCount()>0) {
                                    collection_list.add(collection);
                                    used_collections.add(collection.getName());
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                get.moveToPrevious();
            }
            get.close();

            try{
                Log.e("COOKBOOK",String.valueOf(collection_list.size()));
                Log.d("COOKBOOK", collection_list.toString()+" ");
            }catch(Exception e){
                e.printStackTrace();
            }
            return collection_list;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only when something outside the per-row catch blocks fails, such as the second
        // query.
        return null;
    }

    /**
     * Returns the rcode of the last unsynced, non-placeholder row only, not a list. Returns ""
     * when no row is unsynced or on error.
     */
    public String getUnsyncedRecipes() {
        try{
            Cursor getunsyn=databaseCollection.rawQuery("select rcode from collectiondetails"
                    +" where sync=0 and rcode !='-'",null);
            getunsyn.moveToFirst();
            getunsyn.moveToLast();
            if(getunsyn.getCount()==0)return "";
            String code = getunsyn.getString(0);
            getunsyn.close();
            return code;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes one placeholder row per name, with rcode '-', sync=1 and the current time in
     * milliseconds, so the collection exists before any recipe is added. The image comes from
     * catPaths at the same index; if catPaths is shorter, the index error is caught and the image
     * is set to "".
     */
    public void insertDefaultCollections(String[] collectionNames, String[] catPaths) {
        try {
            for (int i=0;i<collectionNames.length;i++) {
                ContentValues values = new ContentValues();
                values.put("collectionname", collectionNames[i]);
                try {
                    values.put("img", catPaths[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    values.put("img", "");
                }
                String shortcode = "-";
                values.put("rcode", shortcode);

                values.put("sync", 1);
                values.put("rname", "");
                try {
                    values.put("added_time", System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                databaseCollection.replace(DB_Sqlite_Helper_COLLECTIONS.tablecollectiondetails, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Counts all rows, placeholders included, so a collection created by insertDefaultCollections
     * exists even with no recipes. Returns false on error.
     */
    public boolean checkCollectionExist(String colname){
        try{
            try {
                if(AppController.debugging)Log.e("push check", colname);
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                Cursor cat_count = databaseCollection.rawQuery("select count(collectionname)"
                        +" from collectiondetails where collectionname="+
                        DatabaseUtils.sqlEscapeString(colname), null);
                cat_count.moveToFirst();
                int count = cat_count.getInt(0);
                cat_count.close();
                if(count>0)return true;
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
