/*
 * Receives cloud push messages for the app and turns them into notifications, scheduled alarms or
 * background refreshes of the local recipe database. onMessage reads the intent extras and drops a
 * message whose maxversion is below the installed version code. It then routes control pushes
 * (cancel scheduled alarms, reload the home page with or without wiping the recipe store) and
 * content pushes, and content pushes end in showNotification. showNotification suppresses
 * duplicates through the push database, honours the user's push toggle, prefetches deep-link
 * content, builds a notification suited to the API level and either posts it or hands it to
 * AlarmManager through scheduleNotification. The appServices field carries the databases and HTTP
 * client shared by every helper; it is opened in onMessage and closed in onDestroy, while alarm
 * request codes persist in shared preferences under nId for cancelScheduledNotifications.
 */
package com.garrivia.crockpotrecipes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.utils.Toaster;
import com.garrivia.crockpotrecipes.utils.DeepLinkPatterns;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.ModelClasses.Category;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onMessage and the registration handlers catch every exception themselves, so a malformed push
 * only prints a stack trace instead of ending the service.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Built lazily on the first message and reused by every helper for recipeDb, pushDb and the
     * HTTP client; it stays null if construction fails, and later helper calls then throw into
     * their own catch blocks.
     */
    AppController appServices = null;
    /**
     * Cached ImageLoader singleton, assigned only the first time an image push configures the
     * loader.
     */
    ImageLoader imageLoader;
    /**
     * Analytics tracker taken from the application object and passed into AppController whenever
     * the controller is built.
     */
    Tracker tracker;

    /**
     * Passes the sender ID to the base class, which uses it when registering this device.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        try {
            Log.i("GCMIntentService", "gcm Device registered: regId = "
                    + registrationId);
            // Only a non-null registration id is forwarded; the log line above runs even for null.
            if (registrationId != null) {
                Log.i("GCMIntentService", "Device registered: regId = "
                        + registrationId);
                Toaster.show(context, "Your device registred with GCM");
                // Hands the new id to DeviceRegistrar; a failure there is printed and not retried
                // here.
                DeviceRegistrar.register(context, registrationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onUnregistered(Context context, String registrationId) {
        try {
            Log.i("GCMIntentService", "Device unregistered");
            // Mirrors onRegistered: DeviceRegistrar receives the id being dropped, and any failure
            // is only printed.
            DeviceRegistrar.unregister(context, registrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each delivered push. The order is fixed: parse maxversion and schedule, set up
     * analytics and open the two databases, then return early for an outdated version or a control
     * push before any content push is handled.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        try {
            Log.e("GCMIntentService", "Received message");

            // Defaults used when an extra is absent: priority "1" (full alert later), empty image
            // and display name, and schedule 0, which means show now.
            String newsUrl = null;
            String pushCategory = "", categoryDisplay = "";
            String priority = "1", img = "";
            String actionBtn = null;
            String message;
            long schedule = 0;


            // Starts true so a missing or unparsable maxversion never blocks the message.
            boolean isVersionValid=true;
            try{
                if(intent.hasExtra("maxversion")){
                    // Example: maxversion "40" with installed versionCode 42 marks the message
                    // invalid, while "42" or higher keeps it. A non-numeric value throws
                    // NumberFormatException, which is caught, so the message stays valid.
                    if(Integer.parseInt(intent.getStringExtra("maxversion"))<context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionCode){
                        isVersionValid=false;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }




            try{
                if(intent.hasExtra("schedule")){
                    // Absolute wall-clock time in milliseconds, compared later against
                    // System.currentTimeMillis(); a value that fails to parse leaves 0, meaning
                    // show immediately.
                    schedule=Long.parseLong(intent.getStringExtra("schedule"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            try {
                // Verbose analytics logging is switched on for each message.
                GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The cast requires the application object to be AnalyticsApplication; if it
                // throws, the catch leaves appServices as it was, possibly null.
                tracker = ((AnalyticsApplication) getApplication()).getTracker(); // Initiate our tracker initating app
                // Created once per service instance; later messages reuse the same controller and
                // its databases.
                if (appServices == null)
                    appServices = new AppController(context, tracker);
                // Both databases are opened before the version and control checks, so even a
                // message that returns early leaves them open until onDestroy closes them.
                appServices.recipeDb.openWritableWorking();//open db
                appServices.pushDb.openWritableWorking();//open db
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Outdated messages stop here, after setup, with nothing shown or fetched.
            if(!isVersionValid){
                return;
            }
            // Control pushes are tested in this order and each one returns, so a message carrying
            // several control extras acts only on the first found: cancel, then killswitch, then
            // updatehomepage.
            if (intent.hasExtra("cancelNotifications")){

                try {
                   // Cancels every alarm whose request code is stored under nId and clears that
                   // list.
                   cancelScheduledNotifications();
                }catch(Exception e){
                    e.printStackTrace();
                }

                return;
            }


            // killswitch wipes the recipe database before refetching the home page; updatehomepage
            // below refetches without wiping.
            if (intent.hasExtra("killswitch")) {
                try{
                prefetchHomePage(context,true);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            }
            if (intent.hasExtra("updatehomepage")) {
                try{
                prefetchHomePage(context,false);}
                catch (Exception e){
                    e.printStackTrace();
                }
                return;
            }

            // Without a deeplink extra the message uses the older format, where the text travels
            // in the price extra.
            if (!intent.hasExtra("deeplink")) {
                // Chat pushes always open the feedback path, with an empty title, priority "1" and
                // no image or action button.
                if (intent.hasExtra("chat")) {
                    Log.i("GCMIntentService", "Received chat push");
                    message = intent.getExtras().getString("price");
                    showNotification(context, message, "thecookbk.com/feedback", null, "", "1", null,schedule,false);

                    return;

                } else {
                    Log.i("GCMIntentService", "Received old push");
                }


                // Bundle.getString returns null for a missing key, so message may be null; it
                // would then enter the duplicate key as the text "null".
                message = intent.getExtras().getString("price");

                if (intent.hasExtra("pushtype")) {
                    try {
                        Integer.parseInt(intent.getExtras().getString("pushtype"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // category decides the deep link, while category_display becomes the notification
                // title.
                if (intent.hasExtra("category")) {
                    try {
                        pushCategory = intent.getExtras().getString("category");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (intent.hasExtra("priority")) {
                    try {
                        priority = intent.getExtras().getString("priority");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (intent.hasExtra("img")) {
                    try {
                        img = intent.getExtras().getString("img");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (intent.hasExtra("category_display")) {
                    try {
                        categoryDisplay = intent.getExtras().getString("category_display");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Toaster.show(context, "");
                try {
                    // Flurry records every legacy push that reaches this point, whether or not a
                    // notification follows.
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("push message", message);
                    articleParams.put("push category", categoryDisplay);
                    FlurryAgent.logEvent("push notification received", articleParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A legacy push without a category is logged but never shown.
                if (pushCategory != null && !pushCategory.isEmpty()) {

                    // Builds a category deep link from the raw category value; showNotification
                    // recognises it by its /recipecategory/ segment and prefetches that category.
                    newsUrl = "thecookbk.com/recipecategory/" + pushCategory;


                    showNotification(context, message, newsUrl, null, categoryDisplay, priority, null,schedule,false);
                }
            } else {
                // Deep-link pushes carry their own URL; message and image are reset so only the
                // message and imgURL extras supply them.
                newsUrl = intent.getExtras().getString("deeplink");
                message = "";
                img = "";
                Log.i("GCMIntentService", "Received deeplink push");
                if (intent.hasExtra("category_display")) {
                    try {
                        categoryDisplay = intent.getExtras().getString("category_display");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (intent.hasExtra("priority")) {
                    try {
                        priority = intent.getExtras().getString("priority");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // calltoaction becomes the label of an extra button that opens the same content
                // intent; an empty or absent value means no button.
                if (intent.hasExtra("calltoaction")) {
                    try {
                        actionBtn = intent.getExtras().getString("calltoaction");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // A missing message or imgURL key yields null rather than an exception, so
                    // both can be null past this point.
                    message = intent.getExtras().getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    img = intent.getExtras().getString("imgURL");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Stays null unless the image download below succeeds; null selects the text
                // layout in showNotification.
                Bitmap bitmap=null;

                Toaster.show(context, "");
                try {
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("push message", message);
                    articleParams.put("push category", categoryDisplay);
                    FlurryAgent.logEvent("push notification received", articleParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The picture is downloaded only for immediate pushes; scheduled ones are always
                // built without it.
                if(img!=null && !img.isEmpty() && schedule==0){
                    try {

                        // These options become the loader's defaults, caching fetched images on
                        // disk and in memory.
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                                .cacheInMemory(true)
                                .displayer(
                                        new FadeInBitmapDisplayer(800, true, false,
                                                false)).resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.drawable.tile_default)
                                .showImageOnFail(R.drawable.tile_default)
                                .showImageOnLoading(R.drawable.tile_default).build();


                        // LruDiskCache's constructor declares IOException, hence this inner catch;
                        // if it fires, imageLoader may still be null, loadImageSync below then
                        // throws into the outer catch, and bitmap stays null.
                        try {
                            // Three download threads, 5 s connect and 20 s read timeouts, and an
                            // LRU disk cache capped at 90,000,000 bytes in the app cache
                            // directory.
                            File cacheDir = StorageUtils.getCacheDirectory(context);
                            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                                    context)
                                    .defaultDisplayImageOptions(options)
                                    .threadPoolSize(3)
                                    .imageDownloader(
                                            new BaseImageDownloader(context, 5000, 20000))
                                    .diskCache(
                                            new LruDiskCache(cacheDir,
                                                    new HashCodeFileNameGenerator(), 90000000))
                                    .build();

                            // The singleton is configured again on every image push.
                            ImageLoader.getInstance().init(configuration);

                            if(imageLoader==null)
                                imageLoader = ImageLoader.getInstance();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Blocks this worker thread until the image is fetched and decoded to
                        // roughly 400x300; a failed load leaves bitmap null either way.
                        bitmap=imageLoader.loadImageSync(img, new ImageSize(400, 300));

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // If building with the bitmap throws, the notification is rebuilt without it.
                    try {
                        showNotification(context, message, newsUrl, bitmap, categoryDisplay, priority, actionBtn,schedule,false);
                    }catch (Exception e){
                        e.printStackTrace();
                        showNotification(context, message, newsUrl, null, categoryDisplay, priority, actionBtn,schedule,false);
                    }
                }
                else
                    showNotification(context, message, newsUrl, null, categoryDisplay, priority, actionBtn,schedule,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error and defers to the base class, whose return value decides whether the library
     * retries.
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }

    @Override
    public void onError(Context context, String errorId) {
        // Non-recoverable errors are only logged; there is no retry or user message.
        Log.i("GCMIntentService", "Received error: " + errorId);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // The count of messages the server discarded is ignored.
        Log.i("GCMIntentService", "Received deleted messages notification");
    }

    /**
     * Closes the databases held by appServices when the service ends; if no message ever built
     * appServices, the dereference throws and is caught, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            appServices.recipeDb.closeWorking();//close db
            appServices.pushDb.closeWorking();//close db
            appServices.recipeDb.closeWorking();//close db
            appServices.searchHistoryDb.closeWorking();//close db
            appServices.shoppingDb.close();//close db
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Posts or schedules one notification. time is 0 for immediate display or an absolute
     * epoch-millisecond moment, and isCancelReq turns a timed call into a cancellation of all
     * stored alarms. The gates, in order, are the duplicate check and the user toggle; after them
     * every failure is caught, so nothing propagates back to onMessage.
     */
    private void showNotification(final Context context, String message, final String newsUrl,
                                  final Bitmap bitmap, String categoryDisplay, String priority, String callToAction,long time,
                                  boolean isCancelReq) {
        // The category display name is the title only on the newest builder branch; older branches
        // use the app name instead.
        String title = categoryDisplay;

        boolean doNotify = true;
        // Day of year, 1 to 366, used to scope duplicate detection to one calendar day.
        int currentDay = 0;
        try {
            currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            try {
                // The duplicate key is message plus day of year. Example: "Slow cooker chili" on
                // day 45 gives "Slow cooker chili45", so the same text again that day is
                // suppressed but shows again on day 46. If the lookup throws, doNotify stays true.
                doNotify = !appServices.pushDb.checkPushExist(message + currentDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (doNotify) {
                // Records the key with its URL so the next identical message on the same day is
                // recognised.
                appServices.pushDb.insertPushMessage(message + currentDay, newsUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (doNotify) {
            try {
                SharedPreferences sPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                // push_toggle defaults to true, so a user who never changed the setting receives
                // pushes; a read failure also leaves doNotify true.
                doNotify = sPreferences.getBoolean("push_toggle", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (doNotify) {
            try {
                // A null priority falls back to "1", the full-alert setting.
                if (priority == null)
                    priority = "1";


                if (newsUrl != null) {
                    // Recipe, category and search links have their content fetched into the local
                    // database, when not already stored, before the notification is built; other
                    // URLs skip this.
                    if (newsUrl.contains("/recipesearch/") || newsUrl.contains("/recipecategory/") || newsUrl.contains("/recipe/"))
                        fetchDeeplinkContent(context, newsUrl);
                }


                // Timestamp shown on the notification: now, or the scheduled time when one was
                // given.
                long when = System.currentTimeMillis();
                if(time!=0)
                    when=time;

                NotificationManager nm = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // MainActivity receives the deep link, message and title as extras.
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("deeplinkURL", newsUrl);
                notificationIntent.putExtra("message", message);
                notificationIntent.putExtra("tag", categoryDisplay);

                try {
                    // notifyID 903 marks a scheduled notification and 112 an immediate one for the
                    // receiving activity.
                    if (time!=0)
                        notificationIntent.putExtra("notifyID", 903);
                    else
                        notificationIntent.putExtra("notifyID", 112);
                } catch (Exception e) {
                    notificationIntent.putExtra("notifyID", 112);
                    e.printStackTrace();
                }

                // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP
                // drops activities above an existing MainActivity.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent contentIntent = null;

                try {
                    // Request codes 10 and 0 keep scheduled and immediate PendingIntents apart.
                    // With FLAG_UPDATE_CURRENT a new intent under the same code replaces the
                    // earlier one's extras, so the latest push of each kind decides what an older
                    // notification of that kind opens.
                    if(time!=0)
                        contentIntent = PendingIntent.getActivity(context, 10,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        contentIntent = PendingIntent.getActivity(context, 0,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } catch (Exception e1) {
                    contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    e1.printStackTrace();
                }

                Notification notification = null;

                // Three builders by API level: 18 and up uses NotificationCompat, 16 and 17 the
                // platform builder with styles, and anything older the deprecated Notification
                // constructor, with no styles and no content intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                    // setAutoCancel dismisses the notification when it is tapped.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_stat_notification_bar_icon_coobook)
                            .setContentTitle(title).setContentText(message).setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(
                                    contentIntent);  //HIGH priority, pops up over top of screen.


                    try {
                        builder.setWhen(when);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                    // With a bitmap the notification uses it as the large icon and expands to the
                    // picture, showing the launcher icon once expanded; without one it expands to
                    // the full message text beside the launcher icon.
                    if (bitmap != null) {

                        builder.setLargeIcon(bitmap);

                        // The call-to-action button reuses contentIntent, so it opens the same
                        // screen as tapping the notification.
                        if (callToAction != null && !callToAction.equals("")) {
                            try {
                                builder.addAction(R.drawable.ic_stat_notification_bar_icon_coobook, callToAction, contentIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle()
                                .bigLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)))
                                .bigPicture(bitmap)
                                .setBigContentTitle(
                                        title)
                                .setSummaryText(message);
                        builder.setStyle(bigStyle);

                    } else {

                        if (callToAction != null && !callToAction.equals("")) {
                            try {
                                builder.addAction(R.drawable.ic_stat_notification_bar_icon_coobook, callToAction, contentIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            builder.setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
                                .bigText(message).setBigContentTitle(
                                        title);

                        builder.setStyle(bigStyle);
                    }

                    // Priority "1" enables default sound, vibration and lights; any other value
                    // only vibrates, waiting 1 ms, buzzing 100 ms and then staying off for 1000
                    // ms.
                    if (priority.equals("1")) {
                        builder.setDefaults(Notification.DEFAULT_ALL);
                    } else {
                        builder.setVibrate(new long[]{1, 100, 1000});
                    }


                    notification = builder.build();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    // The title here is the app name unless a bitmap is present, in which case the
                    // category title replaces it below.
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setContentTitle(context.getString(
                            R.string.app_name)).setContentText(
                            message).setLargeIcon((BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.ic_launcher))).setSmallIcon(
                            R.drawable.ic_stat_notification_bar_icon_coobook).setAutoCancel(true).setContentIntent(
                            contentIntent);
                    try {
                        builder.setWhen(when);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    //use negative values for low priority, and positive values for high priority
                    if (priority.equals("0"))
                        builder.setPriority(Notification.PRIORITY_LOW);      //background priority, does not pop up over top of screen.
                    else
                        builder.setPriority(Notification.PRIORITY_HIGH);

                    // This branch treats "0" as low priority and silent, whereas the compat branch
                    // treats only "1" specially; any other value gets high priority plus sound and
                    // vibration.
                    if (bitmap != null) {
                        builder.setContentTitle(title);
                        if (callToAction != null && !callToAction.equals("")) {
                            try {
                                builder.addAction(R.drawable.ic_stat_notification_bar_icon_coobook,
                                        callToAction, contentIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle(
                                builder).bigPicture(bitmap).setBigContentTitle(title).setSummaryText(message);
                        notification = bigStyle.build();
                    } else {
                        // Without a picture an action button labelled with the category title is
                        // always added, even when callToAction is empty.
                        builder.addAction(R.drawable.ic_stat_notification_bar_icon_coobook, title,
                                contentIntent);
                        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(
                                builder).bigText(message);
                        notification = bigStyle.build();
                    }


                    // Flags and defaults are ORed in after build, so they add to whatever the
                    // builder already set.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    if (!priority.equals("0")) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }


                } else {

                    // Pre-Jelly Bean notifications carry only the icon, ticker text and timestamp.
                    notification = new Notification(
                            R.mipmap.ic_launcher,
                            message, when);

                    title = context.getString(R.string.app_name);

                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    if (!priority.equals("0")) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }


                // Timed path: a cancel request clears all stored alarms, a future time schedules
                // this notification through AlarmManager, and a time already past neither
                // schedules nor shows it. If scheduling throws, the notification is posted at once
                // instead. Immediate posts always use id 112, so each replaces the previous one
                // still on screen.
                if(time!=0){
                    try{
                        Log.e("notification","current time " +System.currentTimeMillis());

                        if(isCancelReq){
                            cancelScheduledNotifications();
                        }
                        else if (System.currentTimeMillis() < time) {

                            Log.e("notification", "scheduling for " + time);
                            AppController.trackEvent(
                                    "Push Notification Scheduled",
                                    "url- " + newsUrl + " message- " + message, time + " ", true);
                            scheduleNotification(notification, time);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        nm.notify(112, notification);
                    }
                }
                else
                    nm.notify(112, notification);

                try {
                    // Rebuilds the controller if it was never created or the static tracker is
                    // unset, then refreshes the tracker field; the rebuilt controller receives the
                    // tracker value held before the refresh.
                    if (appServices == null || AppController.tracker == null) {
                        appServices = new AppController(context, tracker);
                        try {
                            GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tracker = ((AnalyticsApplication) getApplication()).getTracker(); // Initiate our tracker initating app
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Reached by every call that passes the gates, whether the notification was
                    // shown, scheduled or dropped for a past time.
                    AppController.trackEvent("Push Notification Received",
                            "url- " + newsUrl + " message- " + message,
                            "Country- " + AppController.simcountry, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads full recipe records from the given URL and stores them in recipeDb. HTTP failures
     * and unparsable bodies are dropped, and nothing is reported back to the caller.
     */
    private void fetchRecipes(String rGapiurl) {
        try {
            AsyncHttpClient client = appServices.getSyncHttpClient();
            client.get(rGapiurl, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {

                }

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] response) {

                    // Decodes the body with the platform default charset.
                    String newsResponse = new String(response);
                    JSONObject obj;
                    ArrayList<Recipe> mList = new ArrayList<Recipe>();

                    try {

                        JSONArray heroes = new JSONObject(newsResponse)
                                .getJSONArray("recipes");

                        // Each element needs id, name, ingredients and directions, and the record
                        // is skipped if any of them is missing; img, duration, serves and calorie
                        // default to an empty string.
                        for (int i = 0; i < heroes.length(); i++) {
                            obj = heroes.getJSONObject(i);

                            Recipe model = new Recipe();

                            try {
                                model.setShortCode(obj.getString("id"));
                                model.setRecipeName(obj.getString("name"));
                                model.setIngredients(obj.getString("ingredients"));
                                model.setDirectionsString(obj.getString("directions"));


                                try {
                                    model.setImgUrl(obj.getString("img"));
                                } catch (Exception e) {
                                    model.setImgUrl("");
                                    e.printStackTrace();
                                }

                                try {
                                    model.setDuration(obj.getString("duration"));
                                } catch (Exception e) {
                                    model.setDuration("");
                                    e.printStackTrace();
                                }

                                try {
                                    model.setServings(obj.getString("serves"));
                                } catch (Exception e) {
                                    model.setServings("");
                                    e.printStackTrace();
                                }

                                try {
                                    model.setCalorieValue(obj.getString("calorie"));
                                } catch (Exception e) {
                                    model.setCalorieValue("");
                                    e.printStackTrace();
                                }

                                mList.add(model);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            // The whole batch is inserted at once, even if it is empty because
                            // every record was skipped.
                            appServices.recipeDb.insertRecipe(mList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // HTTP failures are ignored and the fetch is not retried.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the stored home page for the current language, optionally wiping recipeDb first.
     * Returns true once the request has been issued without an exception, not once the data has
     * been stored; it returns false only if setup or the request call throws.
     */
    private boolean prefetchHomePage(final Context context,Boolean clearDB) {
        boolean retTemp = false;
        try {
            retTemp = true;
            Log.d("GCMIntentService","prefetch started "+clearDB);
            if(clearDB){
                // Runs before the version lookup, so the lookup sees the wiped store.
                appServices.recipeDb.deleteDatabase();
            }

            final String currentHomePageVersion = appServices.recipeDb.selectCurrentVersion(AppController.language);

            // The base URL is decoded from Base64 at run time; this query asks for the home page.
            String rGapiurl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",Base64.DEFAULT))+"?page=home&type=home";
            // The stored version is sent as hversion only when one exists and is non-empty.
            if (currentHomePageVersion != null && !currentHomePageVersion.isEmpty()) {
                rGapiurl = rGapiurl + "&hversion=" + currentHomePageVersion;
            }
            // getUrlParams supplies the query string shared by all requests; its output is
            // appended as is, with no separator added here.
            rGapiurl = rGapiurl + appServices.getUrlParams();//add all params

            AsyncHttpClient client = appServices.getSyncHttpClient();
            client.get(rGapiurl, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {

                }

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] response) {

                    JSONObject obj;
                    ArrayList<Category> mList = new ArrayList<Category>();

                    try {
                        String newsResponse = new String(response);
                        obj = new JSONObject(newsResponse);

                        // version is required; a response without it throws and nothing is stored.
                        String hversion = obj.getString("version");

                        // The response is stored only when its version differs from the stored one
                        // or none was stored. Example: stored "12" and response "13" rewrite home
                        // and categories, while "12" again leaves the database untouched.
                        if (currentHomePageVersion == null || !hversion.equals(currentHomePageVersion)) {

                            // A missing home, category or recipelist key throws here and abandons
                            // the whole update before anything is written.
                            JSONObject homePage = obj.getJSONObject("home");
                            JSONArray categoryList = obj.getJSONArray("category"), recipeList = obj.getJSONArray("recipelist");

                            for (int i = 0; i < categoryList.length(); i++) {
                                JSONObject e = categoryList.getJSONObject(i);
                                // Each category needs category, name and recipes; incomplete
                                // entries are skipped.
                                Category rc = new Category();

                                try {
                                    rc.setDbname(e.getString("category"));
                                    rc.setName(e.getString("name"));
                                    rc.setRecipelist(e.getString("recipes"));

                                    mList.add(rc);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // The home data is stored with the new version, so the next prefetch
                            // sends it as hversion.
                            appServices.recipeDb.insertHome(homePage, hversion, AppController.language);
                            appServices.recipeDb.insertCategory(mList);

                            ArrayList<String> recipePageList = new ArrayList<String>();

                            for (int i = 0; i < recipeList.length(); i++) {
                                recipePageList.add(recipeList.getString(i));
                            }

                            // recipeDb turns the page list into one string for the follow-up
                            // query; an empty string means no second request.
                            String pageListString = appServices.recipeDb.selectMissingRecipes(recipePageList);

                            if (!pageListString.isEmpty()) {
                                String rGapiurl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",Base64.DEFAULT)) + "?type=recipes&page=" + pageListString;
                                rGapiurl = rGapiurl + appServices.getUrlParams();//add all params
                                // A second, chained request for the recipe bodies, issued from
                                // inside this success callback.
                                fetchRecipes(rGapiurl);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {

                }

            });



            try {
                // The event is logged as soon as the request has been issued, independent of its
                // outcome, and tells a plain refresh apart from a wiping one.
                if(!clearDB)
                    AppController.trackEvent("Special Push Notification",
                            "prefetch" + "",
                            "Country- " + AppController.simcountry, true);
                else
                    AppController.trackEvent("Special Push Notification",
                            "prefetch with clear db" + "",
                            "Country- " + AppController.simcountry, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            retTemp = false;
        }

        return retTemp;

    }

    /**
     * Prefetches the content behind a category, recipe or search deep link into recipeDb when it
     * is not already stored. The key is the part after the matching DeepLinkPatterns pattern, so a
     * URL that does not match leaves the split with one element; reading index 1 then throws, the
     * catch returns false and nothing is fetched. Otherwise it returns true, whether or not a
     * request was needed.
     */
    private boolean fetchDeeplinkContent(final Context context, final String newsUrl) {

        boolean retTemp = false;
        try {
            String type = "";
            String rGapiurl = "";
            retTemp = true;
            if (newsUrl.contains("/recipecategory/")) {
                // Category ids are URL-encoded for the query but checked and stored in raw form.
                String[] arrayTemp = DeepLinkPatterns.recipeCategoryUrl.split(newsUrl);
                String categoryID = arrayTemp[1];
                rGapiurl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",Base64.DEFAULT)) + "?type=category&page=" + URLEncoder.encode(categoryID);
                rGapiurl = rGapiurl + appServices.getUrlParams();//add all params

                // type stays empty when more-recipes data for this category already exists, which
                // skips the request.
                if (!appServices.recipeDb.checkLoadMoreRecipesExist(categoryID, "", "", 0))
                    type = "category";
            } else if (newsUrl.contains("/recipe/")) {
                String[] arrayTemp = DeepLinkPatterns.recipeUrl.split(newsUrl);
                String recipeID = arrayTemp[1];
                // Recipe ids go into the query unencoded.
                rGapiurl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",Base64.DEFAULT)) + "?type=recipes&page=" + recipeID;
                rGapiurl = rGapiurl + appServices.getUrlParams();//add all params

                // A recipe already stored under this id skips the request.
                Recipe modelTemp = appServices.recipeDb.selectRecipe(recipeID);

                if (modelTemp == null)
                    type = "recipe";
            } else if (newsUrl.contains("/recipesearch/")) {
                String[] arrayTemp = DeepLinkPatterns.recipeSearchUrl.split(newsUrl);
                String searchKey = arrayTemp[1];
                // Search requests also pass the language, and their cache key is "search-" plus
                // the language plus the raw term; for example, language "en" and term "stew" give
                // "search-enstew".
                rGapiurl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",Base64.DEFAULT)) + "?type=search&lang="+AppController.language+"&page=" + URLEncoder.encode(searchKey);
                rGapiurl = rGapiurl + appServices.getUrlParams();//add all params
                if (!appServices.recipeDb.checkLoadMoreRecipesExist("search-"+ AppController.language+searchKey, "", "", 0))
                    type = "search";
            }

            // An empty type means the content is already stored or the URL matched none of the
            // three forms.
            if(!type.isEmpty()){

            // Final copies so the anonymous callback can read them.
            final String rGapiurl1 = rGapiurl, type1 = type;
            AsyncHttpClient client = appServices.getSyncHttpClient();
            client.get(rGapiurl1, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] response) {

                    try {
                        JSONObject obj;

                        // Category and search responses are stored as one entry: the raw key from
                        // the URL, the recipes array as JSON text and, when present, topChips.
                        if (type1.equals("category") || type1.equals("search")) {
                            try {
                                Category model = new Category();
                                model.setDbname((type1.equals("category") ? DeepLinkPatterns.recipeCategoryUrl : DeepLinkPatterns.recipeSearchUrl).split(newsUrl)[1]);
                                String newsResponse = new String(response);

                                obj = new JSONObject(newsResponse);

                                JSONArray recipeList = obj.getJSONArray("recipes");
                                try {
                                    // topChips is optional, and its absence is ignored silently.
                                    JSONArray catList = obj.getJSONArray("topChips");
                                    if (catList != null)
                                        model.setTopChips(catList.toString());
                                } catch (Exception e) {
                                }

                                model.setRecipelist_extended(recipeList.toString());
                                appServices.recipeDb.insertMoreRecipes(model, type1, AppController.language,0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (type1.equals("recipe")) {
                            String newsResponse = new String(response);
                            JSONObject obj1;
                            ArrayList<Recipe> mList = new ArrayList<Recipe>();

                            try {

                                JSONArray heroes = new JSONObject(newsResponse)
                                        .getJSONArray("recipes");

                                for (int i = 0; i < heroes.length(); i++) {
                                    obj1 = heroes.getJSONObject(i);

                                    Recipe model = new Recipe();

                                    try {
                                        model.setShortCode(obj1.getString("id"));
                                        model.setRecipeName(obj1.getString("name"));
                                        model.setIngredients(obj1.getString("ingredients"));
                                        model.setDirectionsString(obj1.getString("directions"));


                                        try {
                                            model.setImgUrl(obj1.getString("img"));
                                        } catch (Exception e) {
                                            model.setImgUrl("");
                                            e.printStackTrace();
                                        }

                                        try {
                                            model.setDuration(obj1.getString("duration"));
                                        } catch (Exception e) {
                                            model.setDuration("");
                                            e.printStackTrace();
                                        }

                                        try {
                                            model.setServings(obj1.getString("serves"));
                                        } catch (Exception e) {
                                            model.setServings("");
                                            e.printStackTrace();
                                        }

                                        try {
                                            model.setCalorieValue(obj1.getString("calorie"));
                                        } catch (Exception e) {
                                            model.setCalorieValue("");
                                            e.printStackTrace();
                                        }

                                        mList.add(model);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                try {
                                    appServices.recipeDb.insertRecipe(mList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures leave nothing stored, so a later call for the same link finds it
                // missing and requests it again.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {

                }

            });


        }
        } catch (Exception e) {
            e.printStackTrace();
            retTemp = false;
        }

        return retTemp;

    }


    /**
     * Cancels every alarm recorded by scheduleNotification and then clears the record. Each stored
     * id rebuilds a PendingIntent with the same target and request code; PendingIntent matching
     * ignores extras, so it matches the stored alarm even without the notification extra.
     */
    private void cancelScheduledNotifications() {

        try {
            // The same preferences file, keyed by package name, that holds push_toggle and that
            // scheduleNotification writes to.
            SharedPreferences sPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            String tempString = sPreferences.getString("nId", "");
            // Example: "pushtime42pushtime7" splits into "", "42" and "7"; the empty piece fails
            // to parse and is skipped by the inner catch, while 42 and 7 are cancelled. An empty
            // string splits into one empty piece.
            String[] splitArray = tempString.split("pushtime");
            if (splitArray.length > 0) {
                for (int i = 0; i < splitArray.length; i++) {
                    try {
                        Log.e("split array",splitArray[i]);

                        if(splitArray[i].equals("pushtime")){
                            continue;
                        }

                        int id=Integer.parseInt(splitArray[i]);

                        // Only positive ids are cancelled.
                        if(id>0) {

                            Intent alarmIntent = new Intent(this, NotificationPublisher.class);
                            alarmIntent.putExtra("notification-id", 107);

                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                            alarmManager.cancel(pendingIntent);
                            Log.e("notification cancelling","id: "+id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The list is cleared even if some cancellations failed, so those are not attempted
            // again.
            sPreferences.edit().putString("nId", "").apply();
            try {
                AppController.trackEvent("Special Push Notification",
                        "cancel scheduled notifications" + "",
                        "Country- " + AppController.simcountry, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Arms an RTC_WAKEUP alarm that, at the absolute wall-clock time, broadcasts the prebuilt
     * notification to NotificationPublisher with id 107, waking the device if it is asleep.
     */
    private void scheduleNotification(Notification notification, long time) {

        try {
            Intent notificationIntent = new Intent(this, NotificationPublisher.class);
            Random rand = new Random();
            // A random request code from 0 to 9999 lets several alarms stay pending at once; if
            // two draws collide, they share one PendingIntent, and the newer alarm and
            // notification replace the older ones.
            int requestCode = rand.nextInt(10000);
            notificationIntent.putExtra("notification-id", 107);
            // Notification is Parcelable, so it can travel inside the broadcast intent.
            notificationIntent.putExtra("notification", notification);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // time is the same absolute epoch-millisecond value used as the notification's
            // timestamp.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

            try {
                SharedPreferences sPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String str=sPreferences.getString("nId", "");
                // Appends "pushtime" plus the code, building for example "pushtime42" and then
                // "pushtime42pushtime7", the format cancelScheduledNotifications splits on.
                sPreferences.edit().putString("nId", str+"pushtime"+requestCode).apply(); //saving the pending intent id in preferences, so that it can be cancelled later
                Log.e("notification scheduled","id: "+requestCode);
            }catch(Exception e){
                e.printStackTrace();
            }


            try {
                AppController.trackEvent("Special Push Notification",
                        "scheduled notification" + "",
                        "time "+time, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
