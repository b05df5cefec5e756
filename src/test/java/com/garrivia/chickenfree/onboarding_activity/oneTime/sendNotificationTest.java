/*
 * Calls the one-time offer receiver's onReceive directly, as an alarm would, and checks what
 * Robolectric's notification manager recorded. Progress between calls is kept in the app
 * preferences: the first alarm posts nothing and the second posts the discount. Nothing is
 * expected once the app-open count is set or the offer is marked viewed.
 */
package com.garrivia.chickenfree.onboarding_activity.oneTime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class sendNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * A new receiver each time, so any state carried between alarms must live outside the
     * instance.
     */
    private void alarm() {
        new sendNotification().onReceive(app, new Intent(app, sendNotification.class));
    }

    @Test public void theDiscountPostsOnTheSecondAlarmWithTheComputedPercentage() {
        // Granted so posting is allowed where the platform requires the notification permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // 45 against a monthly 150 is 30 percent of the price, so the text must read 70% off.
        prefs.edit().putString("actualIntroprice", "45").putString("actualmonthprice", "150").commit();
        alarm();
        assertEquals(0, notifications.size());
        alarm();
        // Posted with id 1 on channel 101, and that channel must exist afterwards.
        Notification shown = notifications.getNotification(1);
        assertEquals("Premium at 70% off, just for you", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("101", shown.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("101"));
        // Tapping it opens MainActivity with the fromOneTimeNotifiacation flag.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("fromOneTimeNotifiacation", false));

        // Cleared so the final count covers only the next two alarms: one with appOpenedtime at 2,
        // one with it at 0 but the offer viewed; neither may post.
        app.getSystemService(NotificationManager.class).cancelAll();
        prefs.edit().putInt("appOpenedtime", 2).commit();
        alarm();
        prefs.edit().putInt("appOpenedtime", 0).putBoolean("onTimeOfferViewed", true).commit();
        alarm();
        assertEquals(0, notifications.size());
    }
}
