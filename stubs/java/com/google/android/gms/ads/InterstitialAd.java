// Stand-in for Google Mobile Ads: InterstitialAd. No ad network answers here, so every load ends in
// onAdFailedToLoad(NO_FILL) and nothing is ever shown; requests go to the log under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return false; }
    public boolean isLoading() { return false; }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial requested " + adUnitId);
        // The failure is reported before loadAd returns, unlike the SDK.
        if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void show() {
        Log.i("Ads", "interstitial not loaded, nothing shown");
    }
}
