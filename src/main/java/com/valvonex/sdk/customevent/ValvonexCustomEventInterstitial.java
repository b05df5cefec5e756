/*
 * Adapts a Valvonex ad renderer to the custom event interstitial contract. loadInterstitialAd
 * parses the JSON server parameters, builds a renderer through AdRendererFactory and starts
 * loading it, while an event listener forwards renderer events to the load listener or to the show
 * listener. showInterstitialAd must follow a load, since it uses the context and renderer stored
 * there; it shares the renderer with ValvonexFullScreenActivity through ObjectCache keys passed in
 * the intent. destroy releases the renderer, cancels the cached activity and clears the stored
 * references.
 */
package com.valvonex.sdk.customevent;

import android.content.Context;
import android.content.Intent;

import com.valvonex.sdk.ErrorCode;
import com.valvonex.sdk.ValvonexFullScreenActivity;
import com.valvonex.sdk.a.AdFormat;
import com.valvonex.sdk.a.AdRenderer;
import com.valvonex.sdk.a.AdRendererFactory;
import com.valvonex.sdk.a.RenderEvent;
import com.valvonex.sdk.a.RenderEventListener;
import com.valvonex.sdk.a.ZoneType;
import com.valvonex.sdk.g.Logger;
import com.valvonex.sdk.g.ObjectCache;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Interstitial event handling class for rendering Valvonex interstitial ads
 */
public class ValvonexCustomEventInterstitial implements CustomEventInterstitial {

    private static final String LOG_TAG = "ValvonexCustomEventInterstitial";

    private String requestId;
    private Context context = null;
    private AdRenderer adRenderer = null;
    private CustomEventShowListener customEventShowListener = null;
    /**
     * Fixed for the life of the instance; it is handed to the activity in each show intent, and
     * destroy later looks up the same key to find a ValvonexFullScreenActivity.
     */
    private String fullScreenActivityCacheKey = UUID.randomUUID().toString();

    private ValvonexCustomEventInterstitial() { }

    /**
     * Each call builds a new, unloaded instance.
     */
    public static ValvonexCustomEventInterstitial getInstance(String adUnit) {
        return new ValvonexCustomEventInterstitial();
    }

    @Override
    public void destroy() {

        Logger.i(LOG_TAG, "Destroying ValvonexCustomEventInterstitial");

        if (adRenderer != null) {
            adRenderer.destroy();
            adRenderer = null;
        }

        // Only an entry that is a ValvonexFullScreenActivity is cancelled, so an open interstitial
        // closes when its owner is destroyed.
        if (ObjectCache.get(fullScreenActivityCacheKey) != null
                && ObjectCache.get(fullScreenActivityCacheKey) instanceof ValvonexFullScreenActivity) {
            ValvonexFullScreenActivity fsa = (ValvonexFullScreenActivity) ObjectCache.get(fullScreenActivityCacheKey);
            fsa.cancelActivity();
        }
        // The entry is removed whatever it held, so the cache keeps no reference under this key
        // after destroy.
        ObjectCache.remove(fullScreenActivityCacheKey);
        customEventShowListener = null;
        context = null;
    }

    @Override
    public void loadInterstitialAd(Context context,
                                   final CustomEventLoadListener listener,
                                   String serverParameters,
                                   Map<String, Object> localExtras,
                                   String adResponseSnapshot) {

        this.context = context;
        // The request id is read from localExtras as a String; it goes to the renderer factory and
        // later into the show intent.
        requestId = (String) localExtras.get("valvonexRequestId");

        JSONObject serverParametersJson;
        try {
            serverParametersJson = new JSONObject(serverParameters);
        } catch (JSONException ex) {
            Logger.e(LOG_TAG, "Cannot parse custom event data " + serverParameters);
            ex.printStackTrace();
            listener.onAdFailedToLoad(ErrorCode.INVALID_AD_CONTENT);
            return;
        }

        // A null result means the zone type could not be determined, which is reported as an SDK
        // error rather than invalid content.
        ZoneType zoneType = ZoneType.parse(serverParametersJson.optString("zoneType"));
        if (zoneType == null) {
            Logger.e(LOG_TAG, "Cannot load custom event because zone type cannot be determined");
            listener.onAdFailedToLoad(ErrorCode.INTERNAL_SDK);
            return;
        }

        // Load outcomes go to the listener captured here. Render, click and dismiss events go to
        // customEventShowListener, which is read when each event arrives, so they are dropped if
        // show has not run yet or destroy has cleared the field.
        RenderEventListener adRendererEventListener = new RenderEventListener() {
            @Override
            public void onEvent(RenderEvent event) {
                Logger.i(LOG_TAG, "Renderer onEvent() called, with event " + event.getType());

                switch (event.getType()) {
                    case LOADED:
                        listener.onAdLoaded();
                        break;
                    case FAILED_TO_LOAD:
                        listener.onAdFailedToLoad(event.getErrorCode());
                        break;
                    case RENDERED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdShown();
                        }
                        break;
                    case FAILED_TO_RENDER:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(event.getErrorCode());
                        }
                        break;
                    case CLICKED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdClicked();
                        }
                        break;
                    case DISMISSED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdDismissed();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Missing keys fall back to defaults: an empty creative, a 320 by 320 size, OMID off and a
        // passback timeout of 0.
        String creative = serverParametersJson.optString("creative", "");
        float adWidth = (float) serverParametersJson.optDouble("adWidth", 320.);
        float adHeight = (float) serverParametersJson.optDouble("adHeight", 320.);
        boolean isOmidEnabled = serverParametersJson.optBoolean("isOmidEnabled", false);
        long valvonexPassbackTimeout = serverParametersJson.optLong("customJsPassbackTimeout", 0);

        adRenderer = AdRendererFactory.create(
                context,
                requestId,
                zoneType,
                AdFormat.INTERSTITIAL,
                creative,
                adWidth,
                adHeight,
                isOmidEnabled,
                adRendererEventListener,
                valvonexPassbackTimeout);

        // The factory can return null; only a non-null renderer is loaded, and the null case is
        // reported to the load listener as invalid content.
        if (adRenderer != null) {
            adRenderer.load();
        } else {
            Logger.e(LOG_TAG, "AdRendererFactory returned null for zone type " + zoneType);
            listener.onAdFailedToLoad(ErrorCode.INVALID_AD_CONTENT);
        }
    }

    @Override
    public void showInterstitialAd(CustomEventShowListener listener) {
        this.customEventShowListener = listener;

        // A new key is made on each show, and the renderer is put in ObjectCache so the activity
        // can fetch it by the key carried in the intent.
        String rendererKey = UUID.randomUUID().toString();
        ObjectCache.put(rendererKey, adRenderer);
        Intent intent = new Intent(context, ValvonexFullScreenActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("rendererCacheKey", rendererKey);
        intent.putExtra("fullScreenActivityCacheKey", fullScreenActivityCacheKey);
        context.startActivity(intent);
    }

}
