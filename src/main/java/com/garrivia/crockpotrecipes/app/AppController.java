/*
 * Holds app-wide state in static fields, reloaded from SharedPreferences each time an instance is
 * built, and gives each instance its own two HTTP clients and handles to the local SQLite stores.
 * The URL parameter builders, the network checks and the analytics helpers read that shared state.
 * The constructor must therefore run before any static helper that touches preferences or
 * homeStore. Setters write their values back to preferences at once, so the next constructor reads
 * them again.
 */
package com.garrivia.crockpotrecipes.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.garrivia.chickenfree.Data.MySQLiteHelper;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_CLEARABLES;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_OTHERS;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_SEARCH;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

import cz.msebera.android.httpclient.Header;

/**
 * Values and helpers shared across the whole app: device and user state, URL parameters, http clients,
 * analytics and the local stores.
 */
public class AppController {
    public static boolean debugging = false;

    /**
     * Reassigned by every constructor; static helpers such as IncrFavCount, isNewUser and
     * setLanguage dereference it, so they need an instance built first.
     */
    public static SharedPreferences preferences;
    /**
     * The constructor replaces this only when given a non-null tracker, so building with null
     * keeps the earlier one.
     */
    public static Tracker tracker;
    static FirebaseAnalytics firebaseAnalytics;
    public static String deviceId = "", senderId = "YOUR_GCM_SENDER_ID";
    public static String country = "", simcountry = "", language = "en", networkType = "";
    public static String appVersion = "", homeKey = "en", eventLabel = "";
    public static String userName = "", userEmail = "", userProfilePic = "", userCoverPic = "", userId = "default";
    public static String referralId = "", referralValidity = "", inviteImageUrl = "", featuresCacheKey = "en", categoryFlag = "";
    public static String monthlyProductId = "", annualProductId = "", monthlyPrice = "", annualPrice = "";
    public static boolean isPremium, premiumOverride, premiumAvailable, premiumOptionAvailable, referralPremium;
    public static boolean adsRemoved, adsDisabled, hideBannerAd, showExitDialog = true, billingEnabled = true, enableInAppPurchase;
    public static boolean isLoggedIn, isNewSession = true, imageUploaded, imageUploadsEnabled, imageUploadsUnlocked;
    public static boolean activityDestroyed, newTransition, refresh_favourites;
    public static int launchCount, welcomeCount, signUpPromptCount, maxTrials, favcount;
    public static int common_click_counter = 3, common_alt_click_counter = 5;
    /**
     * Set by initialize and never cleared in this class, so it stays true for the rest of the
     * process.
     */
    static boolean initialized;
    /**
     * Points at the recipe store of the most recently built instance; hasHomeData reads through
     * it.
     */
    static DB_Sqlite_Operations homeStore;

    Context context;
    AsyncHttpClient client;
    SyncHttpClient syncClient;
    public long availableMemory;
    public DB_Sqlite_Operations recipeDb;
    public DB_Sqlite_Operations_LOGS offlineDatabase;
    public DB_Sqlite_Operations_SEARCH searchHistoryDb;
    public DB_Sqlite_Operations_OTHERS responseCache;
    public DB_Sqlite_Operations_CLEARABLES pushDb;
    public MySQLiteHelper shoppingDb;

    public AppController(Context context, Tracker tracker) {
        this(context, tracker, null);
    }

