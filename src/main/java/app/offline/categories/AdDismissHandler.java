/*
 * Bridges the remove-ads dialog back into the onboarding flow: when that dialog is dismissed, it
 * moves the callback's host on to the step the callback holds.
 */
package app.offline.categories;

import android.util.Log;

import com.garrivia.chickenfree.onboarding_activity.RemoveAdsDialog;

class AdDismissHandler implements RemoveAdsDialog.DismissListener {
    final AdFullScreenCallback callback;

    AdDismissHandler(AdFullScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        Log.d("removeAds", "dismissed");
        this.callback.host.advance(this.callback.nextStep);
    }
}
