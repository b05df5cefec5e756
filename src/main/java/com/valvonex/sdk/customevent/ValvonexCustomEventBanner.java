/*
 * Adapts the SDK's own AdRenderer to the CustomEventBanner contract. loadBannerAd parses the
 * custom event JSON, builds a banner renderer, starts loading and reports the load outcome to the
 * load listener. showBannerAd then records the container and show listener and starts the
 * renderer. Later render events go to that show listener. Attaching the view and tearing it down
 * are both posted to the main looper, because both touch the view hierarchy.
 */
package com.valvonex.sdk.customevent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.valvonex.sdk.ErrorCode;
import com.valvonex.sdk.a.AdFormat;
import com.valvonex.sdk.a.AdRenderer;
import com.valvonex.sdk.a.AdRendererFactory;
import com.valvonex.sdk.a.RenderEvent;
import com.valvonex.sdk.a.RenderEventListener;
import com.valvonex.sdk.a.ZoneType;
import com.valvonex.sdk.g.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ValvonexCustomEventBanner implements CustomEventBanner {
    private static final String LOG_TAG = "ValvonexCustomEventBanner";

    /**
     * Created by loadBannerAd; it stays null before that call, when the factory returns null, and
     * after destroy.
     */
    private AdRenderer adRenderer = null;
    /**
     * Set only by showBannerAd, along with the show listener. Render events other than load
     * results that arrive before then find both null and are dropped.
     */
    private ViewGroup bannerView = null;
    private CustomEventShowListener customEventShowListener = null;
    /**
     * Read from local extras and handed to the renderer factory.
     */
    private String requestId;

    private ValvonexCustomEventBanner() {}

    /**
     * Returns a new instance on each call; all configuration arrives later through loadBannerAd.
     */
    public static ValvonexCustomEventBanner getInstance(String customEventDataJson) {
        return new ValvonexCustomEventBanner();
    }

    public void destroy() {
        Logger.i(LOG_TAG, "Destroying ValvonexCustomEventBanner");
        // Posted to the main looper so that view removal runs on the UI thread, in order with the
        // RENDERED runnable that adds the view.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    bannerView.removeAllViews();
                    bannerView = null;
                }
                if (adRenderer != null) {
                    adRenderer.destroy();
                    adRenderer = null;
                }
                customEventShowListener = null;
            }
        });
    }

    // Implementation of CustomEventBanner
    public void loadBannerAd(final Context context, final CustomEventLoadListener listener, String customEventDataJson, Map<String,Object> localExtras, String requestToken) {
        // localExtras must be non-null here; a missing key gives a null request ID.
        requestId = (String) localExtras.get("valvonexRequestId");

        // Parse custom event data json
        JSONObject customEventData;
        // Malformed JSON fails the load with INTERNAL_SDK before any renderer exists.
        try {
            customEventData = new JSONObject(customEventDataJson);
        }
        catch (JSONException ex) {
            String errorMsg = "Cannot parse custom event data " + customEventDataJson;
            Logger.e(LOG_TAG, errorMsg);
            listener.onAdFailedToLoad(ErrorCode.INTERNAL_SDK);
            return;
        }

        // Retrieve zone type needed to create ad renderer
        ZoneType zoneType = ZoneType.parse(customEventData.optString("zoneType"));

        // If there is no zone type, then we will not be able to load the ad.
        if (zoneType == null) {
            String errorMsg = "Cannot load custom event because zone type cannot be determined";
            Logger.e(LOG_TAG, errorMsg);
            listener.onAdFailedToLoad(ErrorCode.INTERNAL_SDK);
            return;
        }

        // Create ad renderer event listener
        RenderEventListener renderEventListener = new RenderEventListener() {
            @Override
            public void onEvent(RenderEvent renderEvent) {
                Logger.i(LOG_TAG, "Renderer onEvent() called, with event " + renderEvent.getType());
                // LOADED and FAILED_TO_LOAD go to the load listener captured by this call. Every
                // later event goes to the show listener, which stays null until showBannerAd runs.
                switch (renderEvent.getType()) {
                    case LOADED:
                        listener.onAdLoaded();
                        break;
                    case FAILED_TO_LOAD:
                        listener.onAdFailedToLoad(renderEvent.getErrorCode());
                        break;
                    case RENDERED:
                        // Add ad view to container on main UI thread
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // Posted to the main looper so that addView runs on the UI thread and
                        // onAdShown fires only after the view is attached. The null check covers a
                        // destroy that ran first.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerView != null) {
                                    bannerView.addView(adRenderer.getView());
                                }
                                if (customEventShowListener != null) {
                                    customEventShowListener.onAdShown();
                                }
                            }
                        });
                        break;
                    case FAILED_TO_RENDER:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(renderEvent.getErrorCode());
                        }
                        break;
                    case CLICKED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdClicked();
                        }
                        break;
                    case EXPANDED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdExpanded();
                        }
                        break;
                    case COLLAPSED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdCollapsed();
                        }
                    default:
                        break;
                }
            }
        };

        // Create ad renderer
        String customEventCreative = customEventData.optString("creative", "");
        // Missing keys fall back to defaults. With no adWidth or adHeight the renderer is sized
        // 320 by 50, while "adHeight": 250 gives 250f. A missing creative becomes an empty string,
        // OMID stays off and the passback timeout is 0.
        float customEventAdWidth = (float) customEventData.optDouble("adWidth", 320.0);
        float customEventAdHeight = (float) customEventData.optDouble("adHeight", 50.0);
        boolean customEventIsOmidEnabled = customEventData.optBoolean("isOmidEnabled", false);
        long customJsPassbackTimeout = customEventData.optLong("customJsPassbackTimeout", 0);

        adRenderer = AdRendererFactory.create(context, requestId, zoneType, AdFormat.BANNER, customEventCreative, customEventAdWidth, customEventAdHeight, customEventIsOmidEnabled, renderEventListener, customJsPassbackTimeout);

        // If the ad renderer is null, then this format may not be supported
        if (adRenderer == null) {
            Logger.e(LOG_TAG, "AdRendererFactory returned null for zone type " + zoneType);
            // A null renderer is reported as INVALID_AD_CONTENT, and adRenderer stays null.
            listener.onAdFailedToLoad(ErrorCode.INVALID_AD_CONTENT);
            return;
        }

        // Load ad
        adRenderer.load();
    }

    // Implementation of CustomEventBanner
    public void showBannerAd(final ViewGroup bannerView, CustomEventShowListener customEventShowListener) {
        // The container and listener are stored before start so that events arriving after start
        // find them set. This must follow a loadBannerAd that built a renderer, because adRenderer
        // is used here without a null check.
        this.bannerView = bannerView;
        this.customEventShowListener = customEventShowListener;
        adRenderer.start();
    }
}
