/*
 * Connects to Play Billing on each request, looks up one product by id, and either reports its
 * price to a callback or opens the purchase sheet for it. buy() records the key being bought and
 * the listener to notify. onPurchasesUpdated then acknowledges each completed purchase and sets
 * the matching flag in the package-named preferences, the same file OnBoardingMainActivity opens.
 * The key decides both the product type and the flag, so it must match the product id.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

// The store side of the premium pages on Play Billing: the products' prices, and their purchase.
// Keys: lifetime, monthly, 6month (subscriptions), removeAds, assistant.
public class BillingHelper implements PurchasesUpdatedListener {
    Activity activity;
    SharedPreferences prefs;
    BillingClient billingClient;
    /**
     * Set by buy() and read when the store reports the result; a later buy() replaces it.
     */
    String buyingKey;
    RemoveAdsDialog.DismissListener onBought;

    public interface BillingCallback {
        void onResult(String price);
    }

    public BillingHelper(Context context, Activity activity) {
        this.activity = activity;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    private void withProduct(String key, String productId, ProductDetailsResponseListener listener) {
        // Only monthly and 6month are looked up as subscriptions; every other key, lifetime
        // included, is looked up as a one-time product.
        String type = key.equals("monthly") || key.equals("6month") ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any setup result other than OK no query runs, so the listener is never called
                // and the caller gets no price or purchase sheet.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build())).build(), listener);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // A one-time product's formatted price; a plan's "<price>b;b<amount>c;c<period>", plus "c;c<trial period>" when it starts with a trial
    public void queryProduct(Context context, String key, String productId, BillingCallback callback) {
        withProduct(key, productId, (billingResult, list) -> {
            for (ProductDetails details : list) {
                // One-time products have no subscription offers, so their formatted price is
                // reported as it is.
                if (details.getSubscriptionOfferDetails() == null) {
                    callback.onResult(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    continue;
                }
                List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                // The last pricing phase is the recurring price, and earlier phases are
                // introductory, so for a free trial followed by a monthly price the monthly phase
                // is read.
                ProductDetails.PricingPhase plan = phases.get(phases.size() - 1);
                // Micros are divided by a million, so 4990000 becomes 4.99. The period is Play's
                // ISO 8601 text such as P1M, giving "<formatted>b;b4.99c;cP1M".
                String price = plan.getFormattedPrice() + "b;b" + plan.getPriceAmountMicros() / 1e6 + "c;c" + plan.getBillingPeriod();
                // When there is more than one phase, the first phase's period, such as P1W, is
                // appended as the trial.
                callback.onResult(phases.size() > 1 ? price + "c;c" + phases.get(0).getBillingPeriod() : price);
            }
        });
    }

    // Opens the store's purchase sheet; what the store reports bought is stored, then onBought hears of it
    public void buy(String key, String productId, RemoveAdsDialog.DismissListener onBought) {
        buyingKey = key;
        this.onBought = onBought;
        withProduct(key, productId, (billingResult, list) -> {
            for (ProductDetails details : list) {
                BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                if (details.getSubscriptionOfferDetails() != null)
                    params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The store passes null purchases when a flow ends without any, as on a cancel.
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped here, so nothing is granted for them yet.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // Play Billing refunds purchases that are left unacknowledged, so each new purchase is
            // acknowledged.
            if (!purchase.isAcknowledged())
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            switch (buyingKey) {
                case "removeAds": prefs.edit().putBoolean("removeads_app", true).apply(); break;
                case "assistant": prefs.edit().putBoolean("assistantNewPremium", true).apply(); break;
                default:
                    // Every other key also sets premiumapp: monthly sets monthlySubscribed, 6month
                    // sets sixMonthSubscribed, and any remaining key, such as lifetime, sets
                    // purchased.
                    prefs.edit().putBoolean(buyingKey.equals("monthly") ? "monthlySubscribed" : buyingKey.equals("6month") ? "sixMonthSubscribed" : "purchased", true)
                            .putBoolean("premiumapp", true).apply();
            }
            // The listener is called once for each completed purchase in the update.
            if (onBought != null) onBought.onDismiss();
        }
    }
}
