/*
 * Drives the TV app's browsing screens under Robolectric against a stubbed recipe server: device
 * registration, the home rows and sign-in, search, category grids, recipe details with favourites,
 * the favourites grid and cooking mode. Each test seeds shared preferences, starts an activity
 * through the inherited start helper, then polls the rendered view tree with Screen.waitFor until
 * the expected texts appear, because content arrives asynchronously. Outgoing requests are checked
 * with serverReceived. Failure paths switch the stub to "down" and restore it with "reset" in a
 * finally block, so later tests see a working server.
 */
package com.rentavik.cookbooktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.rentavik.cookbooktv.Category.CategoryGridActivity;
import com.rentavik.cookbooktv.CookingMode.CookModeActivity;
import com.rentavik.cookbooktv.Favorites.FavoriteGridActivity;
import com.rentavik.cookbooktv.Language.LanguageActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.RecipeDetails.RecipeDetailsActivity;
import com.rentavik.cookbooktv.Search.MySearchFragment;
import com.rentavik.cookbooktv.Search.SearchActivity;

import hostrun.Screen;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends TvTest {
    /**
     * Text expected in the dialog when a query or a favourites list yields nothing; shared by the
     * search and favourites tests.
     */
    private static final String NO_RECIPES = "Sorry.. No Recipes! :(";

    /**
     * Flattens every text under the activity's decor view, in the order Screen.texts walks the
     * tree, so assertions can compare ordered lists or slices of them.
     */
    private static List<String> shown(Activity activity) {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    /**
     * Waits until all the given texts are present anywhere on screen; order and extra texts are
     * ignored, so use an equality check where those matter.
     */
    private static void waitToShow(Activity activity, String... texts) {
        Screen.waitFor(() -> shown(activity).containsAll(Arrays.asList(texts)));
    }

    /**
     * Stores the user id before starting, since the details requests carry it as _id, then waits
     * for detail_layout to become visible so callers can read ingredients and buttons straight
     * away.
     */
    private RecipeDetailsActivity details(String user, String code) {
        prefs.edit().putString("cookBkId", user).apply();
        RecipeDetailsActivity activity = start(RecipeDetailsActivity.class, new Intent().putExtra("recipeCode", code));
        Screen.waitFor(() -> activity.findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void mainRegistersTheDeviceAndAsksForALanguage() {
        MainActivity main = start(MainActivity.class, new Intent());
        // An empty cookBkId means not yet registered, so polling until it is filled waits for
        // registration; the id must be "u" followed by digits.
        Screen.waitFor(() -> !prefs.getString("cookBkId", "").isEmpty());
        assertTrue(prefs.getString("cookBkId", ""), prefs.getString("cookBkId", "").matches("u\\d+"));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp") // a TV's screen, for more than one card a row
    public void homeShowsTheServersCategoriesAndSettingsAndSignsIn() throws Exception {
        // A preset id skips registration, so the home request can be matched by that id.
        prefs.edit().putString("cookBkId", "tv-home").apply();
        MainActivity main = start(MainActivity.class, new Intent());
        waitToShow(main, "Categories", "Chicken", "3 Recipes", "Soups", "2 Recipes", "Settings", "Premium",
                "Unlock all features", "Languages", "Privacy", "Terms", "Login", "Sync with phone", "Favourites", "Search");
        assertTrue(serverReceived("grid.php?page=home&type=home&_id=tv-home&"));
        // The category card passes the lower-case code, the type "category" and the display name,
        // e.g. "soups", "category", "Soups".
        click(main.getWindow().getDecorView(), "Soups");
        Intent category = nextStarted();
        assertEquals(CategoryGridActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(Arrays.asList("soups", "category", "Soups"), Arrays.asList(category.getStringExtra("recipeCodeID"),
                category.getStringExtra("recipeType"), category.getStringExtra("recipeName")));

        click(main.getWindow().getDecorView(), "Login"); // the picker closed without an account: the row is rebuilt as it was
        // The cancelled result is delivered back to main; settling lets the rebuilt row appear
        // before Login is clicked a second time.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        Screen.settle(1000);
        click(main.getWindow().getDecorView(), "Login");
        // The account is queued before the result arrives so the sign-in handling finds it, and
        // cleared in finally so other tests start signed out.
        GoogleSignInApi.chooseAccount(new GoogleSignInAccount("g1", "Ann Cook", "ann@mail.example", null));
        try {
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        } finally {
            GoogleSignInApi.chooseAccount(null);
        }
        waitToShow(main, "Ann Cook", "Logout");
        // Slicing from Premium to the end compares only the settings and shortcut cards, in order;
        // after sign-in the name and Logout take the place of Login and Sync with phone.
        List<String> settings = shown(main).subList(shown(main).indexOf("Premium"), shown(main).size());
        assertEquals(Arrays.asList("Premium", "Unlock all features", "Languages", "Privacy", "Terms", "Ann Cook", "Logout",
                "Favourites", "Your saved recipes", "Search", "Discover something new"), settings); // each card its own line

        click(main.getWindow().getDecorView(), "Ann Cook"); // signs out: the row offers Login again, as on the next start
        waitToShow(main, "Login", "Sync with phone");
        assertEquals(Arrays.asList("Premium", "Unlock all features", "Languages", "Privacy", "Terms", "Login", "Sync with phone",
                "Favourites", "Your saved recipes", "Search", "Discover something new"), shown(main).subList(shown(main).indexOf("Premium"), shown(main).size()));
        // The default true makes this fail if the key is missing, so sign-out must actually write
        // false.
        assertFalse(prefs.getBoolean("signinsuccess", true));
        assertTrue(new BaseValues(main).getUrlParameters() // requests go with the device's address again
                .contains("email=" + prefs.getString("android_id", "") + "@cookbook.cookbook&"));
    }

    @Test
    public void searchShowsTheMatchesOrSaysThereAreNone() {
        SearchActivity search = start(SearchActivity.class, new Intent());
        MySearchFragment fragment = (MySearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        // The second argument submits the query; a term with no matches shows the no-recipes
        // dialog instead of opening a grid.
        fragment.setSearchQuery("zzz", true);
        Screen.waitFor(() -> dialogSays(NO_RECIPES));

        // A matching query opens its results in a CategoryGridActivity whose title is the query
        // text itself.
        fragment.setSearchQuery("honey garlic", true);
        CategoryGridActivity results = startNext(CategoryGridActivity.class);
        waitToShow(results, "honey garlic", "Honey Garlic Chicken");
    }

    @Test
    public void categoryGridShowsItsRecipesAndOpensOne() throws Exception {
        // The same extras the home screen sends for the Soups card.
        Intent soups = new Intent().putExtra("recipeCodeID", "soups").putExtra("recipeType", "category").putExtra("recipeName", "Soups");
        CategoryGridActivity grid = start(CategoryGridActivity.class, soups);
        waitToShow(grid, "Soups", "Beef and Barley Soup", "Creamy Tomato Soup");
        // The progress indicator must be hidden once the recipes are shown.
        assertEquals(View.GONE, grid.category_progress.getVisibility());

        click(grid.getWindow().getDecorView(), "Creamy Tomato Soup");
        // Clicking a card passes that recipe's code; in the stub data r105 is the tomato soup.
        assertEquals("r105", nextStarted().getStringExtra("recipeCode"));

        stub("down"); // the server failing: the progress goes and the user is told
        try {
            CategoryGridActivity failed = start(CategoryGridActivity.class, soups);
            Screen.waitFor(() -> failed.category_progress.getVisibility() == View.GONE);
            // The failure is reported by a toast, not a dialog.
            assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            stub("reset");
        }
    }

    @Test
    public void recipeDetailsShowIngredientsInPairsAndToggleTheFavourite() throws Exception {
        RecipeDetailsActivity activity = details("tv-details", "r101");
        waitToShow(activity, "Crockpot Chicken Curry", "6 hrs", "Add to favorites");
        // Ingredients are laid out two per row: each child of ingredients_list_1 holds a pair, so
        // four ingredients give two rows.
        LinearLayout rows = activity.findViewById(R.id.ingredients_list_1);
        assertEquals(Arrays.asList("1 kg chicken thighs", "1 onion, chopped"), Screen.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("2 tbsp curry powder", "400 ml coconut milk"), Screen.texts(rows.getChildAt(1)));

        Button favourite = activity.findViewById(R.id.favorite_button);
        // Adding needs no confirmation: the label flips, and the cache goes from empty to "r101"
        // with a count of 1.
        favourite.performClick();
        Screen.waitFor(() -> "Remove from favorites".contentEquals(favourite.getText()));
        Screen.waitFor(() -> prefs.getString("FavrecipeCodes", "").equals("r101") && prefs.getInt("FavrecipeNum", 0) == 1);
        assertTrue(serverReceived("type=setFavourite&favstatus=1&page=r101&_id=tv-details&"));

        favourite.performClick();
        // Removing asks first; the label reverts and the cache empties only after Yes.
        assertTrue(dialogSays("Sure to remove recipe from favorites?"));
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Yes");
        Screen.waitFor(() -> "Add to favorites".contentEquals(favourite.getText()));
        // The defaults "x" and 1 make this fail unless both keys are really reset to empty and
        // zero.
        Screen.waitFor(() -> prefs.getString("FavrecipeCodes", "x").isEmpty() && prefs.getInt("FavrecipeNum", 1) == 0);
        assertTrue(serverReceived("type=setFavourite&favstatus=0&page=r101&_id=tv-details&"));

        LinearLayout blankLine = details("tv-details", "r109").findViewById(R.id.ingredients_list_1); // a blank second ingredient
        // The row holding the blank ingredient shows a single text rather than an empty cell; here
        // the last row also holds one.
        assertEquals(Arrays.asList("4 bell peppers"), Screen.texts(blankLine.getChildAt(0)));
        assertEquals(Arrays.asList("200 g rice", "1 can tomatoes"), Screen.texts(blankLine.getChildAt(1)));
        assertEquals(Arrays.asList("100 g cheese"), Screen.texts(blankLine.getChildAt(2)));

        stub("down"); // the server failing: the progress goes and the user is told
        try {
            RecipeDetailsActivity failed = start(RecipeDetailsActivity.class, new Intent().putExtra("recipeCode", "r101"));
            // On failure detail_layout never becomes visible, so the test waits for loading_bar to
            // be hidden instead.
            Screen.waitFor(() -> failed.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
            assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            stub("reset");
        }
    }

    @Test
    public void aFreeUsersThirdFavouriteOpensThePremiumPage() {
        // Two cached favourites put a free user at the limit, so adding a third shows the premium
        // dialog instead of saving.
        prefs.edit().putString("FavrecipeCodes", "r105,r108").putInt("FavrecipeNum", 2).apply();
        RecipeDetailsActivity activity = details("tv-free", "r102");
        ((Button) activity.findViewById(R.id.favorite_button)).performClick();
        assertTrue(dialogSays("Congrats you found a premium feature."));
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "OK");
        Intent premium = nextStarted();
        assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
        // The extra's value equals its key; the onboarding screen reads it to load the premium
        // page.
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
    }

    @Test
    public void favouritesShowTheServersListOrSayThereAreNone() throws Exception {
        prefs.edit().putString("cookBkId", "u1000").apply(); // no cached codes at first
        FavoriteGridActivity favourites = start(FavoriteGridActivity.class, new Intent());
        List<String> serversList = Arrays.asList("Crockpot Chicken Curry", "6 hrs", "Creamy Tomato Soup", "4 hrs", "Favourites");
        // Equality, not containment: the screen must hold exactly the two cards and the title.
        Screen.waitFor(() -> shown(favourites).equals(serversList));
        // Settling and checking again would catch a later load adding the cards a second time.
        Screen.settle(1500);
        assertEquals(serversList, shown(favourites)); // once each
        // The server's list is cached as comma-separated codes, in the server's order.
        assertEquals("r101,r105", prefs.getString("FavrecipeCodes", ""));

        prefs.edit().putString("FavrecipeCodes", "r102,r108").apply(); // cached codes gone stale, as many as the server's
        FavoriteGridActivity stale = start(FavoriteGridActivity.class, new Intent());
        Screen.waitFor(() -> shown(stale).equals(serversList));
        Screen.settle(1500);
        assertEquals(serversList, shown(stale)); // the stale list's answer, even a later one, does not replace it

        // A user with no favourites on the server and none cached gets the no-recipes dialog.
        prefs.edit().putString("cookBkId", "tv-none").putString("FavrecipeCodes", "").putInt("FavrecipeNum", 0).apply();
        start(FavoriteGridActivity.class, new Intent());
        Screen.waitFor(() -> dialogSays(NO_RECIPES));

        prefs.edit().putString("FavrecipeCodes", "r101").apply(); // the server failing: the cached list's progress goes and the user is told
        stub("down");
        try {
            FavoriteGridActivity failed = start(FavoriteGridActivity.class, new Intent());
            Screen.waitFor(() -> failed.category_progress.getVisibility() == View.GONE);
            assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            stub("reset");
        }
    }

    @Test
    public void cookingModeStepsThroughTheDirections() {
        // Cooking mode opens from the details screen's button, for the recipe loaded there.
        details("tv-cook", "r101").findViewById(R.id.cook_mode_button).performClick();
        CookModeActivity cook = startNext(CookModeActivity.class);
        ViewFlipper steps = cook.findViewById(R.id.viewFlipper_directions);
        // One page per direction: r101 has three, and each page is titled with its number out of
        // the total, counting from 1.
        Screen.waitFor(() -> steps.getChildCount() == 3);
        assertEquals(Arrays.asList("STEP 1/3", "Put everything in the slow cooker."), Screen.texts(steps.getCurrentView()));

        cook.findViewById(R.id.next_button).performClick();
        assertEquals(Arrays.asList("STEP 2/3", "Cook on low for 6 hours."), Screen.texts(steps.getCurrentView()));
        // D-pad right and left move like next and previous, so right from step 2 reaches 3, then
        // left and previous bring it back to 1.
        cook.dispatchKeyEvent(dpad(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("STEP 3/3", Screen.texts(steps.getCurrentView()).get(0));
        cook.dispatchKeyEvent(dpad(KeyEvent.KEYCODE_DPAD_LEFT));
        cook.findViewById(R.id.previous_button).performClick();
        assertEquals("STEP 1/3", Screen.texts(steps.getCurrentView()).get(0));
    }

    /**
     * A key-down event whose source is a D-pad, as a TV remote sends; no key-up is needed for the
     * flipper to move.
     */
    private static KeyEvent dpad(int key) {
        return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, 0, 0, 0, 0, InputDevice.SOURCE_DPAD);
    }
}
