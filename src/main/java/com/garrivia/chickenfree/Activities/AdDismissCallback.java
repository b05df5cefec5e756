/*
 * Reacts to the lifecycle of a full-screen ad shown from the main activity. When the ad shows, it
 * logs an analytics event tagged with the stored language. If the ad fails to show, it opens the
 * pending url at once. When the ad is dismissed, it shows a remove-ads dialog whose listener opens
 * that same url. So the target is reached only after the ad is gone or has failed.
 */
package com.garrivia.chickenfree.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.chickenfree.onboarding_activity.RemoveAdsDialog;

class AdDismissCallback extends FullScreenContentCallback {
    /**
     * Main activity and target url shared with RemoveAdsDismissListener, which reads both after
     * the dialog closes.
     */
    final MainActivity mainActivity;
    final String url;

    AdDismissCallback(MainActivity mainActivity, String url) {
        this.mainActivity = mainActivity;
        this.url = url;
    }

    @Override
    public void onAdDismissedFullScreenContent() {


        try {
            // Offers ad removal once the ad is closed
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The screen width in pixels is passed to the dialog so it can size itself.
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The listener keeps this callback so it can open the url on dismissal.
            Dialog dialog = new RemoveAdsDialog(mainActivity, mainActivity, width, new RemoveAdsDismissListener(this));
            dialog.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // No offer dialog on this path, so the target opens straight away.
        mainActivity.openTarget(url);
    }

    @Override
    public void onAdShowedFullScreenContent() {

        try {
            Bundle params = new Bundle();
            // Reads "languageset" from the preferences file named after the package and falls back
            // to "en".
            params.putString("language", mainActivity.getSharedPreferences(mainActivity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics.getInstance(mainActivity).logEvent("FullScreenAdShownMain", params);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
