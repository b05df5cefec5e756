/*
 * Reacts to the three full-screen ad events for one onboarding step. A dismissed ad is followed by
 * a remove-ads dialog, and that dialog's own dismissal moves the host to nextStep. An ad that
 * fails to show moves the host there at once, and a shown ad only logs an analytics event.
 */
package app.offline.categories;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.onboarding_activity.RemoveAdsDialog;

class AdFullScreenCallback extends FullScreenContentCallback {
    final OnboardingHost host;
    final int nextStep;
    final SharedPreferences preferences;

    AdFullScreenCallback(OnboardingHost host, int nextStep, SharedPreferences preferences) {
        this.host = host;
        this.nextStep = nextStep;
        this.preferences = preferences;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            // The dialog receives the current screen width in pixels. Errors here are only
            // printed, and in that case this callback does not advance the host.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.host.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            RemoveAdsDialog dialog = new RemoveAdsDialog(
                    this.host.context,
                    this.host.activity,
                    widthPixels,
                    new AdDismissHandler(this));
            dialog.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // With no ad on screen there is no dialog to wait for, so the flow continues immediately.
        this.host.advance(this.nextStep);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("language",
                    this.preferences.getString("languageset", "en"));
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.host.activity);
            firebaseAnalytics.logEvent("FullScreenAdShownRecycler", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
