// Stand-in for the Facebook SDK's AppEventsLogger: app activations go to the log under the tag "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) { Log.i("Facebook", "app activated " + context.getPackageName()); }
}