    public AppController(Context context, Tracker tracker, FirebaseAnalytics analytics) {
        // Keeps the application context when there is one, so an instance held by long-lived code
        // does not keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (tracker != null) AppController.tracker = tracker;
        if (analytics != null) firebaseAnalytics = analytics;
        preferences = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
        client = new AsyncHttpClient();
        // 30 * 1000 = 30000 ms is the timeout for both clients.
        client.setTimeout(30 * 1000);
        syncClient = new SyncHttpClient();
        syncClient.setTimeout(30 * 1000);
        deviceId = preferences.getString("android_id", "");
        if (deviceId.isEmpty()) {
            // New id: the seconds since the epoch followed by a draw from 0 to 59, with no
            // padding, so 1234567890 and 42 give "123456789042". It is stored so later runs reuse
            // the same id.
            deviceId = System.currentTimeMillis() / 1000 + "" + new Random().nextInt(60);
            preferences.edit().putString("android_id", deviceId).apply();
        }
        // country must be set before getSimCountry runs, because it is that method's fallback.
        country = this.context.getResources().getConfiguration().locale.getCountry();
        simcountry = getSimCountry();
        language = preferences.getString("lang", "en");
        homeKey = featuresCacheKey = language; // the stores keep home and in-app details per language
        launchCount = preferences.getInt("launchcount", 0);
        maxTrials = preferences.getInt("maxtrials", 0);
        inviteImageUrl = preferences.getString("invite_imgurl", "");
        monthlyProductId = preferences.getString("monthlyID", "");
        annualProductId = preferences.getString("annualID", "");
        monthlyPrice = preferences.getString("monthlyPrice", "");
        annualPrice = preferences.getString("annualPrice", "");
        premiumOptionAvailable = preferences.getBoolean("cookbookPremiumOptionAvailable", false);
        referralPremium = preferences.getBoolean("referalpremium", false);
        referralValidity = preferences.getString("referalpremiumvalidity", "");
        isPremium = preferences.getBoolean("cookbookPremiumTest", false);
        imageUploaded = preferences.getBoolean("imageuploaded", false);
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // If the lookup fails, appVersion keeps its previous value ("" on the first build).
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Chained choice: no active network gives "", Wi-Fi gives "wifi", LTE gives "4G", and
            // anything else gives whatever getSubtypeName reports.
            networkType = info == null ? "" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? "4G" : info.getSubtypeName();
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            // Bytes to MiB: 2147483648 / 1048576 = 2048. A failure in the network lookup above
            // skips this line, so availableMemory stays 0.
            availableMemory = memory.availMem / 1048576L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after simcountry, so the label carries the SIM or network country when one was
        // found.
        eventLabel = "Language- " + language + " Country- " + simcountry;
        refreshUserState();
        // recipeDb and the static homeStore are the same object, and each new instance points
        // homeStore at its own store.
        recipeDb = homeStore = new DB_Sqlite_Operations(this.context);
        offlineDatabase = new DB_Sqlite_Operations_LOGS(this.context);
        searchHistoryDb = new DB_Sqlite_Operations_SEARCH(this.context);
        responseCache = new DB_Sqlite_Operations_OTHERS(this.context);
        pushDb = new DB_Sqlite_Operations_CLEARABLES(this.context);
        shoppingDb = new MySQLiteHelper(this.context);
    }

    /**
     * Tries the SIM country, then the network country, accepting each only if it has two letters,
     * and lowercases with Locale.US so "US" always becomes "us". Any exception, or no usable
     * value, falls back to the locale country, which can be "".
     */
    String getSimCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = tm.getSimCountryIso();
            if (sim != null && sim.length() == 2) return sim.toLowerCase(Locale.US);
            String network = tm.getNetworkCountryIso();
            if (network != null && network.length() == 2) return network.toLowerCase(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country.toLowerCase(Locale.US);
    }

    /** "&data=1&email=..&appname=..&country=..&devid=.." appended to every server URL. */
    public String getUrlParams() {
        String params = "";
        // "_id" is added only for a real id; "default" is the value meaning no saved user.
        if (userId != null && !userId.isEmpty() && !userId.equals("default")) params += "&_id=" + userId;
        if (isPremium) params += "&data=1";
        int versionCode = 0;
        try {
            // A failed lookup leaves versionCode at 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a stored email, a synthetic address built from deviceId is sent in its place.
        String email = userEmail == null || userEmail.isEmpty() ? deviceId + "@cookbook.cookbook" : userEmail;
        // Only the email is URL-encoded, using the single-argument URLEncoder.encode; every other
        // value is appended as it is. The result always starts with "&", which getQueryParams
        // relies on.
        return params + "&email=" + URLEncoder.encode(email) + "&appname=" + context.getPackageName() + "&country=" + country
                + "&devid=" + deviceId + "&simcountry=" + simcountry + "&version=" + appVersion
                + "&versioncode=" + versionCode + "&inputlan=" + language + "&lang=" + language;
    }

    /** The same parameters for a URL that has no query yet. */
    public String getQueryParams() {
        // Swaps the leading "&" for "?", so "&email=x&…" becomes "?email=x&…"; this depends on
        // getUrlParams always beginning with "&".
        return "?" + getUrlParams().substring(1);
    }

    public AsyncHttpClient getHttpClient() {
        return client;
    }

    public SyncHttpClient getSyncHttpClient() {
        return syncClient;
    }

    public static boolean isOnline(Context context, boolean anyNetwork) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With anyNetwork false only a connected Wi-Fi network counts; with true, any
            // connected network does. An exception gives false.
            return info != null && info.isConnected() && (anyNetwork || info.getType() == ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void trackEvent(String category, String action, String label, boolean interactive) {
        // Sends to each backend that is set, and either may be missing. interactive is inverted
        // into the non-interaction flag.
        if (tracker != null)
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                    .setNonInteraction(!interactive).build());
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("label", label);
            // Characters other than letters, digits and "_" are replaced to form the event name,
            // so "My Recipes!" becomes "My_Recipes_".
            firebaseAnalytics.logEvent(category.replaceAll("[^A-Za-z0-9_]", "_"), bundle);
        }
    }

