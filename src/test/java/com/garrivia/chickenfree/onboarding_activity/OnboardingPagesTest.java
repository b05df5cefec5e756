/*
 * Checks the URL bridge of the onboarding activity's WebView and of the community page's client.
 * Each test feeds a link through shouldOverrideUrlLoading as the page would. It then checks the
 * screen started, the preferences written, the request sent or the device call made. onboarding
 * stores the WebView and its client in fields the tests then use, so it must run first. Starting
 * activities, reading started screens, the preferences and the server log are used through TvTest,
 * which this class extends.
 */
package com.garrivia.chickenfree.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.billingclient.api.BillingClient;
import com.facebook.login.widget.LoginButton;
import com.garrivia.chickenfree.MainFragments.community.CommunityUrlClient;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.Activities.SplashScreen;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.rentavik.cookbooktv.TvTest;

import hostrun.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The newer app's onboarding, premium and community pages: each link the page loads does what its branch says. */
public class OnboardingPagesTest extends TvTest {
    private WebView web;
    private WebViewClient bridge;

    private OnBoardingMainActivity onboarding(Intent intent) {
        OnBoardingMainActivity activity = start(OnBoardingMainActivity.class, intent);
        web = activity.findViewById(R.id.webView);
        // The client the activity installed on its WebView, taken from the shadow so links can be
        // fed to it directly.
        bridge = shadowOf(web).getWebViewClient();
        return activity;
    }

