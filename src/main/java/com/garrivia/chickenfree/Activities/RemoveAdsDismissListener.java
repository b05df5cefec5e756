/*
 * When the remove-ads dialog closes, opens the ad callback's pending url on the main activity, so
 * the user reaches the target after the offer.
 */
package com.garrivia.chickenfree.Activities;

import android.util.Log;

import com.garrivia.chickenfree.onboarding_activity.RemoveAdsDialog;

class RemoveAdsDismissListener implements RemoveAdsDialog.DismissListener {
    final AdDismissCallback callback;

    RemoveAdsDismissListener(AdDismissCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onDismiss() {
        Log.d("removeAds","dismissed");
        callback.mainActivity.openTarget(callback.url);
    }
}
