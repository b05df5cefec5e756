/*
 * Application subclass that, at process start, fills the companion's shared preference, utility
 * and Room database singletons, registers a search callback that opens MainActivity with a deep
 * link, and starts ad SDK initialization on a background thread. The analytics tracker is created
 * lazily on first read and reused after that.
 */
package com.garrivia.chickenfree

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import com.garrivia.crockpotrecipes.Activities.MainActivity
import com.garvatia.activities.MySearchLibX
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.gson.Gson
import com.garrivia.crockpotrecipes.R

/**
 * This is a subclass of [Application] used to provide shared objects for this app, such as
 * the [Tracker].
 */
class AnalyticsApplication : com.garrivia.crockpotrecipes.AnalyticsApplication() {

    /**
     * Backing field for trackerP; it stays null until the getter first runs.
     */
    private var tracker: Tracker? = null

    /**
     * Gets the default [Tracker] for this [Application], creating it on first use.
     */
    val trackerP: Tracker?
        @Synchronized get() {
            // The getter is synchronized, so concurrent first calls create only one tracker.
            if (tracker == null) {
                val analytics = GoogleAnalytics.getInstance(this)
                tracker = analytics.newTracker(R.xml.app_tracker)
            }
            return tracker
        }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appPref: AppPref

        @SuppressLint("StaticFieldLeak")
        lateinit var appUtils: AppUtils
        private var gson = Gson()
        lateinit var appDatabase: AppDatabase
    }

    override fun onCreate() {
        super.onCreate()
        appPref = AppPref(applicationContext)
        appUtils = AppUtils(applicationContext)
        // The !! throws at startup if getAppDataBase returns null, so every lateinit in the
        // companion is set before any activity is created.
        appDatabase = AppDatabase.getAppDataBase(applicationContext)!!
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from the application
        // context, not from an activity.
        MySearchLibX.myapp = MySearchLibX.OnSearchClick { value, type, name -> startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("deeplinkURL", MySearchLibX.deepLink(value, type)).putExtra("tag", name)) }
        // Ad SDK initialization runs off the main thread; any exception is printed and otherwise
        // ignored.
        Thread {
            try {
                MobileAds.initialize(this) { }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
}
