// Stand-in for the Flurry Analytics agent (not served here): sessions and events go to the log under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) { Log.i("Flurry", "session start " + apiKey); }
    public static void onEndSession(Context context) { Log.i("Flurry", "session end"); }
    public static void logEvent(String event) { Log.i("Flurry", event); }
    public static void logEvent(String event, Map<String, String> params) { Log.i("Flurry", event + " " + params); }
}
