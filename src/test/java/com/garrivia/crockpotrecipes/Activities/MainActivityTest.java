package com.garrivia.crockpotrecipes.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.fragments.LanguageFragment;
import com.garrivia.crockpotrecipes.fragments.PremiumFragment;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.google.android.material.navigation.NavigationView;
import com.lapism.searchview.widget.SearchView;

import hostrun.Screen;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the main screen for a registered user (home data present) or a new one. */
    private MainActivity start(boolean registered, Intent intent) {
        if (registered) {
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("userid", "u1").putBoolean("onboarding", true).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screen.settle(300);
        return activity;
    }

    private MainActivity start() {
        return start(true, new Intent(app, MainActivity.class));
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void open(MainActivity activity, String link) {
        MainActivity.handleDeepLink(link, "", activity.getSupportFragmentManager(), false);
    }

    private static String stubRequests() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1/__stub/requests").openStream()) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void splashAcceptsTermsAndStartsTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Screen.settle(1200);
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("termsaccepted", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinksOpenTheirScreensAndOtherLinksOpenOutside() {
        MainActivity activity = start();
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
        activity.onInit(android.speech.tts.TextToSpeech.SUCCESS);
        open(activity, "https://thecookbk.com/speak/Stir%20well");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Stir well", tts.getLastSpokenText());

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
        assertEquals(com.garrivia.crockpotrecipes.imageSubmission.MainActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("rec42", camera.getStringExtra("shortCode"));
        assertEquals("camera", camera.getStringExtra("action"));
    }
}
