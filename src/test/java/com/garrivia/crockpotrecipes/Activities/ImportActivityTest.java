/*
 * Runs both ImportActivity classes, from the two app packages, through the same checks. A shared
 * or opened recipe link is wrapped into the import page's u parameter and loaded in the WebView.
 * The page's client then shows progress or failure, or hands links back. Links on the app's own
 * host return to the main screen as deeplinkURL and finish the import; the recipe's own link opens
 * outside; other links stay in the WebView. Without a network the activity shows a retry dialog
 * instead of loading.
 */
package com.garrivia.crockpotrecipes.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.garrivia.crockpotrecipes.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {
    private static final String PAGE = "http://cookbookapp.in/cookbookpro/super/web.php?u=";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every test loops over both classes, which share the layout ids used here.
     */
    private static final Class<?>[] SCREENS = {ImportActivity.class, com.garrivia.chickenfree.Activities.ImportActivity.class};

    private static Activity start(Class<?> screen, Intent intent) {
        // The intent's class is set to the screen under test; the cast lets one helper build
        // either activity.
        return (Activity) Robolectric.buildActivity((Class<Activity>) screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static WebView page(Activity activity) {
        return activity.findViewById(R.id.webView_main);
    }

    @Test public void sharedAndLinkedRecipesLoadTheImportPageWhichHandsBackTheAppsLinks() {
        for (Class<?> screen : SCREENS) {
            Activity shared = start(screen, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://stews.example/beef"));
            String url = shadowOf(page(shared)).getLastLoadedUrl();
            // A shared link is marked source=browserShare and carries the app name.
            assertTrue(url, url.startsWith(PAGE) && url.contains("&appname=") && url.endsWith("&source=browserShare"));
            assertEquals("https://stews.example/beef", Uri.parse(url).getQueryParameter("u"));
            assertEquals(View.VISIBLE, shared.findViewById(R.id.progress_wheel).getVisibility());
            WebViewClient client = shadowOf(page(shared)).getWebViewClient();
            // The wheel stays up until the page reports finished.
            client.onPageFinished(page(shared), url);
            assertEquals(View.GONE, shared.findViewById(R.id.progress_wheel).getVisibility());
            // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the error brings up the failure
            // panel.
            client.onReceivedError(page(shared), -2, "offline", url);
            assertEquals(View.VISIBLE, shared.findViewById(R.id.rel_import_failed).getVisibility());
            // A link on the app's host is consumed, passed to the next screen as deeplinkURL, and
            // the import activity finishes.
            assertTrue(client.shouldOverrideUrlLoading(page(shared), "https://thecookbk.com/viewforks"));
            assertEquals("https://thecookbk.com/viewforks", shadowOf(shared).getNextStartedActivity().getStringExtra("deeplinkURL"));
            assertTrue(shared.isFinishing());

            // Opened as a view intent, the link loses its own query: ref=mail is absent from u and
            // the source is deepLink.
            Activity linked = start(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("https://stews.example/beef?ref=mail")));
            url = shadowOf(page(linked)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(PAGE) && url.endsWith("&source=deepLink"));
            assertEquals("https://stews.example/beef", Uri.parse(url).getQueryParameter("u"));
            client = shadowOf(page(linked)).getWebViewClient();
            // The page's link back to the recipe is consumed and opened as a view of that URL;
            // another URL on the same site returns false and loads in the WebView.
            assertTrue(client.shouldOverrideUrlLoading(page(linked), "https://stews.example/beef"));
            assertEquals(Uri.parse("https://stews.example/beef"), shadowOf(linked).getNextStartedActivity().getData());
            assertFalse(client.shouldOverrideUrlLoading(page(linked), "https://stews.example/other"));
        }
        // a shared link with a query of its own reaches the import page whole
        String link = "https://stews.example/beef?serves=4&diet=keto";
        String url = shadowOf(page(start(ImportActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link)))).getLastLoadedUrl();
        // getQueryParameter decodes u, so equality shows the link's own & and = were encoded
        // rather than split into the import page's query, while the view intent above dropped its
        // query.
        assertEquals(link, Uri.parse(url).getQueryParameter("u"));
    }

    @Test public void offlineTheImportOffersRetry() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        for (Class<?> screen : SCREENS) {
            // Set offline at the top of each round, since the previous round restored the network.
            shadowOf(network).setActiveNetworkInfo(null);
            Activity activity = start(screen, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://stews.example/beef"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
            // Nothing is loaded while offline.
            assertNull(shadowOf(page(activity)).getLastLoadedUrl());
            shadowOf(network).setActiveNetworkInfo(online);
            // With the network back, the positive button retries; idling the looper lets the
            // posted load run.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(page(activity)).getLastLoadedUrl().startsWith(PAGE));
        }
    }
}
