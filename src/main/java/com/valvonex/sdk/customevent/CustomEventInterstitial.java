/*
 * Interstitial adapter contract: load from custom event JSON, local extras and a request token,
 * then show it while reporting to a show listener.
 */
package com.valvonex.sdk.customevent;

import android.content.Context;

import java.util.Map;

public interface CustomEventInterstitial extends CustomEvent {
    void loadInterstitialAd(Context context, CustomEventLoadListener customEventLoadListener, String customEventDataJson, Map<String,Object> localExtras, String requestToken);
    void showInterstitialAd(CustomEventShowListener customEventShowListener);
}