    /**
     * Uses only the tracker passed in, with the shared eventLabel; no Firebase event is logged.
     */
    public static void logEvent(String category, String action, Tracker eventTracker, boolean interactive) {
        if (eventTracker != null)
            eventTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                    .setLabel(eventLabel).setNonInteraction(!interactive).build());
    }

    public static void IncrFavCount() {
        favcount++;
        // The count is persisted right away, and refreshUserState reloads it from "favcount".
        preferences.edit().putInt("favcount", favcount).apply();
    }

    public static void setLanguage(String lang) {
        // The three keys change together; the constructor later restores all of them from "lang".
        language = homeKey = featuresCacheKey = lang;
        preferences.edit().putString("lang", lang).apply();
    }

    public static void saveUserId(String id) {
        userId = id;
        preferences.edit().putString("userid", id).apply();
    }

    public static boolean isNewUser() {
        // Reads the stored id rather than the userId field; "default" is returned when no id has
        // been saved.
        return preferences.getString("userid", "default").equals("default");
    }

    /** True once after the app version changed (the first run counts as no change). */
    public static boolean isAppUpdated() {
        // On the first run the default equals appVersion, so the result is false. With "1.0"
        // stored and "1.1" running, the result is true once; "1.1" is then stored and the next
        // call gives false. Objects.equals copes with a null versionName.
        boolean updated = !java.util.Objects.equals(preferences.getString("appversion", appVersion), appVersion);
        preferences.edit().putString("appversion", appVersion).apply();
        return updated;
    }

    /** True once after the language changed. */
    public static boolean isLanguageChanged() {
        // Same pattern as isAppUpdated, using the "serverlang" key.
        boolean changed = !preferences.getString("serverlang", language).equals(language);
        preferences.edit().putString("serverlang", language).apply();
        return changed;
    }

    /** Whether the home page of the current language is in the recipe store. */
    public static boolean hasHomeData() {
        // homeStore is static, so a controller must have been built first; the store is opened
        // again on every call.
        homeStore.openWritableWorking();
        String home = homeStore.selectHomeJson(language);
        return home != null && !home.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Once per process: counts this launch. */
    public static void initialize() {
        // Nothing here checks initialized, so each call adds one; callers check isInitialized
        // before calling.
        initialized = true;
        launchCount++;
        preferences.edit().putInt("launchcount", launchCount).apply();
    }

    /** Ads on clicks only for users who have not bought premium and have ads on. */
    public static boolean allowAdsOnClicks(Context context, boolean anyNetwork) {
        // The network check runs last, and only when none of the ad-off flags is set.
        return !isPremium && !adsRemoved && !adsDisabled && isOnline(context, anyNetwork);
    }

    public void refreshUserState() {
        // Copies the stored values into the statics; userId falls back to "default", which
        // getUrlParams and isNewUser treat as no user.
        isLoggedIn = preferences.getBoolean("logged_in", false);
        userName = preferences.getString("personName", "");
        userEmail = preferences.getString("personEmail", "");
        userProfilePic = preferences.getString("personPhoto", "");
        userCoverPic = preferences.getString("personCover", "");
        referralId = preferences.getString("referalid", "");
        userId = preferences.getString("userid", "default");
        favcount = preferences.getInt("favcount", 0);
    }

    public void saveUserProfile(String name, String email, String photoUrl, String refId) {
        // Writes only to preferences; the static user fields keep their old values until
        // refreshUserState runs.
        preferences.edit().putString("personName", name).putString("personEmail", email)
                .putString("personPhoto", photoUrl).putString("referalid", refId).apply();
    }

    public void clearUserData() {
        // logged_in and userid are not removed, so after the refresh isLoggedIn and userId keep
        // their stored values while the profile fields return to "".
        preferences.edit().remove("personName").remove("personEmail").remove("personPhoto")
                .remove("personCover").remove("referalid").apply();
        refreshUserState();
    }

    /** Tells the server that a shopping-list item (or with "1" the whole recipe) was removed or added. */
    public void sendShoppingListData(Context context, String recipeCode, String item, boolean added) {
        // When offline, nothing is sent and nothing is queued.
        if (!isOnline(context, true)) return;
        try {
            // Same Base64-encoded user endpoint as DeviceRegistrar. A null recipeCode or item
            // makes URLEncoder throw, and the catch below only logs it.
            String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT))
                    + "?type=shoppinglist&rcode=" + URLEncoder.encode(recipeCode, "UTF-8") + "&item="
                    + URLEncoder.encode(item, "UTF-8") + "&add=" + (added ? 1 : 0) + getUrlParams();
            // The request runs on the asynchronous client, and both outcomes are ignored.
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // recipe screens
    public com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_COLLECTIONS db_sqlite_operations_collections;
}
