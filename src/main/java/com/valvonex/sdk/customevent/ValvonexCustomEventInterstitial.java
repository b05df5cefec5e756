package com.valvonex.sdk.customevent;

import android.content.Context;
import android.content.Intent;

import com.valvonex.sdk.ErrorCode;
import com.valvonex.sdk.ValvonexFullScreenActivity;
import com.valvonex.sdk.a.e_2;
import com.valvonex.sdk.a.f_2;
import com.valvonex.sdk.a.g_2;
import com.valvonex.sdk.a.h_2;
import com.valvonex.sdk.a.m;
import com.valvonex.sdk.g.i_2;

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
    private com.valvonex.sdk.a.d_2 adRenderer = null;
    private CustomEventShowListener customEventShowListener = null;
    private String fullScreenActivityCacheKey = UUID.randomUUID().toString();

    private ValvonexCustomEventInterstitial() { }

    public static ValvonexCustomEventInterstitial getInstance(String adUnit) {
        return new ValvonexCustomEventInterstitial();
    }

    @Override
    public void destroy() {

        i_2.e(LOG_TAG, "Destroying ValvonexCustomEventInterstitial");

        if (adRenderer != null) {
            adRenderer.destroy();
            adRenderer = null;
        }

        if (com.valvonex.sdk.g.d_2.a(fullScreenActivityCacheKey) != null
                && com.valvonex.sdk.g.d_2.a(fullScreenActivityCacheKey) instanceof ValvonexFullScreenActivity) {
            ValvonexFullScreenActivity fsa = (ValvonexFullScreenActivity) com.valvonex.sdk.g.d_2.a(fullScreenActivityCacheKey);
            fsa.cancelActivity();
        }
        com.valvonex.sdk.g.d_2.b(fullScreenActivityCacheKey);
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
        requestId = (String) localExtras.get("valvonexRequestId");

        JSONObject serverParametersJson;
        try {
            serverParametersJson = new JSONObject(serverParameters);
        } catch (JSONException ex) {
            i_2.f(LOG_TAG, "Cannot parse custom event data " + serverParameters);
            ex.printStackTrace();
            listener.onAdFailedToLoad(ErrorCode.INVALID_AD_CONTENT);
            return;
        }

        m zoneType = m.a(serverParametersJson.optString("zoneType"));
        if (zoneType == null) {
            i_2.f(LOG_TAG, "Cannot load custom event because zone type cannot be determined");
            listener.onAdFailedToLoad(ErrorCode.INTERNAL_SDK);
            return;
        }

        g_2 adRendererEventListener = new g_2() {
            @Override
            public void onEvent(e_2 event) {
                i_2.e(LOG_TAG, "Renderer onEvent() called, with event " + event.b());

                switch (event.b()) {
                    case LOADED:
                        listener.onAdLoaded();
                        break;
                    case FAILED_TO_LOAD:
                        listener.onAdFailedToLoad(event.a());
                        break;
                    case RENDERED:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdShown();
                        }
                        break;
                    case FAILED_TO_RENDER:
                        if (customEventShowListener != null) {
                            customEventShowListener.onAdFailedToShow(event.a());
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

        String creative = serverParametersJson.optString("creative", "");
        float adWidth = (float) serverParametersJson.optDouble("adWidth", 320.);
        float adHeight = (float) serverParametersJson.optDouble("adHeight", 320.);
        boolean isOmidEnabled = serverParametersJson.optBoolean("isOmidEnabled", false);
        long valvonexPassbackTimeout = serverParametersJson.optLong("customJsPassbackTimeout", 0);

        adRenderer = f_2.a(
                context,
                requestId,
                zoneType,
                h_2.INTERSTITIAL,
                creative,
                adWidth,
                adHeight,
                isOmidEnabled,
                adRendererEventListener,
                valvonexPassbackTimeout);

        if (adRenderer != null) {
            adRenderer.a();
        } else {
            i_2.f(LOG_TAG, "AdRendererFactory returned null for zone type " + zoneType);
            listener.onAdFailedToLoad(ErrorCode.INVALID_AD_CONTENT);
        }
    }

    @Override
    public void showInterstitialAd(CustomEventShowListener listener) {
        this.customEventShowListener = listener;

        String rendererKey = UUID.randomUUID().toString();
        com.valvonex.sdk.g.d_2.a(rendererKey, adRenderer);
        Intent intent = new Intent(context, ValvonexFullScreenActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("rendererCacheKey", rendererKey);
        intent.putExtra("fullScreenActivityCacheKey", fullScreenActivityCacheKey);
        context.startActivity(intent);
    }

}
