/*
 * Starts DietExploreActivity for the keto app under Robolectric in two cases. With the stub server
 * running and a stored f preference, it waits for the plans and checks the request's path and
 * query. With no active network, it expects a dialog titled with the no-connection string and a
 * Retry button.
 */
package com.garrivia.chickenfree.Diet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.garrivia.crockpotrecipes.R;
import hostrun.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DietExploreActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private DietExploreActivity start() {
        // setup() runs create, start and resume, so any load begun in onCreate is already under
        // way when this returns.
        return Robolectric.buildActivity(DietExploreActivity.class, new Intent(app, DietExploreActivity.class).putExtra("appName", "keto")).setup().get();
    }

    @Test public void theKetoPlansFromTheServerAreRead() {
        StubServer.start();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("f", "veg").commit();
        DietExploreActivity activity = start();
        // Loading is asynchronous, so the test polls until plans is set instead of asserting at
        // once.
        Screen.waitFor(() -> activity.plans != null);
        assertFalse(activity.plans.isEmpty());
        assertEquals(7, activity.days.size());
        // The stored f value veg must appear in the query, showing that the preference feeds the
        // URL; the appname parameter must also be present.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("/plans/keto.php?g=m&f=veg&") && r.contains("appname=keto.weightloss.diet.plan")));
    }

    @Test public void offlineThePlansOfferRetry() {
        // A null active network makes connectivity checks report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
