// Stand-in for the Facebook SDK (facebook-android-sdk; sign-in and app events are not rebuilt here): initialisation.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    /**
     * Only logs, unlike the SDK, which sets itself up here.
     */
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdk initialised for " + context.getPackageName());
    }
}
