/*
 * Callback base class for interstitial events; every method defaults to a no-op, so subclasses
 * override only what they handle.
 */
package com.valvonex.sdk;

public abstract class ValvonexInterstitialListener {
    public void onAdClicked(ValvonexInterstitial interstitial) {}
    public void onAdDismissed(ValvonexInterstitial interstitial) {}
    public void onAdFailedToLoad(ValvonexInterstitial interstitial, ErrorCode errorCode) {}
    public void onAdFailedToShow(ValvonexInterstitial interstitial, ErrorCode errorCode) {}
    public void onAdLoaded(ValvonexInterstitial interstitial) {}
    public void onAdShown(ValvonexInterstitial interstitial) {}
}
