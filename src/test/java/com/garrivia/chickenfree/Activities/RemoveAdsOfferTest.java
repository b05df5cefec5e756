/*
 * Exercises the remove-ads offer shown after an interstitial ad is dismissed, using TvTest's
 * preferences and helpers. It seeds a user, finished onboarding and a stored price, starts
 * MainActivity, then fires the ad callback twice. First, Later must open the ad's target screen.
 * Then Remove ads must leave both the screen and the flag unchanged until the store purchase
 * completes, after which the flag is set and the second target opens.
 */
package com.garrivia.chickenfree.Activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.rentavik.cookbooktv.TvTest;

import hostrun.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** After an interstitial closes, the remove-ads offer: its stored price, Buy through the store, Later to the ad's target. */
public class RemoveAdsOfferTest extends TvTest {

    private static Fragment shown(MainActivity main) {
        // Runs pending main-looper work so fragment transactions commit before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void offerShowsPriceBuysOnlyWhenPaidAndLaterContinues() {
        // commit writes synchronously, so the seeded values are in place before the activity
        // starts.
        prefs.edit().putString("userid", "u1").putBoolean("onboarding", true).putString("removeAdsPrice", "$3.00").commit();
        MainActivity main = start(MainActivity.class, new Intent());
        Screen.settle(300);
        new AdDismissCallback(main, "https://thecookbk.com/shoppinglist").onAdDismissedFullScreenContent();
        // The list of dialogs is the failure message, so a miss shows what was on screen.
        assertTrue(Screen.dialogs().toString(), dialogSays("Remove ads with just $3"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Later");
        assertTrue(shown(main) instanceof ShoppingListFragment);

        new AdDismissCallback(main, "https://thecookbk.com/mealplan").onAdDismissedFullScreenContent();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove ads");
        Screen.settle(300);
        // Before the purchase completes, the flag is still false and the first target stays shown.
        assertFalse(prefs.getBoolean("removeads_app", false));
        assertTrue(shown(main) instanceof ShoppingListFragment);
        // Only now does the test billing client finish the purchase, so the assertions after it
        // show the flag and the meal plan arriving only after payment.
        BillingClient.completePurchase();
        Screen.settle(300);
        assertTrue(prefs.getBoolean("removeads_app", false));
        assertTrue(shown(main) instanceof MealPlanFragment);
    }
}
