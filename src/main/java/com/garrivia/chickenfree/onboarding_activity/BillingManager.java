package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// A purchase started from an offer (the remove-ads dialog, the assistant's premium link), made through BillingHelper
public class BillingManager {
    final BillingHelper billing;

    public BillingManager(Context context, Activity activity, int source) {
        billing = new BillingHelper(context, activity);
    }

    public void startPurchase(Context context, String productId, String type, RemoveAdsDialog.DismissListener listener, Dialog dialog, String from) {
        purchase(context, productId, type, listener, dialog, from);
    }

    // Records where the purchase came from; once bought, the offer dialog (if still up) closes and the listener continues
    public void purchase(Context context, String productId, String type, RemoveAdsDialog.DismissListener listener, Dialog dialog, String from) {
        if (from != null) billing.prefs.edit().putString("PremiumBuyFrom", from).apply();
        billing.buy(type, productId, () -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            if (listener != null) listener.onDismiss();
        });
    }
}