    /** Loads the link as the page would, and returns the screen it starts (its intent). */
    private static Intent follow(WebViewClient client, WebView view, String url, Class<?> screen) {
        // The client must consume the link by returning true, or the WebView would load it itself;
        // the URL is the failure message so a failing link names itself.
        assertTrue(url, client.shouldOverrideUrlLoading(view, url));
        // Reads the next started screen, so any screen started earlier must already have been
        // drained or this returns the wrong intent.
        Intent next = nextStarted();
        assertEquals(url, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void onboardingLinksFollowVibrateOpenAndSkip() throws Exception {
        OnBoardingMainActivity activity = onboarding(new Intent());
        // With no extra the activity loads the onboarding page from assets with the language in
        // the query.
        assertTrue(RecordingWebView.loaded.get(0).startsWith("file:///android_asset/onboarding/onboarding.html?lang="));

        // A follow link carrying an encoded payload; the assertions below expect it to follow the
        // category named Desserts with db name desserts.
        String followDesserts = "http://thecookbk.com/follow/%7B%22status%22%3Atrue%2C%22dbName%22%3A%22desserts%22%2C%22Name%22%3A%22Desserts%22%7D";
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline first: the link must be dropped, leaving no followed category after the short
        // wait.
        shadowOf(network).setActiveNetworkInfo(null);
        bridge.shouldOverrideUrlLoading(web, followDesserts);
        Screen.settle(300);
        assertTrue(activity.appValues.pushDb.getAllFollowing().isEmpty());
        // The network is put back so the second try stores one following row and sends the follow
        // request.
        shadowOf(network).setActiveNetworkInfo(online);
        bridge.shouldOverrideUrlLoading(web, followDesserts);
        Screen.waitFor(() -> activity.appValues.pushDb.getAllFollowing().size() == 1);
        assertEquals("Desserts", activity.appValues.pushDb.getAllFollowing().get(0).getName());
        assertTrue(serverReceived("nolanApi.php?followCat=true&category=desserts&follow=true"));

        bridge.shouldOverrideUrlLoading(web, "http://app-bridge.example/vibrate");
        // The vibrate link buzzes for 50 ms.
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Each page link opens PrivacyAndTerms; starting that screen with the returned intent
        // checks that it loads the matching php page with an email query.
        for (String page : new String[]{"privacy", "terms"}) {
            Intent intent = follow(bridge, web, "http://app-bridge.example/" + page, PrivacyAndTerms.class);
            String shown = shadowOf((WebView) start(PrivacyAndTerms.class, intent).findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl();
            assertTrue(shown, shown.startsWith("https://cookbookapp.in/RIA/" + page + ".php?email="));
        }

        // An openurl2 link goes to MainActivity with the whole link as deeplinkURL and the
        // secondmainactivity flag set.
        String link = "http://thecookbk.com/openurl2/https://recipes.example/web.php";
        Intent deepLink = follow(bridge, web, link, MainActivity.class);
        assertEquals(link, deepLink.getStringExtra("deeplinkURL"));
        assertTrue(deepLink.getBooleanExtra("secondmainactivity", false));

        bridge.shouldOverrideUrlLoading(web, "http://app-bridge.example/frompremiumBack");
        // Going back from premium finishes the onboarding activity; skip still works afterwards on
        // the same instance.
        assertTrue(activity.isFinishing());

        // Skip starts MainActivity with target none and writes three flags; premiumapp is read
        // with default true, so the assert proves false was stored.
        Intent main = follow(bridge, web, "http://app-bridge.example/skip", MainActivity.class);
        assertEquals("none", main.getStringExtra("target"));
        assertTrue(prefs.getBoolean("appOpened", false));
        assertFalse(prefs.getBoolean("premiumapp", true));
        assertTrue(prefs.getBoolean("newAssistantParameter", false));
    }

    @Test
    public void premiumPageShowsStorePricesAndOnlyAPaidPurchaseSetsTheFlag() {
        // The fromCardView extra makes the activity load the premium page instead.
        OnBoardingMainActivity activity = onboarding(new Intent().putExtra("fromCardView", "fromCardView"));
        String page = RecordingWebView.loaded.get(0);
        assertTrue(page, page.startsWith("file:///android_asset/onboarding/premium.html?lang="));
        // Finishing the page makes the activity query store prices and push them into the page;
        // the settle gives the billing answer time to arrive.
        bridge.onPageFinished(web, page);
        Screen.settle(1500);
        // The monthly entry is stored as two parts joined by b;b: a price that must look like a
        // dollar amount ending in .99, and a second value passed to the page unquoted.
        String[] monthly = prefs.getString("monthly", "").split("b;b");
        assertTrue(monthly[0], monthly[0].matches("\\$\\d+\\.99"));
        assertTrue(RecordingWebView.loaded.contains("javascript:setIAPValues('monthly','" + monthly[0] + "'," + monthly[1] + ")"));
        // The six-month entry is pushed as its period P6M, and lifetime with whatever price was
        // stored.
        assertTrue(RecordingWebView.loaded.contains("javascript:setIAPValues('6month_period','P6M')"));
        assertTrue(RecordingWebView.loaded.contains("javascript:setIAPValues('lifetime','" + prefs.getString("lifetime", "-") + "')"));

        // Picking the six-month plan starts a purchase but sets nothing until the store reports it
        // paid.
        bridge.shouldOverrideUrlLoading(web, "http://app-bridge.example/premium/%7B%22iap%22%3A%226month%22%7D");
        Screen.settle(300);
        assertFalse(prefs.getBoolean("sixMonthSubscribed", false));
        // Only after completePurchase are the six-month and premium flags set.
        BillingClient.completePurchase();
        Screen.settle(300);
        assertTrue(prefs.getBoolean("sixMonthSubscribed", false));
        assertTrue(prefs.getBoolean("premiumapp", false));

        // The premium popup link records the cancel press and opens a dialog; pressing Later
        // finishes the activity.
        bridge.shouldOverrideUrlLoading(web, "http://app-bridge.example/premiumpop");
        assertTrue(prefs.getBoolean("cancelPressedPremium", false));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Later");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void communityLinksOpenTheirScreens() {
        // A registered user with onboarding done, so MainActivity starts on its normal path.
        prefs.edit().putString("userid", "u1").putBoolean("onboarding", true).commit();
        MainActivity main = start(MainActivity.class, new Intent());
        Screen.settle(300);
        // Drains every screen MainActivity started on launch, so follow reads only those the links
        // start.
        while (nextStarted() != null) { }
        // The client is built around a fresh WebView; no page is loaded into it.
        WebView view = new WebView(main);
        CommunityUrlClient client = new CommunityUrlClient(main, main, prefs, new AppController(main, null), new LoginButton(main), null, "cookbook");

        // Settings goes to MainActivity with a settings deeplink extended by a query that includes
        // the email.
        String settings = follow(client, view, "http://thecookbk.com/settings", MainActivity.class).getStringExtra("deeplinkURL");
        assertTrue(settings, settings.startsWith("http://thecookbk.com/settings?") && settings.contains("&email="));
        // Google signup starts an activity for result with request code 0.
        client.shouldOverrideUrlLoading(view, "http://thecookbk.com/googleSignup");
        assertEquals(0, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals("termsofuse", follow(client, view, "http://appbridge.example/terms", PrivacyAndTerms.class).getStringExtra("termsofuse"));
        // Premium opens the onboarding activity in its premium mode and records where the purchase
        // began.
        assertEquals("fromCardView", follow(client, view, "http://appbridge.example/premium", OnBoardingMainActivity.class).getStringExtra("fromCardView"));
        assertEquals("PremiumBuyFromVideoHomeClient", prefs.getString("PremiumBuyFrom", ""));
        // The video payload is JSON in the path; its id, title and channel become the player URL's
        // ycode, ytitle and ypub.
        String video = follow(client, view, "http://appbridge.example/learnVideos/[{\"id\":\"v1\",\"title\":\"Stew\",\"channelname\":\"Cook\"}]", MainActivity.class).getStringExtra("deeplinkURL");
        assertTrue(video, video.startsWith("http://thecookbk.com/openurl2/file:///android_asset/newplayer/playUnified.html?ycode=v1&ytitle=Stew&ypub=Cook&"));

        // Skip starts the splash screen, marks the app opened and finishes MainActivity.
        follow(client, view, "http://appbridge.example/skip", SplashScreen.class);
        assertTrue(prefs.getBoolean("appOpened", false));
        assertTrue(main.isFinishing());
    }
}
