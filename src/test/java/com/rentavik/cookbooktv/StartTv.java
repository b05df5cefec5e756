package com.rentavik.cookbooktv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;

import hostrun.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TV start command (README): starts the server stand-in, then the LEANBACK_LAUNCHER activity as the launcher would,
 * and prints each screen it leads to; a new user picks English and takes the onboarding's "Not now", then the launcher
 * starts again for the returning user. Left out of `mvn test`; run it with
 * `mvn -B -q test -Dtest=StartTv -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTv {
    @Test
    @Config(qualifiers = "w960dp-h540dp") // a TV's screen
    public void start() {
        stubserver.StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), OnBoardingMainActivity.class);
        // Follows at most five screens and lets each settle for 3 s; "English" is clicked on the
        // last one shown.
        TvTest.click(Screen.run(launcher, 5, 3000).getWindow().getDecorView(), "English");
        System.out.println("  (picks English)");
        WebView page = Screen.run(TvTest.nextStarted(), 1, 3000).findViewById(R.id.webView);
        // Hands the bridge address straight to the page's WebViewClient, as the page's own "Not
        // now" link would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://appbridge.example/skip");
        System.out.println("  (takes \"Not now\")");
        Screen.run(TvTest.nextStarted(), 5, 3000);
        System.out.println("-- the launcher again, as a returning user");
        // The same intent as at first; anything that differs for the returning user comes from
        // state the first run left behind.
        Screen.run(launcher, 5, 3000);
    }
}
