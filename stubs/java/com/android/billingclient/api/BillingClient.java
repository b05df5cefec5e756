// Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): BillingClient.
// Answers unpaid: the device's account owns nothing, and a launched purchase flow waits for a user who never pays.
// Only a test's own call (completePurchase) makes a purchase. Answers come on the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> owned = new ArrayList<>();
    private static BillingClient flowClient;
    private static ProductDetails flowProduct;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; Play Billing requires one.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always connects at once with OK; Play Billing can fail here and can later call
        // onBillingServiceDisconnected, which this stub never calls.
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.productType.equals(params.productType)) purchases.add(purchase);
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(ok(), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Details are made for every requested product, unlike Play Billing, which returns
            // only products its catalogue holds.
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        flowClient = this;
        flowProduct = params.productDetailsParamsList.get(0).productDetails;
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    /** Test call: the user pays in the last launched purchase flow; the account owns the product from now on. */
    public static void completePurchase() {
        if (flowClient == null) throw new IllegalStateException("no purchase flow was launched");
        Purchase purchase = new Purchase(flowProduct.getProductId(), flowProduct.productType,
                "token:" + flowProduct.getProductId() + ":" + owned.size(), Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        BillingClient client = flowClient;
        flowClient = null;
        client.handler.post(() -> client.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
    }

    /** Test call: a new account that owns nothing, with no purchase flow open. */
    public static void clearPurchases() {
        owned.clear();
        flowClient = null;
        flowProduct = null;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            // A no-op; Play Billing 6's build throws if this was never called.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
