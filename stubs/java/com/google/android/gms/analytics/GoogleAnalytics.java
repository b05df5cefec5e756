// Stand-in for Google Analytics v4 (play-services-analytics, not served here): hands out trackers and the logger.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Logger getLogger() { return logger; }

    public Tracker newTracker(int configResId) { return new Tracker(configResId); }
}
