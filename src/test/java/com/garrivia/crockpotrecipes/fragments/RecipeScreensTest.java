/*
 * Robolectric tests that drive MainActivity through its deep links against the local StubServer,
 * then check the screen shown in the frame container. setUp resets the server, stores a user id
 * and builds the activity, so every test starts on the registered path. Tests move between screens
 * with open() and read list screens row by row through the list's adapter. Server work finishes on
 * other threads, so waitFor keeps running the main looper until a condition holds. The recipe,
 * favourite and collection stores are written and read directly to set up state and check results,
 * and helpers read the activity field, so tests that build a new MainActivity reassign it.
 */
package com.garrivia.crockpotrecipes.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.Activities.ImportActivity;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.OtherFragments.CookingFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_COLLECTIONS;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.ui.BuyPremiumDialog;
import com.shawnlin.numberpicker.NumberPicker;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    /**
     * The application context, which both the app and the database helpers below use, so rows
     * written here are the ones the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by tests that build a new MainActivity; screen(), click() and card() always read
     * whichever instance is stored here.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before each test so that every request the app makes during setup already has a
        // server to reach.
        StubServer.start();
        // The reset path is requested, and its whole reply read, before the activity exists, so
        // nothing from a previous test can reach this one's requests.
        try (InputStream in = new URL("http://127.0.0.1/__stub/reset").openStream()) {
            in.readAllBytes();
        }
        // commit() writes synchronously, so the id is already stored when MainActivity reads it
        // during setup; apply() might not be.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("userid", "u1").commit(); // registered: no first-run screen
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist when the call returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs the main looper's tasks that are due now, such as fragment transactions and callbacks
     * that other threads have posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times with a 20 ms sleep, about 6 s in all, idling the looper before each
     * check so results posted from server threads reach the views; a condition first true on the
     * fourth check returns after three sleeps, and the last idle and assert fail with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns whatever fragment now occupies frame_container, so after a deep link or a back press
     * it reflects the newest transaction.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void open(String link) {
        MainActivity.handleDeepLink("https://thecookbk.com/" + link, "", activity.getSupportFragmentManager(), false);
        idle();
    }

    /**
     * Asks the adapter for a new view at each position instead of reading the list's children, so
     * every row is read even when the list has not been laid out; each row view must contain a
     * dishname TextView.
     */
    private List<String> rows() {
        ListView list = screen().getView().findViewById(R.id.recipeList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dishname)).getText().toString());
        return names;
    }

    /**
     * The name must be among rows(); its index is used both as position and as id, and
     * performItemClick still calls the list's item listener when getChildAt returns null for an
     * unlaid-out list.
     */
    private void tapRow(String name) {
        ListView list = screen().getView().findViewById(R.id.recipeList);
        int i = rows().indexOf(name);
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

    @Test
    public void categoryShowsTheServersRecipes() throws Exception {
        open("recipecategory/chicken");
        // Rows arrive from the server asynchronously, so the test waits for all three before
        // reading the order.
        waitFor(() -> rows().size() == 3);
        assertEquals("Crockpot Chicken Curry", rows().get(0));
        tapRow("Honey Garlic Chicken");
        assertTrue(screen() instanceof RecipeFragment);
    }

    /**
     * Each call opens a new helper in writable mode, so a test can mix writes and reads without
     * keeping a handle.
     */
    private DB_Sqlite_Operations recipes() {
        DB_Sqlite_Operations db = new DB_Sqlite_Operations(context);
        db.openWritableWorking();
        return db;
    }

    private DB_Sqlite_Operations_COLLECTIONS collections() {
        DB_Sqlite_Operations_COLLECTIONS db = new DB_Sqlite_Operations_COLLECTIONS(context);
        db.openWritableWorking();
        return db;
    }

    /**
     * The name label stays empty until the recipe has loaded, so a non-empty name is the signal
     * that the detail screen is filled.
     */
    private RecipeFragment openRecipe(String code) throws Exception {
        open("recipe/" + code);
        waitFor(() -> ((TextView) screen().getView().findViewById(R.id.recipeName)).getText().length() > 0);
        return (RecipeFragment) screen();
    }

    private void click(int id) {
        // Searches the activity's whole view tree, including the current fragment and the panels
        // it has added, and clicks the first view with that id.
        activity.findViewById(id).performClick();
        idle();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** A card of the collections panel: 0 is "Create new collection", then one a collection. */
    private ViewGroup card(int i) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.linCollections)).getChildAt(i);
    }

    private void tapCard(int i) {
        // The tap goes to thumb1_card inside the card, not to the card itself, because that inner
        // view carries the add/remove action.
        card(i).findViewById(R.id.thumb1_card).performClick();
        idle();
    }

    @Test
    public void homeShowsTheServersCategoriesAndRecipes() throws Exception {
        // Because the home data is already there, the homepage below fills at once, and its rows
        // are read without a wait.
        waitFor(AppController::hasHomeData); // the registered start fetched the server's home page
        open("homepage");
        // The home list mixes category rows and recipe rows: the "Chicken" category, three of its
        // recipes, then the "Soups" category.
        assertEquals(List.of("Chicken", "Crockpot Chicken Curry", "Honey Garlic Chicken", "Chicken Tortilla Soup", "Soups"), rows().subList(0, 5));
        assertEquals(13, rows().size());
        tapRow("Soups");
        // The row label is "Soups", but the category handed to the next screen carries the stored
        // name "soups".
        assertEquals("soups", ((com.garrivia.chickenfree.ModelClasses.Category) screen().getArguments().getSerializable("category")).getDbname());
        open("homepage");
        tapRow("Creamy Tomato Soup");
        // A recipe row hands its Recipe on as an argument, and Creamy Tomato Soup carries the
        // short code r105.
        assertEquals("r105", ((Recipe) screen().getArguments().getSerializable("recipe")).getShortCode());
        open("catlist/Chicken");
        assertEquals(List.of("Crockpot Chicken Curry", "Honey Garlic Chicken", "Chicken Tortilla Soup"), rows());
        tapRow("Honey Garlic Chicken");
        activity.onBackPressed(); // back to the list, its view made again
        idle();
        // Same three rows after returning, so the list rebuilds its content when its view is
        // recreated.
        assertEquals(List.of("Crockpot Chicken Curry", "Honey Garlic Chicken", "Chicken Tortilla Soup"), rows());
    }

    @Test
    public void aDownloadedCategoryShowsItsStoredRecipesOffline() throws Exception {
        // This link makes the app download the soups category into the local recipe store.
        open("makeoffline/soups");
        // The download is complete once selectMoreRecipes finds stored rows for "soups" and no
        // longer returns null.
        waitFor(() -> recipes().selectMoreRecipes("soups", "category", "", 0) != null);
        // With no active network info the app sees no connection, so the category must come from
        // the local store.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("recipecategory/soups");
        // No wait is needed here, because the stored recipes are read without contacting the
        // server.
        assertEquals(List.of("Beef and Barley Soup", "Creamy Tomato Soup"), rows());
    }

    @Test
    public void searchShowsMatchingRecipesOrTheEmptyMessage() throws Exception {
        open("recipesearch/garlic");
        waitFor(() -> rows().size() == 1);
        assertEquals("Honey Garlic Chicken", rows().get(0));
        // The space is percent-encoded in the link, so the native search receives "honey garlic"
        // as its query.
        open("recipesearchnative/honey%20garlic");
        waitFor(() -> rows().equals(List.of("Honey Garlic Chicken")));
        open("recipesearch/zzzz");
        // An unmatched query shows the emptyText view instead of rows.
        waitFor(() -> screen().getView().findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        assertTrue(rows().isEmpty());
    }

    @Test
    public void favouritesForksAndCollectionsComeFromTheLocalStores() throws Exception {
        // A recipe screen is opened first, so the app already holds a loaded recipe when the
        // shared pages are imported.
        openRecipe("r101");
        // the import page, opened from the share sheet, offers the recipe it read from the shared page; tapping it hands it to the app
        for (String shared : new String[]{"https://www.recipe-site.example/slow-cooker-pulled-pork", "https://stews.example/beef-stew.html", "just some words"}) {
            // Each shared text arrives the way the share sheet sends it: an ACTION_SEND intent
            // with the text in EXTRA_TEXT.
            Activity share = Robolectric.buildActivity(ImportActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, shared)).setup().get();
            WebView page = share.findViewById(R.id.webView_main);
            String html;
            // The page the WebView last loaded is fetched again from the server to read the HTML
            // that it showed.
            try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(https://thecookbk.com/recipe/\\w+)\"").matcher(html);
            // The HTML doubles as the assert message; a recipe link is expected only for the two
            // URLs, not for the plain words that contain spaces.
            assertEquals(html, !shared.contains(" "), link.find());
            // The plain-words case is last and has no link to follow, so the loop ends there.
            if (shared.contains(" ")) break;
            // Calling the WebView client's override hook with the recipe link stands for tapping
            // it, and that tap makes ImportActivity start the next activity.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
            // A new MainActivity is built from the intent ImportActivity started and replaces the
            // activity field, so every later helper acts on it.
            activity = Robolectric.buildActivity(MainActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
            waitFor(() -> screen() instanceof RecipeFragment && ((TextView) screen().getView().findViewById(R.id.recipeName)).getText().length() > 0);
        }
        DB_Sqlite_Operations db = recipes();
        // r101 is stored as a favourite directly, without going through the favourite button.
        db.insertFavourite(db.selectRecipe("r101"), 1, 0);
        // The collection "Weeknight" is stored holding only r103, Chicken Tortilla Soup.
        collections().insertCollection(collection("Weeknight"), "", "r103", "Chicken Tortilla Soup", "1");
        open("favourites");
        assertEquals(List.of("Crockpot Chicken Curry"), rows());
        open("viewforks");
        // Slow Cooker Pulled Pork was imported before Beef Stew, so the newest-first order puts
        // Beef Stew first.
        assertEquals(List.of("Beef Stew", "Slow Cooker Pulled Pork"), rows()); // newest first
        // No deep link is used for the collections list here; the list fragment is built by hand
        // with type "collections" and an empty Category.
        RecipeListFragment list = new RecipeListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("category", new com.garrivia.chickenfree.ModelClasses.Category());
        args.putString("type", "collections");
        list.setArguments(args);
        MainActivity.replaceFragment(list, "Collections", activity.getSupportFragmentManager(), false);
        idle();
        assertEquals(List.of("Weeknight"), rows());
        tapRow("Weeknight");
        // Tapping a collection row lists the recipes stored in that collection.
        assertEquals(List.of("Chicken Tortilla Soup"), rows());
    }

    private static Collection collection(String name) {
        // Only the name is set; the other values for the new collection are passed to
        // insertCollection.
        Collection c = new Collection();
        c.setName(name);
        return c;
    }

    @Test
    public void detailShowsTheRecipeAndChangingServesRescalesAndSaves() throws Exception {
        RecipeFragment detail = openRecipe("r101");
        assertEquals("Crockpot Chicken Curry", ((TextView) activity.findViewById(R.id.recipeName)).getText().toString());
        assertEquals("6 hrs", ((TextView) activity.findViewById(R.id.timeText)).getText().toString());
        click(R.id.servesText);
        click(R.id.servesText);
        // The dialog read is the latest one shown, the one that the second tap on the serves label
        // produced.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(8);
        // card_view confirms the picked value; the new serving count is saved in the background,
        // hence the wait.
        dialog.findViewById(R.id.card_view).performClick();
        waitFor(() -> "8".equals(recipes().selectRecipe("r101").getServings()));
        // After the change to 8 servings, the first stored ingredient reads "2 kg chicken thighs".
        assertEquals("2 kg chicken thighs", recipes().selectRecipe("r101").getIngredientsArrayList().get(0));
        // The serves label on screen updates to the new value only after the save.
        waitFor(() -> ((TextView) activity.findViewById(R.id.servesText)).getText().toString().equals("8"));
    }

    @Test
    public void aFreeUsersSecondFavouriteOpensTheOfferAndAPremiumUserSavesIt() throws Exception {
        prefs().edit().putString("monthlyID", "cookbook_premium_monthly").commit();
        // startWithBilling builds a new activity wired to billing, which replaces the one that
        // setUp built.
        activity = OtherScreensTest.startWithBilling(context);
        openRecipe("r101");
        click(R.id.favButton);
        assertTrue(recipes().isFavourited(recipes().selectRecipe("r101")));
        assertEquals(R.drawable.favred, shadowOf(((ImageView) activity.findViewById(R.id.favButton)).getDrawable()).getCreatedFromResId());
        // The first favourite raises favRecipeCount from 0 to 1, and with the count at 1 the
        // second favourite below opens the offer instead.
        assertEquals(1, prefs().getInt("favRecipeCount", 0));

        openRecipe("r103");
        click(R.id.favButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyPremiumDialog);
        assertFalse(recipes().isFavourited(recipes().selectRecipe("r103")));
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        // The buy button starts an activity for result whose "sku" extra is the monthly id stored
        // at the top of the test.
        assertEquals("cookbook_premium_monthly", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sku"));
        // Once this flag is set, the same tap on the favourite button saves the favourite without
        // the offer.
        prefs().edit().putBoolean("cookbookPremiumTest", true).apply();
        click(R.id.favButton);
        assertTrue(recipes().isFavourited(recipes().selectRecipe("r103")));
    }

    @Test
    public void aCollectionCardAddsAndRemovesTheRecipeAndViewAllOpensTheCollections() throws Exception {
        collections().insertDefaultCollections(new String[]{"Weeknight"}, new String[]{""});
        openRecipe("r101");
        click(R.id.favButton);
        // Favouriting opens the collections panel, cat_rel22.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cat_rel22).getVisibility());
        // Card 0 is the create card, so the first stored collection appears as card 1.
        assertEquals("Weeknight", ((TextView) card(1).findViewById(R.id.dishname)).getText().toString());
        tapCard(1);
        assertEquals(List.of("Weeknight"), collections().getCollectionsofRecipe("r101"));
        // Each tap on the card toggles the recipe: the first adds it to Weeknight, this second one
        // removes it again.
        tapCard(1);
        assertTrue(collections().getCollectionsofRecipe("r101").isEmpty());
        tapCard(1);
        // Tapping the panel hides it, and the snackbar that follows offers an action that opens
        // the collections list.
        click(R.id.cat_rel22);
        assertEquals(View.GONE, activity.findViewById(R.id.cat_rel22).getVisibility());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals(List.of("Weeknight"), rows());
    }

    @Test
    public void unfavouritingEmptiesEveryCollectionAndANewCollectionLoggedOutOpensTheLogin() throws Exception {
        collections().insertDefaultCollections(new String[]{"Weeknight"}, new String[]{""});
        openRecipe("r101");
        click(R.id.favButton);
        tapCard(1);
        click(R.id.favButton);
        click(R.id.cat_rel22);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(recipes().isFavourited(recipes().selectRecipe("r101")));
        assertTrue(collections().getCollectionsofRecipe("r101").isEmpty());
        click(R.id.favButton);
        // The create card is tapped itself, not its thumb, and here it opens a ContentFragment.
        card(0).performClick();
        idle();
        assertTrue(screen() instanceof ContentFragment);
    }

    @Test
    public void cookingModeStepsThroughTheDirectionsByTapVoiceAndBack() throws Exception {
        openRecipe("r102");
        // Cooking mode opens on the first direction.
        click(R.id.cook_mode_button);
        CookingFragment cooking = (CookingFragment) screen();
        TextView step = activity.findViewById(R.id.stepText);
        assertEquals("Whisk honey, garlic and soy sauce.", step.getText().toString());
        click(R.id.nextStep);
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("next")));
        // The recogniser's result is delivered with code 2198, and the fragment treats the word
        // "next" like the next button: the tap goes to step 2, the voice command to step 3.
        shadowOf(activity).callOnActivityResult(2198, Activity.RESULT_OK, heard);
        assertEquals("Cook on low for 5 hours.", step.getText().toString());
        // Back is caught by cooking mode, which steps back to step 2 instead of leaving the
        // fragment.
        activity.onBackPressed();
        idle();
        assertSame(cooking, screen());
        assertEquals("Pour over the chicken in the cooker.", step.getText().toString());
    }
}
