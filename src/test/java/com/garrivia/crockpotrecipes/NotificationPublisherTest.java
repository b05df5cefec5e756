/*
 * Checks both NotificationPublisher receivers: the one in this package and the one under
 * chickenfree. Each must take the Notification from the "notification" extra and the id from
 * "notification-id", and post it under that id.
 */
package com.garrivia.crockpotrecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {
    /**
     * The title carries the id. A publisher that posted under another id, or posted another
     * notification, fails the title match.
     */
    private void postsTheNotificationItIsHanded(BroadcastReceiver publisher, int id) {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "default").setContentTitle("Dinner " + id).build();
        publisher.onReceive(context, new Intent().putExtra("notification", notification).putExtra("notification-id", id));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals("Dinner " + id, shadowOf(manager).getNotification(id).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test public void bothPublishersPostTheirNotification() {
        // Distinct ids, 7 and 8, keep the two posts apart in the shared notification manager.
        postsTheNotificationItIsHanded(new NotificationPublisher(), 7);
        postsTheNotificationItIsHanded(new com.garrivia.chickenfree.NotificationPublisher(), 8);
    }
}
