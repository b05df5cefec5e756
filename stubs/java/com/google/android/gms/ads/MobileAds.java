// Stand-in for Google Mobile Ads: MobileAds.initialize reports a finished initialisation with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status is null, unlike the SDK's.
        listener.onInitializationComplete(null);
    }
}
