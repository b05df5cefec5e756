/*
 * Drives MainActivity screens against the stub server: shopping list, meal plan, offline
 * categories, first-run language, settings and web pages, Google sign-in, and premium. Most tests
 * call start(), which resets the stub server and stores a user id. They then reach a screen by
 * passing a thecookbk.com link to MainActivity.handleDeepLink and reading the fragment in
 * frame_container. Server results arrive asynchronously. So waitFor polls while idling the main
 * looper, and requested searches the log read from /__stub/requests. Dialog helpers click the
 * latest dialog's positive button or one of its options.
 */
package com.garrivia.crockpotrecipes.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() or assigned directly. The fragment, row and started-intent helpers all read
     * it.
     */
    MainActivity activity;

    MainActivity start() {
        StubServer.start();
        stub("reset");
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("userid", "u1").commit(); // registered: no first-run screen
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, about 10 s in all, idling each time so posted
        // results reach the views. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String stub(String endpoint) {
        // Fetches a control endpoint of the stub server, such as reset or requests, and returns
        // its body. An I/O failure fails the test.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1/__stub/" + endpoint).openStream()) {
            return new String(in.readAllBytes());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the server stand-in received a request that holds every part. */
    static boolean requested(String... parts) {
        // The log holds one request per line. A line matches only if it contains every part, so
        // parts spread over different requests do not count.
        return java.util.Arrays.stream(stub("requests").split("\n")).anyMatch(r -> java.util.Arrays.stream(parts).allMatch(r::contains));
    }

    /** Starts the main screen bound to the unpaid billing stand-in. */
    static MainActivity startWithBilling(Context app) {
        StubServer.start();
        // Binding to com.android.vending/Billing gives the IInAppBillingService.Stub built with
        // app.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new IInAppBillingService.Stub(app));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment shown() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    Fragment open(String link) {
        // Every screen opened here passes an empty string and true alongside the link.
        MainActivity.handleDeepLink("https://thecookbk.com/" + link, "", activity.getSupportFragmentManager(), true);
        return shown();
    }

    ListView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    View row(ListView list, int position) {
        // Builds the row fresh from the adapter, with no view to reuse.
        View row = list.getAdapter().getView(position, null, list);
        // Gives the fresh row a parent, as a ListView row has, before its handlers are triggered.
        new android.widget.FrameLayout(activity).addView(row);
        return row;
    }

    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void option(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    String recipeShown() {
        Fragment f = shown();
        assertTrue(String.valueOf(f), f instanceof RecipeFragment);
        // Returns the short code of the recipe passed in the fragment's "recipe" argument, which
        // names the recipe that opened.
        return ((Recipe) f.getArguments().getSerializable("recipe")).getShortCode();
    }

    Intent started(String action) {
        // Takes started activities in order until one has the action. Intents passed over on the
        // way are used up. Returns null if none match.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (action.equals(i.getAction())) return i;
        return null;
    }

    /** Opens a recipe's detail as its link does and, once the recipe shows, taps one of its controls. */
    void tapOnRecipe(String code, int control) throws InterruptedException {
        Fragment detail = open("recipe/" + code);
        // Waits until the recipe name is filled in, which shows the detail has loaded.
        waitFor(() -> ((TextView) detail.getView().findViewById(R.id.recipeName)).getText().length() > 0);
        detail.getView().findViewById(control).performClick();
    }

    @Test public void shoppingListSharesDeletesAndOpensTheRecipe() throws Exception {
        start();
        // Adds the ingredients of two recipes. The request for r108's "2 potatoes" shows the adds
        // reached the server.
        tapOnRecipe("r105", R.id.shoppingButton);
        tapOnRecipe("r108", R.id.shoppingButton);
        waitFor(() -> requested("user.php?type=shoppinglist&rcode=r108&item=2%20potatoes&add=1"));
        ShoppingListFragment f = (ShoppingListFragment) open("shoppinglist");
        ListView list = list(f, R.id.shopping_listview);
        // Rows are each recipe's title followed by its ingredients: 2 titles plus 8 ingredients
        // gives 10 rows.
        assertEquals("[Creamy Tomato Soup, 1 kg tomatoes, 1 onion, 2 cloves garlic, 100 ml cream, Vegetable Lentil Stew, 300 g red lentils, "
                + "2 carrots, 2 potatoes, 1 l vegetable stock]", f.rowTexts.toString());

        // Tapping a title row opens its options. Share starts a chooser, and the chooser's wrapped
        // intent holds the text.
        row(list, 0).performClick();
        option(R.id.Share_shopping_list);
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Recipe: Creamy Tomato Soup\n\r\n\rIngredients\n\r1. 1 kg tomatoes\n\r2. 1 onion\n\r3. 2 cloves garlic\n\r4. 100 ml cream\n\n\r"));

        // Long-pressing row 2, "1 onion", and confirming deletes just that ingredient. The 10 rows
        // become 9, and the server gets add=0 for it.
        row(list, 2).performLongClick();
        confirm();
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("[Creamy Tomato Soup, 1 kg tomatoes, 2 cloves garlic, 100 ml cream, Vegetable Lentil Stew]", f.rowTexts.subList(0, 5).toString());
        waitFor(() -> requested("user.php?type=shoppinglist&rcode=r105&item=1%20onion&add=0"));

        // After that delete, row 4 is the Vegetable Lentil Stew title. Deleting all its
        // ingredients leaves the soup title and 3 ingredients, and 3 stored items.
        row(list, 4).performClick();
        option(R.id.Delete_all_ingredients);
        confirm();
        assertEquals("[Creamy Tomato Soup, 1 kg tomatoes, 2 cloves garlic, 100 ml cream]", f.rowTexts.toString());
        assertEquals(3, f.commentsDataSource.getAllComments().size());
        waitFor(() -> requested("user.php?type=shoppinglist&rcode=r108&item=1&add=0"));

        // View_recipe on the soup's title row opens r105's detail.
        row(list, 0).performClick();
        option(R.id.View_recipe);
        assertEquals("r105", recipeShown());
    }

    @Test public void mealPlanDimsPastPlansDeletesOneAndOpensItsRecipe() throws Exception {
        start();
        // Plans r105 on 15 January 2020 and r108 on 1 January 2045. updateDate takes a zero-based
        // month, so 0 is January.
        for (int year : new int[]{2020, 2045}) {
            tapOnRecipe(year == 2020 ? "r105" : "r108", R.id.mealPlanButton);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(year, 0, year == 2020 ? 15 : 1); // 15/01/20 is before 01/01/45
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        mealplanner_SqlOperations plans = new mealplanner_SqlOperations(app);
        plans.open();
        ListView list = list(open("mealplan"), R.id.screen_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Creamy Tomato Soup", ((TextView) row(list, 0).findViewById(R.id.mealplanName)).getText().toString());
        // The past plan, row 0, is drawn at alpha 0.3; the future one is drawn at full alpha.
        assertEquals(0.3f, row(list, 0).findViewById(R.id.mealplan_container).getAlpha(), 0.01);
        assertEquals(1f, row(list, 1).findViewById(R.id.mealplan_container).getAlpha(), 0.01);

        // Deleting from the card's options removes the stored plan. A MealPlanFragment is still
        // shown, and its list is looked up again from it.
        row(list, 0).findViewById(R.id.grid_card).performClick();
        option(R.id.delete_recipe);
        assertEquals(1, plans.getAllMealPlans().size());
        Fragment f = shown();
        assertTrue(f instanceof MealPlanFragment);
        list = list(f, R.id.screen_listview);
        assertEquals(1, list.getAdapter().getCount());

        // The edit_import option on the remaining plan opens r108's detail.
        row(list, 0).findViewById(R.id.grid_card).performClick();
        option(R.id.edit_import);
        assertEquals("r108", recipeShown());
    }

    @Test public void offlineCategoriesOpenFromTheDrawerAndDeleteOnLongPress() {
        // The preferences and two offline categories are written through AppController's
        // offlineDatabase before the activity starts, so the list opens with two rows.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("onboarding", true)
                .putBoolean("onboardingResetEnabled", false).commit();
        AppController store = new AppController(app, null);
        store.offlineDatabase.openWritableWorking();
        store.offlineDatabase.insertMoreRecipes("soups", "Soups", "", "01/02/24");
        store.offlineDatabase.insertMoreRecipes("stews", "Stews", "", "02/02/24");
        start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_offlinecats, 0);
        ListView list = list(shown(), R.id.screen_listview);
        assertEquals(2, list.getAdapter().getCount());

        // After the long-press delete is confirmed, one category remains. It is shown upper-cased
        // as SOUPS.
        row(list, 0).findViewById(R.id.grid_card).performLongClick();
        confirm();
        Fragment f = shown();
        assertTrue(f instanceof OfflineCategoriesFragment);
        list = list(f, R.id.screen_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("SOUPS", ((TextView) row(list, 0).findViewById(R.id.mealplanName)).getText().toString());

        // Tapping the category opens RecipeListFragment with the stored db name, soups, as its
        // category.
        row(list, 0).findViewById(R.id.grid_card).performClick();
        f = shown();
        assertTrue(f instanceof RecipeListFragment);
        assertEquals("soups", ((Category) f.getArguments().getSerializable("category")).getDbname());
    }

    @Test public void firstRunLanguageListsTheServersLanguagesAndReloadsInTheChosenOne() throws Exception {
        // The language list fills from the stub server with two entries, the second being Español.
        start().showFirstRunLanguage();
        Fragment f = shown();
        ListView list = list(f, R.id.screen_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Espa\u00f1ol", list.getAdapter().getItem(1));

        // Picking a language stores "es" under lang, starts MainActivity again and finishes this
        // one. A new instance is built from that intent, and it reports the change to the server.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("es", AppController.preferences.getString("lang", ""));
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(MainActivity.class, reload).setup();
        waitFor(() -> requested("user.php?type=changeLanguage&", "&lang=es&"));
    }

    @Test public void settingsPushToggleAndWebPagesWithTheirParameters() {
        start();
        // The push toggle starts checked. Clicking it writes false to push_toggle.
        CompoundButton push = open("settings").getView().findViewById(R.id.push_toggle);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("push_toggle", true));

        // Web pages get the URL parameters after "?", including email. An openurl link loads the
        // address that follows the prefix, with the device id appended.
        WebView privacy = open("privacypolicy").getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(privacy).getLastLoadedUrl().matches("https://cookbookapp\\.in/RIA/privacy\\.php\\?.*email=.*"));
        WebView page = open("openurl/https://pages.example/help").getView().findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.matches("https://pages\\.example/help\\?.*email=.*") && url.contains("&devid=" + AppController.deviceId));
    }

    @Test public void googleSignInLogsInAndSignOutReverses() {
        start().showSignUpFragment();
        Fragment f = shown();
        TextView status = f.getView().findViewById(R.id.login_status);
        f.getView().findViewById(R.id.google_sign_in).performClick();
        // Sign-in is started for a result. chooseAccount sets the account that comes back. The
        // finally block clears it, so no later result carries this account.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        GoogleSignInApi.chooseAccount(new GoogleSignInAccount("g1", "Ann Cook", "ann@mail.example", null));
        try {
            shadowOf(activity).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
        } finally {
            GoogleSignInApi.chooseAccount(null);
        }
        idle();
        assertTrue(status.getText().toString().startsWith("Logged in as"));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.sign_out_button).getVisibility());

        // Signing out brings back the not_logged_in text and the sign-in buttons.
        f.getView().findViewById(R.id.sign_out_button).performClick();
        idle();
        assertEquals(f.getString(R.string.not_logged_in), status.getText().toString());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.sign_in_buttons).getVisibility());
    }

    @Test public void premiumListsFeaturesAndPricesAndBuyingStaysUnpaid() throws Exception {
        // The monthly SKU and both prices are stored first. The premium screen labels its buttons
        // from them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("monthlyID", "cookbook_premium_monthly").putString("monthlyPrice", "$2.99")
                .putString("annualPrice", "$19.99").commit();
        activity = startWithBilling(app);
        waitFor(() -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumOptionAvailable", false)); // the server's features, stored
        Fragment f = open("premium");
        Adapter features = list(f, R.id.premium_features).getAdapter();
        assertEquals("3 Chicken recipes", features.getItem(0));
        assertEquals("Monthly $2.99", ((TextView) f.getView().findViewById(R.id.premium_monthly)).getText().toString());
        assertEquals("Annual $19.99", ((TextView) f.getView().findViewById(R.id.premium_annual)).getText().toString());

        // Buying monthly starts the purchase for a result with the monthly SKU. No result is
        // delivered, so isPremium stays false.
        f.getView().findViewById(R.id.premium_monthly).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cookbook_premium_monthly", purchase.getStringExtra("sku"));
        assertFalse(AppController.isPremium);
    }
}
