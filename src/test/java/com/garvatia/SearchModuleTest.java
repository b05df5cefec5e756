/*
 * Tests a food search module as the app's widget reaches it: SearchFoodXActivity syncs foods and
 * category data from StubServer into a Room database and shared preferences, then suggests foods,
 * shows category tags and hands picks back to the host. setUp resets the server, drops the cached
 * AppDatabase so each test builds a fresh one, and replaces the host callback in MySearchLibX with
 * a recorder writing "value|type|name" into calls. Room work runs on an executor thread through
 * db(), waitFor runs the main looper while background work finishes, and synced() looks for the
 * broadcast that ends a sync. The featured list page, RecipeUpdateService and the host's own
 * callback are covered too.
 */
package com.garvatia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garvatia.activities.MySearchLibX;
import com.garvatia.activities.SearchFoodXActivity;
import com.garvatia.activities.SingleFeaturedListRecipes;
import com.garvatia.dbRoom.AppDatabase;
import com.garvatia.models.FoodC;
import com.garvatia.models.RecentTag;
import com.garvatia.service.RecipeUpdateService;
import com.garvatia.test.slidertest.FragmentTestMainActivity;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each host callback appends one entry, so a test sees both the number of picks and their
     * order.
     */
    private final List<String> calls = new ArrayList<>();
    private MySearchLibX.OnSearchClick appCallback; // the one the app registers where it starts

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        get("/__stub/reset");
        Field db = AppDatabase.class.getDeclaredField("INSTANCE"); // a new app, a new database file
        db.setAccessible(true);
        // Clearing the static field makes the next getAppDataBase build a new instance.
        db.set(null, null);
        // The app's own callback is saved before it is replaced, so the last test can still call
        // it.
        appCallback = MySearchLibX.getMyapp();
        // For example, onClick("lasagne", "search", "") records "lasagne|search|".
        MySearchLibX.setMyapp((value, type, name) -> calls.add(value + "|" + type + "|" + name));
    }

    /**
     * Reads a path from the local server as UTF-8 text; the tests use it for the reset and to
     * fetch the request log at /__stub/requests.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T> T db(Callable<T> query) throws Exception { // Room refuses the main thread
        // Each call makes a new single-thread executor and blocks on the result; a failing query
        // is rethrown wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 checks 20 ms apart, about 10 s, with the main looper run before each check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private List<FoodC> foods() throws Exception {
        return db(() -> AppDatabase.getAppDataBase(context).foodCatDao().getFoodCFAll());
    }

    private boolean hasFoods() {
        // The checked exception is wrapped so the method fits a BooleanSupplier for waitFor.
        try { return !foods().isEmpty(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    private boolean synced() { // the sync's last step tells the app the suggestions are stored
        // Every broadcast the application has sent during the test is kept, so once the broadcast
        // appears this stays true.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
            .anyMatch(i -> "PREDICTIONS_UPDATED".equals(i.getAction()));
    }

    private SearchFoodXActivity startSearch(Intent intent) {
        ActivityController<SearchFoodXActivity> c = Robolectric.buildActivity(SearchFoodXActivity.class, intent);
        // setup() takes the activity to resumed, so its start-time checks and sync have begun when
        // this returns.
        return c.setup().get();
    }

    private Intent widgetIntent() { // as MultifunctionalWidget.searchFoodPendingIntent builds it
        return new Intent(context, SearchFoodXActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void storeFoods() throws Exception { // as after a sync: foods and the category list stored
        // An empty category list is stored next to the foods, as a sync leaves one behind.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("categoryList", "[]").commit();
        db(() -> {
            // Three foods, two with "chicken" in their names, so typing "chick" suggests two of
            // them.
            AppDatabase.getAppDataBase(context).foodCatDao().saveFoodCListToRoom(Arrays.asList(
                new FoodC(1, "chicken-curry", "1", "", "Chicken curry", "premium", "1", "search", "Curries", "Chicken curry Curries"),
                new FoodC(2, "beef-stew", "1", "", "Beef stew", "premium", "1", "search", "Stews", "Beef stew Stews"),
                new FoodC(3, "chicken-soup", "1", "", "Chicken soup", "premium", "1", "search", "Soups", "Chicken soup Soups")));
            return null;
        });
    }

    @Test
    public void searchHomeFromTheWidgetSyncsFromTheServerThenReadsTheDatabase() throws Exception {
        startSearch(widgetIntent());
        waitFor(this::synced);
        // The first visit, with no stored foods, requests the home data from the server.
        assertTrue(get("/__stub/requests").contains("page=home&type=home"));
        assertFalse(context.getSharedPreferences(context.getPackageName(), 0).getString("categoryList", "").isEmpty());

        get("/__stub/reset");
        // The request log was reset before this second visit, so a home query at the end would
        // mean the visit synced again.
        SearchFoodXActivity second = startSearch(widgetIntent());
        waitFor(() -> second.binding.etSearchView.getAdapter() != null);
        // Every stored food is offered as a suggestion.
        assertEquals(foods().size(), second.binding.etSearchView.getAdapter().getCount());
        LinearLayout blocks = second.binding.rcViewHold; // the first three server categories, as tag lists
        assertEquals(3, blocks.getChildCount());
        assertFalse(((TextView) ((LinearLayout) blocks.getChildAt(0)).getChildAt(0)).getText().toString().isEmpty());
        RecyclerView tags = (RecyclerView) ((LinearLayout) blocks.getChildAt(0)).getChildAt(1);
        // The tag list is not laid out, so a holder for its first tag is created and bound
        // directly.
        RecyclerView.ViewHolder tag = tags.getAdapter().createViewHolder(tags, tags.getAdapter().getItemViewType(0));
        tags.getAdapter().bindViewHolder(tag, 0);
        tag.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // the tag's pulse, then the pick
        assertTrue(calls.toString(), calls.get(0).startsWith("chicken|category|")); // the tag's category, as the app lists it
        assertFalse(get("/__stub/requests").contains("page=home&type=home")); // late image loads may still arrive
    }

    @Test
    public void typingSuggestsStoredFoodsAndPickingOneOpensItsCategory() throws Exception {
        storeFoods();
        SearchFoodXActivity activity = startSearch(widgetIntent());
        waitFor(() -> activity.binding.etSearchView.getAdapter() != null);
        activity.binding.etSearchView.setText("chick");
        // "chick" matches Chicken curry and Chicken soup, leaving two suggestions.
        waitFor(() -> activity.binding.etSearchView.getAdapter().getCount() == 2);
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(activity.binding.etSearchView.getAdapter());
        // The listener takes the view the drop-down would pass, so a ListView over the same
        // adapter is given; position 1 is Chicken soup, which records
        // "chicken-soup|category|Soups".
        activity.binding.etSearchView.getOnItemClickListener().onItemClick(dropDown, null, 1, 1);
        assertEquals(Arrays.asList("chicken-soup|category|Soups"), calls);
    }

    @Test
    public void aTextSearchStoresARecentTagAndCallsTheHost() throws Exception {
        storeFoods();
        SearchFoodXActivity activity = startSearch(widgetIntent());
        activity.binding.etSearchView.setText("lasagne");
        // The host is called at once with the typed text, type "search" and an empty name.
        activity.binding.clickSearch.performClick();
        assertEquals(Arrays.asList("lasagne|search|"), calls);
        // The recent tag is stored in the background, so the check waits until exactly one tag,
        // "lasagne", exists.
        waitFor(() -> {
            try {
                List<RecentTag> tags = db(() -> AppDatabase.getAppDataBase(context).recentTagsDao().getRecentTagLast10());
                return tags.size() == 1 && tags.get(0).getName().equals("lasagne");
            } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    public void aFeaturedTileListsItsCategoryFromTheServerOrOfflineOffersARetry() throws Exception {
        storeFoods();
        SearchFoodXActivity home = startSearch(widgetIntent());
        RecyclerView featured = home.binding.rcViewFeatured;
        // Measuring and laying the list out makes it create child views, so there is a first tile
        // to click.
        featured.measure(0, 0);
        featured.layout(0, 0, 1000, 1000);
        featured.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleFeaturedListRecipes.class.getName(), opened.getComponent().getClassName());

        SingleFeaturedListRecipes page = Robolectric.buildActivity(SingleFeaturedListRecipes.class, opened).setup().get();
        // The page is filled once rows from the server are added to layoutRcHold.
        waitFor(() -> page.binding.layoutRcHold.getChildCount() > 0);
        String requests = get("/__stub/requests");
        // A user who has not purchased asks the server for the fitberry app name with data=1.
        assertTrue(requests, requests.contains("appname=com.garrivia.fitberry") && requests.contains("data=1"));

        get("/__stub/reset"); // a premium user (as the purchase path writes it) gets the other query
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("purchased", true).commit();
        SingleFeaturedListRecipes premium = Robolectric.buildActivity(SingleFeaturedListRecipes.class, opened).setup().get();
        waitFor(() -> premium.binding.layoutRcHold.getChildCount() > 0);
        assertFalse(get("/__stub/requests").contains("data=1"));

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the page shows its dialog while it is set up, so the latest dialog can be read
        // at once.
        Robolectric.buildActivity(SingleFeaturedListRecipes.class, opened).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void voiceSearchFromTheWidgetSearchesForWhatTheRecogniserHeard() throws Exception {
        storeFoods();
        // An ACTION_SEND action with fromWidget "true" makes the activity start the speech
        // recogniser instead of showing the search.
        Intent voice = widgetIntent().setAction("ACTION_SEND").putExtra("fromWidget", "true");
        SearchFoodXActivity activity = startSearch(voice);
        Intent recogniser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("pumpkin soup"));
        // The recogniser answers with one phrase, which is searched as typed text: "pumpkin
        // soup|search|".
        shadowOf(activity).receiveResult(recogniser, Activity.RESULT_OK,
            new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals(Arrays.asList("pumpkin soup|search|"), calls);
    }

    @Test
    public void theUpdateServiceAndTheFragmentVersionSyncTheSameData() throws Exception {
        // a premium user (as the purchase path writes it): the server's home for them lists no free recipes
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("purchased", true).commit();
        Robolectric.buildActivity(FragmentTestMainActivity.class).setup();
        // peek leaves the intent queued, so the next line can take the same one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecipeUpdateService.class.getName(), started.getComponent().getClassName());

        // Started services are not run on their own here, so the service is created and sent one
        // start command by hand.
        Robolectric.buildService(RecipeUpdateService.class, started).create().startCommand(0, 1);
        waitFor(this::hasFoods);
        int fromService = foods().size();
        // The tables are emptied so the count below comes only from the activity's sync.
        db(() -> { AppDatabase.getAppDataBase(context).clearAllTables(); return null; });
        startSearch(widgetIntent());
        waitFor(this::synced);
        // The service and the activity store the same number of foods.
        assertEquals(fromService, foods().size());

        db(() -> { AppDatabase.getAppDataBase(context).clearAllTables(); return null; });
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no foods stored and no connection, the activity offers a retry.
        Robolectric.buildActivity(FragmentTestMainActivity.class).setup(); // offline with no foods: a retry is offered
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(context.getString(R.string.retry),
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aUserWhoTurnedPremiumKeepsTheFoodsOfflineThenGetsThemSyncedOnce() throws Exception {
        storeFoods();
        SearchFoodXActivity first = startSearch(widgetIntent()); // remembers a normal user
        waitFor(() -> first.binding.etSearchView.getAdapter() != null);
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("purchased", true).commit();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startSearch(widgetIntent()); // the premium foods are due, but offline: a retry is offered and the foods stay
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        // The three foods stored at the start survive the failed offline sync.
        assertEquals(3, foods().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(this::synced);
        SearchFoodXActivity next = startSearch(widgetIntent()); // synced once: the next visit suggests them
        waitFor(() -> next.binding.etSearchView.getAdapter() != null);
        // After that sync the next visit suggests every stored food.
        assertEquals(foods().size(), next.binding.etSearchView.getAdapter().getCount());
    }

    @Test
    public void theAppsCallbackOpensMainActivitysSearchResults() {
        // Calls the host callback saved in setUp, which this test never replaced.
        appCallback.onClick("chili", "search", "chili");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.garrivia.crockpotrecipes.Activities.MainActivity", started.getComponent().getClassName());
        assertEquals("cookbook://app/recipesearch/chili", started.getStringExtra("deeplinkURL"));
    }
}
