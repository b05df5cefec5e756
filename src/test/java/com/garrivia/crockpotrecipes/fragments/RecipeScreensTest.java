package com.garrivia.crockpotrecipes.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.OtherFragments.CookingFragment;
import com.garrivia.crockpotrecipes.R;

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
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        try (InputStream in = new URL("http://127.0.0.1/__stub/reset").openStream()) {
            in.readAllBytes();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void open(String link) {
        MainActivity.handleDeepLink("https://thecookbk.com/" + link, "", activity.getSupportFragmentManager(), false);
        idle();
    }

    private List<String> rows() {
        ListView list = screen().getView().findViewById(R.id.recipeList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dishname)).getText().toString());
        return names;
    }

    private void tapRow(String name) {
        ListView list = screen().getView().findViewById(R.id.recipeList);
        int i = rows().indexOf(name);
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

    @Test
    public void categoryShowsTheServersRecipes() throws Exception {
        open("recipecategory/chicken");
        waitFor(() -> rows().size() == 3);
        assertEquals("Crockpot Chicken Curry", rows().get(0));
        tapRow("Honey Garlic Chicken");
        assertTrue(screen() instanceof RecipeFragment);
    }
}
