/*
 * Receives a scheduled broadcast and may post a one-time discount notification. The first delivery
 * only sets the alarmring preference, so a notification can appear from the second delivery on.
 * Even then it appears only while onTimeOfferViewed is false, appOpenedtime is under 2,
 * POST_NOTIFICATIONS is granted and push_toggle is on. onReceive stores the preferences in a field
 * that showOneTimeNotification reads, so the latter must run only after onReceive. The text
 * carries a percentage derived from two cached prices, the notification opens MainActivity with a
 * flag extra, and a successful post is logged to Firebase Analytics.
 */
package com.garrivia.chickenfree.onboarding_activity.oneTime;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garvatia.service.NotificationChannelFactory;
import com.garvatia.service.ServiceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

import java.util.Locale;

public class sendNotification extends BroadcastReceiver {
    SharedPreferences preferences;
    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        Log.d("calendartime","" +   preferences.getInt("appOpenedtime", 0)+" number from the class "+preferences.getBoolean("alarmring",false)+" premium discount : "+context.getString(R.string.premium_discount)+" , locale: "+ Locale.getDefault().getLanguage());
        if(preferences.getBoolean("alarmring",false)) {
            //notify only if the alarm has rung, onTimeOfferViewed is false, the app has been opened less than 2 times, notifications are permitted and push is enabled
            if(!preferences.getBoolean("onTimeOfferViewed",false)) {
                if(preferences.getInt("appOpenedtime", 0) < 2 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    if(preferences.getBoolean("push_toggle", true)) {
                        showOneTimeNotification(context);
                    }
                }
            }
        }
        else preferences.edit().putBoolean("alarmring",true).apply();

    }

    private void showOneTimeNotification(Context context) {
        Log.d("calendartime","sendOneTimeNotification is inside sendingNotification ");
        try {
            String title = context.getString(R.string.get_it_now);
            String introPrice = preferences.getString("actualIntroprice", "37");
            String monthprice = preferences.getString("actualmonthprice", "100");
            double percentDiscount = 10;

            // Both cached prices must be whole-number strings: a value such as 4.99 makes parseInt
            // throw, and the outer catch then skips the notification.
            if(introPrice!=null) percentDiscount = Integer.parseInt(introPrice);

            double premiumPrice = 100;
            if(monthprice!=null) premiumPrice = Integer.parseInt(monthprice);
            // This is the intro price as a share of the monthly price: the defaults 37 and 100
            // give 37, so percent below becomes 63, while 30 and 120 give 25 and a percent of 75.
            percentDiscount = (percentDiscount/premiumPrice)*100;

            int percent = 10;
            try{
                percent = 100 - (int)Math.round(percentDiscount);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Every literal 10 in the premium_discount text is replaced by the computed percent.
            String message = context.getString(R.string.premium_discount).replace("10",""+percent);

            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("fromOneTimeNotifiacation",true);

            // An existing MainActivity in the task is brought forward, with activities above it
            // cleared, and receives the intent instead of a new instance.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = null;
            // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras; FLAG_IMMUTABLE is added from API 23, where it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent =  PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent =  PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            //a notification channel is needed from Android 8.0
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceHelper.noOp();
                // Channel 101 must exist before posting on API 26 and above; creating it again
                // with the same id keeps the existing channel.
                mNotificationManager.createNotificationChannel(NotificationChannelFactory.createChannel("101", "Notification", NotificationManager.IMPORTANCE_HIGH));
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "101")
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(ringTone)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // Fixed id 1 replaces any earlier notification posted with that id instead of adding
            // another.
            mNotificationManager.notify(1, builder.build());

            // This is reached only when notify did not throw, so the event counts notifications
            // actually handed to the system.
            try {
                FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                String language = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                bundle.putString("language", language);

                fbAnalytics.logEvent("oneTimeNotificationSend", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
