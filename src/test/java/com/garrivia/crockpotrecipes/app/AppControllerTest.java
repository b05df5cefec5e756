/*
 * Checks the query suffix that getUrlParams builds. It starts with &email= and carries the device
 * id. It gains a leading &data=1 only when the cookbookPremiumTest preference is true.
 */
package com.garrivia.crockpotrecipes.app;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private String params() {
        return new AppController(RuntimeEnvironment.getApplication(), null).getUrlParams();
    }

    @Test public void urlParametersCarryThePremiumFlagOnlyForAPremiumUser() {
        String free = params();
        assertTrue(free, free.startsWith("&email=") && free.contains("&devid=" + AppController.deviceId));
        assertFalse(free.contains("&data=1"));
        // the purchase path's preference (MainActivity.restorePurchases)
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("cookbookPremiumTest", true).commit();
        // Once the flag is set it comes first, ahead of &email=.
        assertTrue(params().startsWith("&data=1&email="));
    }
}
