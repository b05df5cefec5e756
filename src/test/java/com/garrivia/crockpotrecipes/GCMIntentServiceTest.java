/*
 * Hands push messages to the service as GCM would and checks what each one leads to. A push can
 * post a notification whose tap opens MainActivity with a deeplink, or post nothing when
 * suppressed. A scheduled push sets an alarm that NotificationPublisher later posts, and another
 * push cancels alarms. Home-page pushes send refresh requests. Each push builds, runs and destroys
 * its own service instance. Preferences, the notification manager and the alarm manager keep their
 * state across pushes within a test.
 */
package com.garrivia.crockpotrecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadows over the application's managers. They are read after each push to see what the
     * service posted or scheduled.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** Hands a push to the service as GCM does (a RECEIVE broadcast started as a command); the service stops after it. */
    private void push(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as key, value pairs, so the argument count must be even.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        // The looper read from the service's mServiceLooper field is idled, so the command is
        // handled before the service is destroyed.
        shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
        service.destroy();
    }

    private String openedLink() {
        // Shown pushes are read under notification id 112. The saved intent of its content
        // PendingIntent is the one a tap would start.
        Intent opened = shadowOf(notifications.getNotification(112).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("deeplinkURL");
    }

    @Test public void pushesPostNotificationsScheduleThemOrShowNothing() {
        push("deeplink", "https://thecookbk.com/shoppinglist", "message", "Your list", "category_display", "Shopping");
        assertEquals("https://thecookbk.com/shoppinglist", openedLink());
        assertEquals("Shopping", notifications.getNotification(112).extras.getString(Notification.EXTRA_TITLE));
        // With no deeplink, a category push opens thecookbk.com/recipecategory/ followed by the
        // category, here soups.
        push("price", "Slow cooker soups", "category", "soups");
        assertEquals("thecookbk.com/recipecategory/soups", openedLink());
        // A chat push opens thecookbk.com/feedback.
        push("chat", "1", "price", "We answered you");
        assertEquals("thecookbk.com/feedback", openedLink());

        // Clears what was shown, so that notifications.size() staying 0 below proves the next
        // three pushes posted nothing.
        app.getSystemService(NotificationManager.class).cancelAll();
        push("deeplink", "https://thecookbk.com/shoppinglist", "message", "Your list");           // already shown today
        push("deeplink", "https://thecookbk.com/mealplan", "message", "Plan", "maxversion", "-1"); // for older versions
        // With push_toggle false the push is dropped. The toggle is set back to true afterwards so
        // that the scheduled case can post.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("push_toggle", false).commit();
        push("deeplink", "https://thecookbk.com/mealplan", "message", "Plan");
        assertEquals(0, notifications.size());
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("push_toggle", true).commit();

        // The trigger time is one day ahead: 86,400,000 ms.
        long later = System.currentTimeMillis() + 86_400_000L;
        push("deeplink", "https://thecookbk.com/mealplan", "message", "Dinner plan", "schedule", String.valueOf(later));
        assertEquals(0, notifications.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(later, alarm.getTriggerAtMs());
        // Hands the alarm's saved intent to the publisher, as the alarm firing would. The
        // scheduled notification is then posted under id 107.
        new NotificationPublisher().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("Dinner plan", notifications.getNotification(107).extras.getString(Notification.EXTRA_TEXT));

        // A cancelNotifications push leaves no alarm scheduled.
        push("cancelNotifications", "1");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test public void homePagePushesRefreshTheStoredHome() throws Exception {
        StubServer.start();
        // Resets the stub server's request log, so the final count covers only this test.
        new java.net.URL("http://127.0.0.1/__stub/reset").openStream().close();
        DB_Sqlite_Operations store = new DB_Sqlite_Operations(app);
        for (String kind : new String[]{"updatehomepage", "killswitch"}) {
            push(kind, "1");
            // After each push the stored current version for "en" starts with "h". Deleting the
            // database between kinds makes the second check depend only on its own push.
            store.openWritableWorking();
            assertTrue(kind, store.selectCurrentVersion("en").startsWith("h"));
            store.deleteDatabase();
        }
        // One home-page fetch per kind, two in all.
        assertEquals(2, StubServer.requests().stream().filter(r -> r.contains("/RIA/grid.php?page=home&type=home")).count());
    }
}
