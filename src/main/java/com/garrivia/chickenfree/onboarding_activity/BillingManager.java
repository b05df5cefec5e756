package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// A purchase started from an offer (the remove-ads dialog, the assistant's premium link), made through BillingHelper;
// once bought, the listener continues. The offer dialog closes itself; the last argument is null from every caller.
public class BillingManager {
    final BillingHelper billing;

    public BillingManager(Context context, Activity activity, int source) {
        billing = new BillingHelper(context, activity);
    }

    public void startPurchase(Context context, String productId, String type, RemoveAdsDialog.DismissListener listener, Dialog dialog, Object unused) {
        purchase(context, productId, type, listener, dialog, unused);
    }

    public void purchase(Context context, String productId, String type, RemoveAdsDialog.DismissListener listener, Dialog dialog, Object unused) {
        // type is the BillingHelper key. It decides which preference flag a completed purchase
        // sets, so it must be one of that class's keys.
        billing.buy(type, productId, listener);
    }
}
