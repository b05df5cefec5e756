/*
 * Covers first-run language choice and the onboarding web page, whose links are caught by a
 * WebViewClient that acts as a bridge to native code: opening privacy and terms pages, injecting
 * store prices, skipping, buying and restoring. The onboarding helper keeps the WebView and its
 * client, so a test can feed URLs to shouldOverrideUrlLoading directly, as the page would.
 * RecordingWebView.loaded is read as the list of URLs the web view has loaded, javascript: calls
 * included, and is cleared mid-test so later checks see only new loads.
 * BillingClient.completePurchase finishes a pending store payment, so tests can check state both
 * before and after it.
 */
package com.rentavik.cookbooktv.Onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import com.android.billingclient.api.BillingClient;
import com.rentavik.cookbooktv.Language.LanguageActivity;
import com.rentavik.cookbooktv.MainActivity;
import com.rentavik.cookbooktv.R;
import com.rentavik.cookbooktv.TvTest;

import hostrun.Screen;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class OnboardingTest extends TvTest {
    /**
     * Set by onboarding; tests pass page links to bridge as if the page had navigated.
     */
    private WebView web;
    private WebViewClient bridge;

    /**
     * Settling lets the first page load and the price injection finish before a test inspects the
     * loads.
     */
    private OnBoardingMainActivity onboarding(Intent intent) {
        OnBoardingMainActivity activity = start(OnBoardingMainActivity.class, intent);
        web = activity.findViewById(R.id.webView);
        bridge = shadowOf(web).getWebViewClient();
        Screen.settle(500);
        return activity;
    }

    /**
     * Prices reach the page as javascript: calls to setIAPValues with the plan name and its price
     * text, e.g. "monthly" and "$4.99".
     */
    private boolean injected(String key, String value) {
        return RecordingWebView.loaded.contains("javascript:setIAPValues('" + key + "','" + value + "')");
    }

    @Test
    public void firstRunPicksLanguageThenShowsOnboarding() {
        // With no languageselected flag, onboarding first sends the user to the language picker.
        start(OnBoardingMainActivity.class, new Intent());
        LanguageActivity languages = startNext(LanguageActivity.class);
        RadioGroup list = languages.findViewById(R.id.radioGroup1);
        Screen.waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("English", "Español"), Screen.texts(list));

        // Picking a language stores its code and the language_set flag, then reopens onboarding
        // with lang=es in the page URL.
        click(list, "Español");
        assertEquals("es", prefs.getString("lang", ""));
        assertTrue(prefs.getBoolean("language_set", false));
        onboarding(nextStarted());
        String page = RecordingWebView.loaded.get(0);
        assertTrue(page, page.startsWith("file:///android_asset/onboarding/onboardingTVarjun.html?lang=") && page.contains("&lang=es&"));
    }

    @Test
    public void bridgeLinksOpenPagesInjectPricesAndSkip() {
        prefs.edit().putBoolean("languageselected", true).apply();
        OnBoardingMainActivity activity = onboarding(new Intent());

        // The bridge host's privacy and terms paths each open PrivacyAndTerms, loading the
        // matching server page.
        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/privacy");
        String privacy = shadowOf((WebView) startNext(PrivacyAndTerms.class).findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl();
        assertTrue(privacy, privacy.startsWith("http://recipes.example/privacy.php?"));
        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/terms");
        String terms = shadowOf((WebView) startNext(PrivacyAndTerms.class).findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl();
        assertTrue(terms, terms.startsWith("http://recipes.example/terms.php?"));

        String monthly = prefs.getString("monthly", "");
        assertTrue(monthly, monthly.matches("\\$\\d+\\.99"));
        // Cleared so the checks below see only what the refresh link injects.
        RecordingWebView.loaded.clear();
        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/refresh");
        assertTrue(injected("monthly", monthly));
        assertTrue(injected("lifetime", prefs.getString("lifetime", "")));

        // A link outside the bridge host is handed to the system as a view intent rather than
        // loaded in the page.
        bridge.shouldOverrideUrlLoading(web, "https://recipes.example/subscription-terms");
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://recipes.example/subscription-terms"), external.getData());

        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/skip");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prefs.getBoolean("appOpened", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumIsSetOnlyWhenTheStoreTakesPayment() {
        prefs.edit().putBoolean("languageselected", true).putBoolean("appOpened", true).apply();
        // This extra switches to the premium page, which gets its prices injected as it loads.
        OnBoardingMainActivity activity = onboarding(new Intent().putExtra("fromCardView", "fromCardView"));
        assertTrue(RecordingWebView.loaded.get(0).startsWith("file:///android_asset/onboarding/premiumTVarjun.html?"));
        assertTrue(injected("monthly", prefs.getString("monthly", "")));

        // The path carries URL-encoded JSON naming the plan; this only starts the purchase, so
        // nothing is saved and no screen opens until the store confirms.
        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/premium/%7B%22iap%22%3A%22monthly%22%7D");
        Screen.settle(300);
        assertFalse(prefs.getBoolean("monthlySubscribed", false));
        assertNull(nextStarted());

        // Once the payment completes, both the plan flag and premiumapp are set and main starts.
        BillingClient.completePurchase();
        Screen.settle(300);
        assertTrue(prefs.getBoolean("monthlySubscribed", false));
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOpenUrlLinkShowsOnlyTheBundledVideoPlayer() {
        prefs.edit().putBoolean("languageselected", true).apply();
        // An openurl/ extra pointing at the videos page loads the bundled player with the same
        // title query, Stew here; the second case shows any other target is not loaded at all.
        onboarding(new Intent().putExtra("fromCardView", "openurl/http://203.0.113.10/RIA/cookbookVideos.php?title=Stew"));
        assertEquals("file:///android_asset/player/play.html?title=Stew", RecordingWebView.loaded.get(0));

        RecordingWebView.loaded.clear();
        onboarding(new Intent().putExtra("fromCardView", "openurl/https://www.recipes.example/languages"));
        assertFalse(RecordingWebView.loaded.contains("https://www.recipes.example/languages"));
    }

    @Test
    public void restoreClearsASubscriptionTheStoreNoLongerHas() {
        // A subscription flag set locally but absent from the store's purchases is cleared during
        // startup.
        prefs.edit().putBoolean("languageselected", true).putBoolean("appOpened", true).putBoolean("sixMonthSubscribed", true).apply();
        onboarding(new Intent());
        assertFalse(prefs.getBoolean("sixMonthSubscribed", false));
    }

    @Test
    public void aFirstPurchaseFromOnboardingAsksForARestart() {
        prefs.edit().putBoolean("languageselected", true).apply();
        onboarding(new Intent());
        // A purchase from the onboarding path, unlike the premium path, ends in a dialog asking
        // for a restart, which reopens onboarding.
        bridge.shouldOverrideUrlLoading(web, "http://appbridge.example/onboarding/%7B%22iap%22%3A%22lifetime%22%7D");
        Screen.settle(300);
        BillingClient.completePurchase();
        Screen.settle(300);
        assertTrue(prefs.getBoolean("purchased", false));
        assertTrue(dialogSays("Congrats! You're a Premium user."));
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "RESTART");
        startNext(OnBoardingMainActivity.class);
    }

    @Test
    @Config(qualifiers = "fr") // a French device
    public void theLanguagePickerOfflineOffersARetry() throws IOException {
        // The active network is removed to go offline; the original is kept so it can be restored
        // before Retry.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        LanguageActivity languages = start(LanguageActivity.class, new Intent());
        assertTrue(dialogSays("No connection"));

        shadowOf(network).setActiveNetworkInfo(online);
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Retry");
        RadioGroup list = languages.findViewById(R.id.radioGroup1);
        // Two languages, the same list as on a first run.
        Screen.waitFor(() -> list.getChildCount() == 2);

        stub("down"); // a failing server: the same retry
        LanguageActivity failed;
        try {
            failed = start(LanguageActivity.class, new Intent());
            Screen.waitFor(() -> dialogSays("No connection"));
        } finally {
            stub("reset");
        }
        // Retry comes after the reset, so this second load succeeds.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Retry");
        RadioGroup again = failed.findViewById(R.id.radioGroup1);
        Screen.waitFor(() -> again.getChildCount() == 2);

        click(again, "English"); // the app then speaks English, not the device's French
        assertEquals("en", failed.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
