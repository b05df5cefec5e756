/*
 * Drives MainActivity under Robolectric against StubServer, which answers the app's requests and
 * logs each one. Tests start the screen as a registered or new user through the start helpers.
 * They reach screens through deep links, the drawer, search, dialogs or activity results. They
 * then check the fragment in the frame container, the action bar title, preferences, database rows
 * or the logged requests. The Before hook clears the request log and the After hook resets static
 * AppController flags, so no test sees another's requests or premium state. Slow work is awaited
 * with Screen.settle and Screen.waitFor.
 */
package com.garrivia.crockpotrecipes.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment;
import com.garrivia.crockpotrecipes.OtherFragments.WebFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.fragments.LanguageFragment;
import com.garrivia.crockpotrecipes.fragments.PremiumFragment;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.garrivia.crockpotrecipes.imageSubmission.ImageSubmissionFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.navigation.NavigationView;
import com.lapism.searchview.widget.SearchView;

import hostrun.Screen;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    /**
     * Set only by startWithBilling; the purchase test uses it to buy and read back the
     * subscription.
     */
    private IInAppBillingService.Stub billing;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // Clears the log StubServer keeps, so requested only matches requests made in this test.
        new URL("http://127.0.0.1/__stub/reset").openStream().close();
    }

    @After
    public void resetFlags() {
        // Static flags outlive the activity; without this reset the next test would start premium
        // or with uploads shown.
        AppController.imageUploadsEnabled = AppController.isPremium = AppController.adsRemoved = false;
    }

    /** Starts the main screen for a registered user (home data present, onboarding done) or a new one. */
    private MainActivity start(boolean registered, Intent intent) {
        if (registered) {
            // A registered start writes the user id and marks onboarding done with its reset off;
            // a new user starts with the preferences as the test left them.
            prefs.edit().putString("userid", "u1").putBoolean("onboarding", true).putBoolean("onboardingResetEnabled", false).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Gives start-up work 300 ms before the caller inspects the screen.
        Screen.settle(300);
        return activity;
    }

    private MainActivity start() {
        return start(true, new Intent(app, MainActivity.class));
    }

    /** Starts it with the Play Store's billing service (the stand-in, unpaid) bound. */
    private MainActivity startWithBilling() {
        // One monthly product at $2.99 is offered; the service is registered before start so the
        // activity's bind finds it.
        billing = new IInAppBillingService.Stub(app);
        billing.addProduct("cookbook_premium_monthly", "$2.99");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), billing);
        return start();
    }

    private static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private static List<String> rows(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads rows through the adapter, building each row view, so the list need not be laid
        // out; an absent list gives an empty result.
        ListView list = shown(activity).getView().findViewById(R.id.recipeList);
        for (int i = 0; list != null && i < list.getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dishname)).getText().toString());
        return names;
    }

    private static boolean requested(String part) {
        // Matches part of any request logged since the Before hook cleared the log.
        return StubServer.requests().stream().anyMatch(r -> r.contains(part));
    }

    private static boolean showing(MainActivity activity, String text) {
        return Screen.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static Fragment shown(MainActivity activity) {
        // Idles the main looper first so pending fragment transactions have committed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void open(MainActivity activity, String link) {
        // The same static entry the app routes links through; every test passes an empty second
        // argument and false.
        MainActivity.handleDeepLink(link, "", activity.getSupportFragmentManager(), false);
    }

    @Test
    public void splashAcceptsTermsAndStartsTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The longer settle covers the splash delay; it must store termsaccepted and start
        // MainActivity.
        Screen.settle(1200);
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("termsaccepted", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinksOpenTheirScreensAndOtherLinksOpenOutside() {
        MainActivity activity = start();
        // Each row pairs a link with the fragment it must show; the last uses the cookbook scheme
        // instead of the web host.
        Object[][] links = {
                {"https://thecookbk.com/shoppinglist", ShoppingListFragment.class},
                {"https://thecookbk.com/mealplan", MealPlanFragment.class},
                {"https://thecookbk.com/settings", SettingsFragment.class},
                {"https://thecookbk.com/premium", PremiumFragment.class},
                {"https://thecookbk.com/recipesearch/chicken", RecipeListFragment.class},
                {"cookbook://app/favourites", RecipeListFragment.class}};
        for (Object[] link : links) {
            open(activity, (String) link[0]);
            assertEquals((String) link[0], link[1], shown(activity).getClass());
        }
        // A link on a foreign host is not routed inside the app but handed to the system as
        // ACTION_VIEW.
        open(activity, "https://example.org/page");
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.org/page"), external.getData());

        // a push notification's link (the app's own host) is routed on start
        MainActivity pushed = start(true, new Intent(app, MainActivity.class).putExtra("deeplinkURL", "http://thecookbk.com/shoppinglist"));
        assertTrue(shown(pushed) instanceof ShoppingListFragment);
    }

    @Test
    public void speakLinkSpeaksAndShareSendsToTheApp() {
        MainActivity activity = start();
        // Marks the speech engine ready first; the speak link's path, decoded, is the text spoken.
        activity.onInit(android.speech.tts.TextToSpeech.SUCCESS);
        open(activity, "https://thecookbk.com/speak/Stir%20well");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Stir well", tts.getLastSpokenText());

        // Shares text into one named package; the intent must carry that package and the text.
        MainActivity.sendToPackage(activity, "com.whatsapp", "A recipe");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("A recipe", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageUploadDialogStartsTheCameraScreenWithTheRecipe() {
        MainActivity activity = start();
        MainActivity.showImageUploadDialog(activity, "rec42");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The upload button opens the image-submission MainActivity, a different class with the
        // same simple name, with the recipe's short code and the camera action.
        assertEquals(com.garrivia.crockpotrecipes.imageSubmission.MainActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("rec42", camera.getStringExtra("shortCode"));
        assertEquals("camera", camera.getStringExtra("action"));
    }

    @Test
    public void firstScreenFollowsTheUsersState() {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Offline, a new user gets only the no-connection dialog.
        net.setActiveNetworkInfo(null);
        start(false, new Intent(app, MainActivity.class));
        assertTrue(Screen.dialogs().get(0).startsWith(app.getString(R.string.no_connection)));

        net.setActiveNetworkInfo(online);
        MainActivity fresh = start(false, new Intent(app, MainActivity.class));
        // Online, a new user is registered with the server and sent to the language picker; the
        // version pair must appear in the registration request.
        Screen.waitFor(() -> shown(fresh) instanceof LanguageFragment);
        assertTrue(requested("user.php?type=newApp") && requested("&version=11.16.405&versioncode=405&"));
        assertFalse(AppController.isNewUser());
        MainActivity chosen = start(false, new Intent(app, MainActivity.class)); // as the language pick reloads it
        // Continuing from the reloaded start fetches the home list and the premium features.
        shown(chosen).getView().findViewById(R.id.login_continue).performClick();
        Screen.waitFor(() -> rows(chosen).contains("Soups")); // the home fetched on that start
        Screen.waitFor(() -> prefs.getBoolean("cookbookPremiumOptionAvailable", false)); // the server's premium features, stored on that start too
        open(chosen, "https://thecookbk.com/premium");
        View premium = shown(chosen).getView();
        // Both the one-liner and the first feature come from what the server returned on that
        // start.
        assertEquals("Unlock all 9 recipes and cook without ads", ((TextView) premium.findViewById(R.id.premium_oneliner)).getText().toString());
        assertEquals("3 Chicken recipes", ((ListView) premium.findViewById(R.id.premium_features)).getAdapter().getItem(0));

        // A registered user lands on HomeFragment.
        assertTrue(shown(start()) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheirTitles() {
        Menu plain = drawer(start());
        // The upload item stays hidden until the static flag is set; the submission URL lets that
        // screen load from StubServer.
        assertFalse(plain.findItem(R.id.nav_imageUploads).isVisible());
        AppController.imageUploadsEnabled = true;
        prefs.edit().putString("recipe_submission_url", "http://127.0.0.1/testing/recipe_image/recipe_image.php").commit(); // the uploads page
        MainActivity activity = startWithBilling();
        Menu menu = drawer(activity);
        // The premium item appears only once the server offers premium, so it is awaited before
        // the loop.
        Screen.waitFor(() -> menu.findItem(R.id.nav_premium).isVisible()); // the server offers premium
        // Each row gives a drawer item, the fragment it must show and the action bar title, or
        // null where the title is not checked.
        Object[][] items = {
                {R.id.nav_favs, RecipeListFragment.class, R.string.fav_tiles},
                {R.id.nav_forks, RecipeListFragment.class, R.string.title_import},
                {R.id.nav_shoppinglist, ShoppingListFragment.class, R.string.shop_list_title},
                {R.id.nav_imageUploads, ImageSubmissionFragment.class, R.string.imageupload_title},
                {R.id.nav_offlinecats, OfflineCategoriesFragment.class, R.string.offline_title},
                {R.id.nav_mealplan, MealPlanFragment.class, R.string.mealplanner_title},
                {R.id.nav_premium, PremiumFragment.class, R.string.premium_title},
                {R.id.nav_language, LanguageFragment.class, R.string.language_title},
                {R.id.nav_settings, SettingsFragment.class, R.string.action_settings},
                {R.id.nav_removeAds, WebFragment.class, null},
                {R.id.nav_home, HomeFragment.class, null}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            assertEquals(item[1], shown(activity).getClass());
            if (item[2] != null) assertEquals(app.getString((Integer) item[2]), activity.getSupportActionBar().getTitle().toString());
        }
        menu.performIdentifierAction(R.id.nav_invite, 0);
        // Invite leaves the app through the app-invite action, started for result.
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void searchShowsMatchingRecipesFromTheQuerySuggestionsAndVoice() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        // Submitting the query must narrow the list to the single matching recipe.
        activity.searchView.setQuery("garlic", true);
        Screen.waitFor(() -> rows(activity).equals(List.of("Honey Garlic Chicken")));

        // The search view's second child is its suggestion list; the first suggestion is bound by
        // hand so its text can be read and clicked.
        RecyclerView list = (RecyclerView) activity.searchView.getChildAt(1);
        Screen.waitFor(() -> list.getAdapter() != null);
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        String keyword = ((TextView) first.itemView.findViewById(R.id.textView_item_text)).getText().toString();
        first.itemView.performClick();
        // Clicking a suggestion searches for its keyword.
        Screen.waitFor(() -> rows(activity).contains(keyword));

        ((ViewGroup) activity.searchView.getChildAt(0)).getChildAt(2).performClick(); // the search bar's mic
        // The mic starts speech recognition for result; the answer soup is fed back as if spoken.
        Intent listen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        shadowOf(activity).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("soup"))));
        Screen.waitFor(() -> rows(activity).contains("Creamy Tomato Soup"));
        // The voice search shows soup recipes and passes a category named soup to the fragment.
        assertEquals("soup", ((Category) shown(activity).getArguments().getSerializable("category")).getName());
    }

    @Test
    public void backClosesTheDrawerReturnsHomeThenAsksToExit() {
        // Starts on the shopping list through a push link, so there is a screen to return to.
        MainActivity activity = start(true, new Intent(app, MainActivity.class).putExtra("deeplinkURL", "http://thecookbk.com/shoppinglist"));
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and leaves the shopping list.
        activity.onBackPressed();
        Screen.waitFor(() -> { // the drawer slides shut, frame by frame
            activity.drawerLayout.computeScroll();
            return !activity.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(shown(activity) instanceof ShoppingListFragment);
        drawer(activity).performIdentifierAction(R.id.nav_mealplan, 0);
        assertTrue(shown(activity) instanceof MealPlanFragment);
        // Back steps through the stack: meal plan to shopping list, then home, then the exit
        // prompt.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof ShoppingListFragment);
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.onBackPressed();
        assertTrue(Screen.dialogs().get(0).startsWith(app.getString(R.string.sure_to_exit)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryDownloadsForOfflineUseAndIsDeleted() {
        MainActivity activity = start();
        // The makeoffline link downloads the soups category and reports it by name.
        open(activity, "https://thecookbk.com/makeoffline/soups");
        Screen.waitFor(() -> showing(activity, "soups " + app.getString(R.string.downloaded)));
        DB_Sqlite_Operations recipes = new DB_Sqlite_Operations(app);
        recipes.openWritableWorking();
        // Its recipes are now in the local recipe table, and the category is in the offline log.
        assertTrue(recipes.selectMoreRecipes("soups", "category", "", 0).contains("Creamy Tomato Soup"));
        DB_Sqlite_Operations_LOGS offline = new DB_Sqlite_Operations_LOGS(app); // what the offline-categories screen lists
        offline.openWritableWorking();
        assertEquals("soups", offline.selectALLOfflineCats().get(0).getDbname());

        // Deleting removes the log entry, leaving the null an empty log gives.
        open(activity, "https://thecookbk.com/deleteoffline/soups");
        Screen.waitFor(() -> showing(activity, "soups " + app.getString(R.string.has_been_deleted)));
        assertNull(offline.selectALLOfflineCats());
    }

    @Test
    public void anOnlineStartShowsThePromoOnceAndSendsFavouritesChangedOffline() {
        // Not a first launch, so the start may show the promo dialog.
        prefs.edit().putBoolean("firstAppLaunch", false).commit();
        DB_Sqlite_Operations recipes = new DB_Sqlite_Operations(app);
        recipes.openWritableWorking();
        Recipe curry = new Recipe();
        curry.setShortCode("r101");
        recipes.insertRecipe(new ArrayList<>(List.of(curry)));
        recipes.insertFavourite(curry, 1, 0); // favourited offline: not yet synced
        MainActivity activity = start();
        // Starting online must send the unsynced favourite and then clear it from the list to
        // sync.
        Screen.waitFor(() -> requested("type=setFavourite&page=r101") && recipes.selectFavouritesToSync(1).isEmpty());
        Screen.waitFor(() -> !Screen.dialogs().isEmpty());
        // The promo's button opens a recipe screen, after the splash data was requested.
        ShadowDialog.getLatestDialog().findViewById(R.id.flashButton).performClick();
        Screen.waitFor(() -> shown(activity) instanceof RecipeFragment);
        assertTrue(requested("splash.php"));

        // A second start must not show the promo again.
        ShadowDialog.getLatestDialog().dismiss();
        start();
        Screen.settle(1500);
        assertTrue(Screen.dialogs().isEmpty());
    }

    @Test
    public void googleSignInFillsTheDrawerHeaderAndSignOutClearsIt() {
        MainActivity activity = start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(activity).getView().findViewById(R.id.google_sign_in).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The account the sign-in result hands back; reset in finally so a failure cannot carry it
        // into later tests.
        GoogleSignInApi.chooseAccount(new GoogleSignInAccount("g1", "Ann Cook", "ann@mail.example", null));
        try {
            shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        } finally {
            GoogleSignInApi.chooseAccount(null);
        }
        Screen.settle(300);
        // Signing in stores the name, fills the drawer header and registers the user with the
        // server.
        assertEquals("Ann Cook", prefs.getString("personName", ""));
        TextView name = activity.findViewById(R.id.username_txt), email = activity.findViewById(R.id.userEmail_txt);
        assertEquals("Ann Cook", name.getText().toString());
        assertEquals("ann@mail.example", email.getText().toString());
        assertTrue(requested("type=signup"));

        // Signing out clears the stored name and resets the header to its login prompt.
        shown(activity).getView().findViewById(R.id.sign_out_button).performClick();
        Screen.settle(300);
        assertEquals("", prefs.getString("personName", ""));
        assertEquals("", name.getText().toString());
        assertEquals(app.getString(R.string.click_to_login), email.getText().toString());
    }

    @Test
    public void purchasesStayUnpaidUntilTheUserBuysThenThePremiumResultCounts() {
        MainActivity activity = startWithBilling();
        Screen.waitFor(() -> drawer(activity).findItem(R.id.nav_premium).isVisible());
        assertFalse(AppController.isPremium); // nothing restored from the unpaid store
        // Without premium, ad clicks stay allowed.
        assertTrue(AppController.allowAdsOnClicks(activity, true));

        drawer(activity).performIdentifierAction(R.id.nav_premium, 0);
        TextView monthly = shown(activity).getView().findViewById(R.id.premium_monthly);
        // The monthly price shown is the one the billing service offered.
        assertTrue(monthly.getText().toString(), monthly.getText().toString().contains("$2.99"));
        monthly.performClick();
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The purchase intent names the product; buying it marks it owned in the billing service.
        billing.purchase(buy.getStringExtra("sku"));
        // Reads the owned subscription's data back through getPurchases with API version 3 and
        // type subs, in the form the result extra carries.
        String bought = billing.getPurchases(3, app.getPackageName(), "subs", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0);
        // Delivers the purchase result for request 1001 with an empty signature.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", bought).putExtra("INAPP_DATA_SIGNATURE", ""));
        Screen.waitFor(() -> Screen.dialogs().stream().anyMatch(d -> d.startsWith(app.getString(R.string.welcome_premium))));
        // The welcome dialog, the static flag, the stored preference and the premium request must
        // all follow.
        assertTrue(AppController.isPremium && prefs.getBoolean("cookbookPremiumTest", false));
        assertTrue(requested("type=premium&subsciptionid=cookbook_premium_monthly"));

        prefs.edit().remove("cookbookPremiumTest").commit(); // the next start restores it from the store
        start();
        Screen.waitFor(() -> AppController.isPremium);
    }
}
