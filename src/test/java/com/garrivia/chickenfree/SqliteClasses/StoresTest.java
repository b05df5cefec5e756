/*
 * Exercises the app's SQLite helpers, one store per test: recipes with favourites and forks, the
 * offline-category log, recipe collections, search history and keywords, and the meal planner.
 * Each test opens its helper, inserts rows, reads them back through the query methods, deletes,
 * checks the result and closes. The favourite, fork and offline-category queries return null when
 * nothing matches, while the collection and keyword queries return empty lists, so callers must
 * check each query's own contract.
 */
package com.garrivia.chickenfree.SqliteClasses;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.garrivia.chickenfree.Data.mealplanner_Comment;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a recipe with only the short code and name set, the two fields the asserts read back.
     */
    private static Recipe recipe(String code, String name) {
        Recipe recipe = new Recipe();
        recipe.setShortCode(code);
        recipe.setRecipeName(name);
        return recipe;
    }

    @Test public void favouritesAndForks() {
        DB_Sqlite_Operations db = new DB_Sqlite_Operations(context);
        // The helper must be opened before any insert or query; closeWorking at the end releases
        // it.
        db.openWritableWorking();
        Recipe chili = recipe("c1", "Chili"), stew = recipe("s1", "Stew");
        // Both recipes are inserted before either is favourited or forked.
        db.insertRecipe(new ArrayList<>(Arrays.asList(chili, stew)));
        // The second argument switches the favourite on with 1 and off with 0, as the later call
        // shows; stew gets only a fork row, so it stays unfavourited.
        db.insertFavourite(chili, 1, 0);
        db.insertFork(stew, 0);
        assertTrue(db.isFavourited(chili));
        assertFalse(db.isFavourited(stew));
        assertEquals("Chili", db.selectFavourites(0).get(0).getRecipeName());
        assertEquals("s1", db.selectForks(0).get(0).getShortCode());
        // Unfavouriting goes through the same insert call with 0, while the fork is removed by its
        // short code.
        db.insertFavourite(chili, 0, 0);
        db.deleteFork("s1");
        assertFalse(db.isFavourited(chili));
        // With no rows left both selects return null, not an empty list.
        assertNull(db.selectFavourites(0));
        assertNull(db.selectForks(0));
        db.closeWorking();
    }

    @Test public void offlineCategoryLog() {
        DB_Sqlite_Operations_LOGS logs = new DB_Sqlite_Operations_LOGS(context);
        logs.openWritableWorking();
        // Logs the category under the db name soups_db with the display name Soups; the lookups
        // below go by the db name, but deletion goes by the display name.
        logs.insertMoreRecipes("soups_db", "Soups", "img", "2026-12-10");
        assertTrue(logs.selectMoreRecipes("soups_db", null));
        assertEquals("Soups", logs.selectALLOfflineCats().get(0).getName());
        logs.deleteCats("Soups");
        assertFalse(logs.selectMoreRecipes("soups_db", null));
        assertNull(logs.selectALLOfflineCats());
        logs.closeWorking();
    }

    @Test public void collections() {
        // The collections file is written by hand before the helper exists, so the helper opens an
        // existing version-26 file rather than creating a new one, and the rows below must work on
        // that table.
        SQLiteDatabase old = context.openOrCreateDatabase("ckbkCOLLECTIONS.db", 0, null); // a device's version-26 store
        old.execSQL("CREATE TABLE `collectiondetails` (`collectionname` text,`rcode` text,`rname` text,`img` text,"
                + " ID integer PRIMARY KEY autoincrement, sync integer DEFAULT 0, UNIQUE(`collectionname`, `rcode`))");
        old.setVersion(26);
        old.close();
        DB_Sqlite_Operations_COLLECTIONS collections = new DB_Sqlite_Operations_COLLECTIONS(context);
        collections.openWritableWorking();
        collections.insertRecipeToCollection("Dinner", "c1", "img", "Chili", "1");
        collections.insertRecipeToCollection("Party", "c1", "img", "Chili", "2");
        // The same recipe is in two collections; Party, added second, is listed first.
        assertEquals(Arrays.asList("Party", "Dinner"), collections.getCollectionsofRecipe("c1"));
        assertEquals("Chili", collections.getRecipesofCollections("Dinner").get(0).getRecipeName());
        collections.deleteRecipeFromCollection("Dinner", "c1");
        assertEquals(Arrays.asList("Party"), collections.getCollectionsofRecipe("c1"));
        // Removes the recipe from every collection at once; the query then gives an empty list,
        // not null.
        collections.deleteRecipeFromAllCollections("c1");
        assertTrue(collections.getCollectionsofRecipe("c1").isEmpty());
        collections.closeWorking();
    }

    @Test public void searchHistoryAndKeywords() {
        DB_Sqlite_Operations_SEARCH search = new DB_Sqlite_Operations_SEARCH(context);
        search.openWritableWorking();
        search.insertSearch("chili", 0);
        search.insertSearch("stew", 0);
        // History comes back newest first.
        assertEquals(Arrays.asList("stew", "chili"), search.selectAllSearches());
        search.insertSearchKeywords(new ArrayList<>(Arrays.asList("beef", "bean")));
        // Keywords are stored as one batch; the count shows both were kept.
        assertEquals(2, search.getSearchKeywords().size());
        search.deleteAllSearchKeywords();
        assertTrue(search.getSearchKeywords().isEmpty());
        search.closeWorking();
    }

    @Test public void mealPlanner() {
        mealplanner_SqlOperations planner = new mealplanner_SqlOperations(context);
        // The planner uses open and close rather than the Working pair of the other helpers.
        planner.open();
        planner.insert_mealplan("Sunday", "Chili", "c1", "2026-12-13", "dinner", "img");
        planner.insert_mealplan("Sunday", "Stew", "s1", "2026-12-13", "lunch", "img");
        assertTrue(planner.checkPlannerExist("Sunday"));
        // Deletes one entry by day and recipe name; the other Sunday entry stays, as the duplicate
        // checks show.
        planner.delete_planner_single("Sunday", "Chili");
        assertTrue(planner.checkDuplicate("Sunday", "Stew"));
        assertFalse(planner.checkDuplicate("Sunday", "Chili"));
        // Of the two entries only Stew is left across all plans.
        List<mealplanner_Comment> plans = planner.getAllMealPlans();
        assertEquals(1, plans.size());
        assertEquals("Stew", plans.get(0).getRecipe_name());
        planner.close();
    }
}
