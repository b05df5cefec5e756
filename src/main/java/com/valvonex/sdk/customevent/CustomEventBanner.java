/*
 * Banner adapter contract: load an ad from custom event JSON, local extras and a request token,
 * then show it inside a given container.
 */
package com.valvonex.sdk.customevent;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface CustomEventBanner extends CustomEvent {
    void loadBannerAd(Context context, CustomEventLoadListener customEventLoadListener, String customEventDataJson, Map<String,Object> localExtras, String requestToken);
    void showBannerAd(final ViewGroup bannerView, CustomEventShowListener customEventShowListener);
}
