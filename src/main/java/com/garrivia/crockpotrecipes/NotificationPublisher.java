/*
 * Posts the Notification carried in a broadcast's "notification" extra, using "notification-id" as
 * its id (0 if absent), so a repeated id replaces the earlier notification. Exceptions are printed
 * and dropped.
 */
package com.garrivia.crockpotrecipes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
	try {
	    NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
	    Notification notification = (Notification) intent
		.getParcelableExtra("notification");
	    int id = intent.getIntExtra("notification-id", 0);
	    notificationManager.notify(id, notification);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
