package com.garrivia.crockpotrecipes.Activities;

import android.content.Intent;

import hostrun.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone start command (README): starts the server stand-in, then SplashScreen as the launcher would, and prints
 * each screen it leads to. Left out of `mvn test`; run it with
 * `mvn -B -q test -Dtest=StartPhone -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPhone {
    @Test
    public void start() {
        // The server is started first so that it is already listening when the screens
        // SplashScreen leads to send their first requests.
        stubserver.StubServer.start();
        // ACTION_MAIN with CATEGORY_LAUNCHER gives SplashScreen the same intent a home-screen tap
        // would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Screen.run(launcher, 2, 3000);
    }
}
