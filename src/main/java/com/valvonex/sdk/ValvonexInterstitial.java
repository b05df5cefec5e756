/*
 * Public interstitial handle that owns one AdController, created with a random request ID for this
 * instance. It forwards load and show calls to that controller under a lock and routes the
 * controller's callbacks to the app's listener through ListenerNotifier. After the ad is
 * dismissed, or fails to load or show, the wrapped listener tears the controller down. Any later
 * load or show call then reports INVALID_STATE instead of reaching a controller.
 */
package com.valvonex.sdk;

import android.content.Context;

import com.valvonex.sdk.a.AdController;
import com.valvonex.sdk.a.n.AdRegistry;
import com.valvonex.sdk.g.ListenerNotifier;
import com.valvonex.sdk.g.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ValvonexInterstitial {
    private static final String LOG_TAG = "ValvonexInterstitial";

    private AdController adController;
    private ValvonexInterstitialListener adListener = null;
    /**
     * Guards adController and adListener so that loadAd and showAd do not run while cleanup is
     * destroying the controller.
     */
    private final Object lock = new Object();
    /**
     * Starts as an empty map and is passed by reference on each load; setLocalExtras replaces it
     * and ignores null.
     */
    private Map<String, Object> localExtras = new HashMap<>();
    /**
     * Generated once per instance; the same ID is given to the controller and released from
     * AdRegistry in destroy.
     */
    private String requestId = UUID.randomUUID().toString();
    private String requestToken = null;

    public ValvonexInterstitial(Context context) {
        adController = new AdController(context, this, requestId);
    }

    /**
     * Safe to call twice: after the first call adController is null, so a second call only logs.
     * It does not touch AdRegistry; only destroy releases the request ID.
     */
    private void cleanup() {
        Logger.i(LOG_TAG, "Destroying ad");
        synchronized (lock) {
            adListener = null;
            if (adController != null) {
                adController.destroy();
                adController = null;
            }
        }
    }

    public void destroy() {
        // Release the registry entry first, then drop the listener and destroy the controller.
        AdRegistry.release(requestId);
        cleanup();
    }

    public void loadAd(int zoneId) {
        Logger.i(LOG_TAG, "Loading interstitial with zone ID " + zoneId);
        synchronized (lock) {
            if (adController != null) {
                // Extras and token are read at call time, so setLocalExtras and setRequestToken
                // must come before loadAd to affect this request.
                adController.load(zoneId, localExtras, requestToken);
            }
            else {
                Logger.e(LOG_TAG, "Cannot load ad because it is already destroyed");
                ListenerNotifier.notifyAdFailedToLoad(adListener, this, ErrorCode.INVALID_STATE);
            }
        }
    }

    public ValvonexInterstitial setAdListener(ValvonexInterstitialListener listener) {
        // Wraps the app's listener so that the terminal events (dismissal, load failure and show
        // failure) run cleanup right after the app is notified. Clicks, loads and shows are only
        // forwarded.
        adListener = new ValvonexInterstitialListener() {
            @Override
            public void onAdClicked(ValvonexInterstitial interstitial) {
                ListenerNotifier.notifyAdClicked(listener, interstitial);
            }

            @Override
            public void onAdDismissed(ValvonexInterstitial interstitial) {
                ListenerNotifier.notifyAdDismissed(listener, interstitial);
                cleanup();
            }

            @Override
            public void onAdFailedToLoad(ValvonexInterstitial interstitial, ErrorCode errorCode) {
                ListenerNotifier.notifyAdFailedToLoad(listener, interstitial, errorCode);
                cleanup();
            }

            @Override
            public void onAdFailedToShow(ValvonexInterstitial interstitial, ErrorCode errorCode) {
                ListenerNotifier.notifyAdFailedToShow(listener, interstitial, errorCode);
                cleanup();
            }

            @Override
            public void onAdLoaded(ValvonexInterstitial interstitial) {
                ListenerNotifier.notifyAdLoaded(listener, interstitial);
            }

            @Override
            public void onAdShown(ValvonexInterstitial interstitial) {
                ListenerNotifier.notifyAdShown(listener, interstitial);
            }
        };

        // After cleanup the wrapper is still stored, so a later loadAd or showAd reports
        // INVALID_STATE through it.
        if (adController != null) {
            adController.setListener(adListener);
        }

        return this;
    }

    public ValvonexInterstitial setLocalExtras(Map<String, Object> localExtras) {
        if (localExtras != null) {
            this.localExtras = localExtras;
        }
        return this;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void showAd() {
        synchronized (lock) {
            if (adController != null) {
                adController.show();
            }
            else {
                Logger.e(LOG_TAG, "Cannot show ad because it has already been destroyed");
                ListenerNotifier.notifyAdFailedToShow(adListener, this, ErrorCode.INVALID_STATE);
            }
        }
    }
}
