package com.rentavik.cookbooktv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import hostrun.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The TV tests' fixture: the server stand-in, an unpaid store account, the app's preferences, started screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvTest.RecordingWebView.class)
public abstract class TvTest {
    protected SharedPreferences prefs;

    @Before
    public void startServerAndStore() {
        stubserver.StubServer.start();
        // The billing account's purchases are static, so they are cleared here and each test
        // starts with an account that owns nothing.
        BillingClient.clearPurchases();
        // The recorded addresses are static, so they are cleared here and no test sees another
        // test's loads.
        RecordingWebView.loaded.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Tests read and write the preferences file that is named after the app's package.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Drops the images still loading for this test's screens, so they reach no later test. */
    @After
    public void stopImageLoads() {
        Glide.tearDown();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the app asks for next, once it has (failing if it asks for another). */
    protected static <T extends Activity> T startNext(Class<T> type) {
        // This is a one-element array so the lambda can hand out the intent it polled.
        Intent[] next = new Intent[1];
        // a started intent without a component is a system request (the search's microphone permission): not a screen
        Screen.waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        // If the app started a different screen, the failure names both classes.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    protected static Intent nextStarted() {
        // Each call removes the intent from the queue, so every started intent is seen only once;
        // it gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static boolean dialogSays(String message) {
        // This is a substring test over the joined title, message and buttons of every dialog
        // still showing.
        return Screen.dialogs().toString().contains(message);
    }

    /** Whether the server stand-in received a request whose path and query hold the text. */
    protected static boolean serverReceived(String text) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1/__stub/requests").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text);
        }
    }

    /** Asks the server stand-in for "down" (it fails every request, as a failing server would) or "reset" (up again, data as at its start). */
    protected static void stub(String action) throws IOException {
        new URL("http://127.0.0.1/__stub/" + action).openStream().close();
    }

    /** Clicks what shows the text, as a user picking it would. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Runs the main-thread work the click posted, so the test sees what the click caused.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View root, String text) {
        // Only the whole text matches, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every address a web view was given to load (pages and javascript: calls), in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        public static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Records the address before delegating, so the shadow still keeps the last loaded
            // URL.
            loaded.add(url);
            super.loadUrl(url);
        }
    }
}
