package com.rentavik.cookbooktv;

import android.content.Intent;

import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;

import hostrun.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TV start command (README): starts the server stand-in, then the LEANBACK_LAUNCHER activity as the launcher would,
 * and prints each screen it leads to. Left out of `mvn test`; run it with
 * `mvn -B -q test -Dtest=StartTv -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTv {
    @Test
    public void start() {
        stubserver.StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), OnBoardingMainActivity.class);
        Screen.run(launcher, 5, 3000);
    }
}
