/*
 * Drives the app's home-screen widget providers through Robolectric's widget host. Each test
 * creates a widget, inflates the view the provider built, clicks its parts and checks the activity
 * intents those clicks start. The article widgets get their data from the app's preferences file.
 * The first article test writes stored JSON before the widget exists. The second lets a scheduled
 * WorkManager job fetch from StubServer and store the result. It then replays the refresh
 * broadcast into the provider by hand, so its steps must run in order: create, wait for stored
 * values, tap, deliver.
 */
package com.garrivia.chickenfree.NewWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import com.garrivia.chickenfree.Widgets.AppWidget;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;
import com.garvatia.activities.SearchFoodXActivity;
import hostrun.Screen;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's widget manager acts as the host: createWidget runs the provider for
     * a new id, and getViewFor inflates the remote views the provider set, with their click
     * intents attached.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The same preferences file the providers read and write, named after the package; the tests
     * commit to it so values are in place before the provider runs.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    /** Taps a view of the widget and returns the screen it opened. */
    private Intent tap(View widget, int id) {
        // getNextStartedActivity removes the intent it returns, so each tap sees only what its own
        // click started, and null when the click started no activity.
        widget.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test public void multifunctionalWidgetButtonsOpenTheirScreens() {
        View widget = host.getViewFor(host.createWidget(MultifunctionalWidget.class, R.layout.app_widget));
        // Each tap checks one part. Shopping list and favourites carry a deeplinkURL, and the main
        // card opens MainActivity with none. Explore and voice search go to SearchFoodXActivity,
        // and voice also sets fromWidget to the string true.
        assertEquals("thecookbk.com/shoppinglist", tap(widget, R.id.widget_shoppinglist).getStringExtra("deeplinkURL"));
        Intent main = tap(widget, R.id.widget_maincard);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("deeplinkURL"));
        assertEquals("deeplink.example/viewCollections", tap(widget, R.id.widget_favourite).getStringExtra("deeplinkURL"));
        assertEquals(SearchFoodXActivity.class.getName(), tap(widget, R.id.widgetExploreRecipes).getComponent().getClassName());
        Intent voice = tap(widget, R.id.widget_voicesearch);
        assertEquals(SearchFoodXActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("true", voice.getStringExtra("fromWidget"));
    }

    @Test public void articleWidgetShowsAStoredArticleAndOpensIt() {
        // Stored before the widget is created, because the provider reads the article list when it
        // first draws; the id 42 is what the tap must put into the reading-room link.
        prefs.edit().putString("articlejsonval", "[{\"Author\":\"Ann\",\"id\":42,\"Title\":\"Stews\",\"img\":[\"http://images.example/a.png\"],"
                + "\"decsription\":[\"Why stews taste better the next day\"]}]").commit();
        View widget = host.getViewFor(host.createWidget(ArticleAppWidget.class, R.layout.article_app_widget));
        // The body text is the first description entry of the first stored article.
        assertEquals("Why stews taste better the next day", ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
        assertTrue(tap(widget, R.id.widgetLayout).getStringExtra("deeplinkURL").endsWith("readingRoom.html?id=42"));
    }

    @Test public void articleWidgetSchedulesTheRefreshThatStoresTheServersArticle() throws Exception {
        StubServer.start();
        // Initialized before the widget exists, so the provider finds a WorkManager when it
        // schedules its job.
        WorkManager.initialize(app, new Configuration.Builder().build()); // what the manifest's startup provider does
        int id = host.createWidget(AppWidget.class, R.layout.article_widget); // the first one enables the provider
        // Exactly one job tagged appwidget is expected; get() blocks on the future for the current
        // list.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("appwidget").get().size());
        // Both keys are awaited because a check on the title alone could pass between the separate
        // writes.
        Screen.waitFor(() -> !prefs.getString("currentArticletitle", "").isEmpty() && !prefs.getString("endgradient", "").isEmpty()); // stored one by one
        assertTrue(prefs.getString("startgradient", "").startsWith("#"));
        // The fetch must have asked StubServer for the widget article of this package.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("/RIA/article.php?type=widget&appname=" + app.getPackageName())));
        // Waits until the widget shows the fetched title, so the later change can be told apart
        // from the first draw.
        Screen.waitFor(() -> articleTitle(id).equals(prefs.getString("currentArticletitle", "")));
        // Overwrites the stored title before the tap, so the refresh has a known value to redraw
        // from.
        prefs.edit().putString("currentArticletitle", "Stews").commit();
        assertNull(tap(host.getViewFor(id), R.id.imageView)); // the refresh button opens no screen: it asks for an update
        // The refresh tap went out as a broadcast; the last one recorded is the one it just sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        new AppWidget().onReceive(app, sent.get(sent.size() - 1)); // as the system hands it to the provider
        // The widget must now show the title written above.
        Screen.waitFor(() -> articleTitle(id).equals("Stews"));
    }

    /**
     * Reads the title text in the host's current view for widget id; the waits poll it.
     */
    private String articleTitle(int id) {
        return ((TextView) host.getViewFor(id).findViewById(R.id.article_text)).getText().toString();
    }
}
