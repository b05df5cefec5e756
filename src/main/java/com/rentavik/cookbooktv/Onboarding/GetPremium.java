/*
 * Wraps the Play Billing client so the app can show prices for a lifetime in-app product and for
 * monthly or six-month subscriptions, start a purchase, and mirror owned purchases into
 * SharedPreferences flags. getPrice and callIAP each build a fresh BillingClient with this object
 * as purchase listener and connect it. Once the connection reports OK, getPrice queries product
 * details and existing purchases, while callIAP refreshes purchases and then launches the billing
 * flow. Purchases from queryPurchasesAsync or onPurchasesUpdated are matched against string
 * resources and passed to handlePurchase, which acknowledges them, sets the flags, logs an
 * analytics event and restarts into MainActivity. launchIAP, getPurchaseDetails and the
 * acknowledge step read the billingClient field, so one of the two connecting methods must run
 * first.
 */
package com.rentavik.cookbooktv.Onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.rentavik.cookbooktv.MainActivity;
import com.rentavik.cookbooktv.R;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class GetPremium implements PurchasesUpdatedListener {
    /**
     * Replaced by every getPrice or callIAP call, so acknowledgements in handlePurchase go through
     * whichever client was built most recently; it stays null until one of those methods runs.
     */
    private BillingClient billingClient;
    /**
     * Used for string resources, for the congratulation dialog, and cast to Activity when that
     * dialog restarts the screen, so the dialog path needs an Activity here.
     */
    Context mContext;
    /**
     * Receives launchBillingFlow, supplies the FirebaseAnalytics instance, and is finished after
     * the redirect to MainActivity.
     */
    Activity activity;
    /**
     * Private preferences file named after the package; it holds "purchased", "monthlySubscribed",
     * "sixMonthSubscribed", "appOpened", "premiumapp" and "lang".
     */
    SharedPreferences sharedPreferences;
    /**
     * Rebuilt on every PURCHASED purchase; its callback is empty, so the acknowledge result is
     * never checked.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    /**
     * Callback for getPurchaseDetails; the string's layout depends on the product kind requested,
     * and it is called once per returned product.
     */
    public interface PriceListener {
        void gotPrice(String mess);
    }

    /**
     * Reads no billing state; nothing connects until getPrice or callIAP is called.
     */
    public GetPremium(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * When a purchase is completed .
     */
    void handlePurchase(Purchase purchase, String produc) {
        // Reconciles one purchase with the stored flags; produc is one of the labels "premiumIAP",
        // "monthly" or "sixmonth" chosen by the caller after matching product ids. Any exception
        // is printed and the purchase is otherwise dropped.
        try {

            // These three locals are inverted: each is true when the stored flag is false or
            // missing.
            boolean purchasedb = !sharedPreferences.getBoolean("purchased", false);
            boolean monthlySubscribedb = !sharedPreferences.getBoolean("monthlySubscribed", false);
            boolean sixmonthSubscribedb = !sharedPreferences.getBoolean("sixMonthSubscribed", false);

            // Work happens only when no premium flag is stored yet; if any of the three is already
            // true, the call returns without acknowledging or changing anything.
            if (purchasedb && monthlySubscribedb && sixmonthSubscribedb) {

                //if item is purchased
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d("itsactuallyhere", "yes it is finally " + purchasedb);
                    acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        }
                    };
                    // Acknowledging is done only once per purchase; Play refunds purchases left
                    // unacknowledged, so skipping this would eventually undo the sale.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    }

                    // "premiumIAP" sets the lifetime flag; every other label first clears both
                    // subscription flags so that the checks below can set exactly one of them.
                    if (produc != null && produc.trim().equals("premiumIAP")) {
                        sharedPreferences.edit().putBoolean("purchased", true).apply();

                    } else {
                        Log.d("purchased", "one");
                        sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                        sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                    }
                    // givePremium stays true only when the label is neither "monthly" nor
                    // "sixmonth". Example: produc "monthly" takes the else branch above (both
                    // cleared), then sets monthlySubscribed and turns givePremium false, ending
                    // with monthly true and six-month false.
                    boolean givePremium = true;
                    if (produc != null && produc.trim().equals("monthly")) {
                        sharedPreferences.edit().putBoolean("monthlySubscribed", true).apply();
                        givePremium = false;
                    }

                    if (produc != null && produc.trim().equals("sixmonth")) {
                        sharedPreferences.edit().putBoolean("sixMonthSubscribed", true).apply();
                        givePremium = false;
                    }

                    // Reached for the lifetime label, where both subscription flags are cleared so
                    // that a lifetime owner is not also recorded as a subscriber.
                    if (givePremium == true) {
                        Log.d("purchased", "two");
                        sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                        sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                    }
                    // Logs a "premiumUser" event only when some flag is set; the premium value
                    // takes lifetime first, then monthly, then six-month, and the language falls
                    // back to "en".
                    try {
                        if (sharedPreferences.getBoolean("purchased", false) || sharedPreferences.getBoolean("monthlySubscribed", false) || sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("language", sharedPreferences.getString("lang", "en"));
                            bundle.putString("device", "Android TV");
                            if (sharedPreferences.getBoolean("purchased", false)) {
                                bundle.putString("premium", "lifetime");
                            } else if (sharedPreferences.getBoolean("monthlySubscribed", false)) {
                                bundle.putString("premium", "monthly");
                            } else if (sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                                bundle.putString("premium", "sixmonth");
                            }
                            FirebaseAnalytics.getInstance(activity).logEvent("premiumUser", bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When "appOpened" is false it is set right away, so the dialog branch runs
                    // once per install; the "premiumapp" flag is not written on that path.
                    if (!sharedPreferences.getBoolean("appOpened", false)) {
                        // first premium launch: the restart is left to the dialog's button
                        sharedPreferences.edit().putBoolean("appOpened", true).apply();
                        try {
                            // The dialog cannot be dismissed by back or outside taps, so its
                            // button is the only way forward.
                            new android.app.AlertDialog.Builder(mContext)
                                    .setTitle("Premium User")
                                    .setMessage("Congrats! You're a Premium user.")
                                    .setCancelable(false)
                                    .setPositiveButton("RESTART", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Restarts by finishing the current Activity and
                                                // starting the same Intent again; a Context that is
                                                // not an Activity throws here, and the catch only
                                                // prints it.
                                                Intent intent = ((Activity) mContext).getIntent();
                                                ((Activity) mContext).finish();
                                                mContext.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // "premiumapp" is derived from the three flags just written, true if any
                        // of them is set.
                        try {
                            if (sharedPreferences.getBoolean("purchased", false) || sharedPreferences.getBoolean("monthlySubscribed", false) || sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                                sharedPreferences.edit().putBoolean("premiumapp", true).apply();

                            } else {
                                sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sharedPreferences.edit().putBoolean("appOpened", true).apply();
                        Log.d("appppurchased", "yes it is after " + sharedPreferences.getBoolean("appOpened", false));
                        // NEW_TASK with CLEAR_TOP brings MainActivity to the front and removes
                        // activities above it; the "target" extra is set to "none" before the
                        // billing activity is finished.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("target", "none");
                        mContext.startActivity(intent);
                        activity.finish();
                    }
                    Log.d("purchased", "success");
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Log.d("purchased", "pending");
                    sharedPreferences.edit().putBoolean("purchased", false).apply();
                    sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                    sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                } else {
                    // Any other state clears both subscription flags but leaves the lifetime
                    // "purchased" flag as it was.
                    Log.d("purchased", "not");
                    sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                    sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and connects a new client, then asks for the price of product key and refreshes owned
     * purchases; whichPremium selects both the product type and the price string format.
     */
    public void getPrice(Context context, String whichPremium, String key, PriceListener priceListener) {
        try {
            // enablePendingPurchases lets PENDING purchases reach handlePurchase, where they are
            // handled by its pending branch.
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        // Only an OK setup continues; on any other code neither query runs and
                        // priceListener is never called.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The price query and the refresh each have their own try, so a
                            // failure in one does not skip the other.
                            try {
                                getPurchaseDetails(key, priceListener, whichPremium);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // refreshPurchaseList knows only "lifetime" and "6month"; every
                                // other value, such as "monthly" or "sixmonthIntro", refreshes the
                                // monthly subscription.
                                refreshPurchaseList(context, whichPremium, billingClient);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A lost connection is not retried; later calls skip their work once isReady()
                // reports false.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Connects a new client, refreshes owned purchases for whichProduct and then starts the
     * purchase of product id key.
     */
    public void callIAP(Context context, String key, String whichProduct) {
        try {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        try {


                            // Both calls start asynchronous queries, so the refresh callback and
                            // the billing flow can finish in either order.
                            refreshPurchaseList(context, whichProduct, billingClient);
                            launchIAP(key, whichProduct);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries owned purchases of one kind and updates the matching flag: "lifetime" checks INAPP
     * items, "6month" checks subscriptions for the six-month id, anything else checks
     * subscriptions for the monthly id. It uses the client passed in, while acknowledgement inside
     * handlePurchase uses the field.
     */
    public void refreshPurchaseList(Context context, String whichProduct, BillingClient billingClient) {
        try {
            if (whichProduct != null && whichProduct.trim().equals("lifetime")) {
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),

                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                try {
                                    // An empty result means the lifetime item is not owned, so its
                                    // flag is reset, for example after a refund.
                                    if (purchases.isEmpty()) {
                                        sharedPreferences.edit().putBoolean("purchased", false).apply();
                                    }
                                    for (Purchase purchase : purchases) {
                                        // Only the first product id of each purchase is inspected,
                                        // and matching is by substring via contains.
                                        Log.e("newCheckPremium", "purchase.getProducts().get(0): " + purchase.getProducts().get(0));
                                        // INAPP purchases that do not match the lifetime id are
                                        // skipped without touching any flag.
                                        if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sku))) {
                                            handlePurchase(purchase, "premiumIAP");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (whichProduct != null && whichProduct.trim().equals("6month")) {
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),

                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                try {
                                    // No subscriptions at all clears the six-month flag.
                                    if (purchases.isEmpty()) {
                                        sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                                    }
                                    for (Purchase purchase : purchases) {
                                        // A matching subscription goes through handlePurchase; any
                                        // other subscription in the list clears the six-month
                                        // flag.
                                        if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_sixmonth))) {
                                            handlePurchase(purchase, "sixmonth");
                                        } else {
                                            Log.d("nomoresubscirption", "sixmonth");
                                            sharedPreferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                try {
                                    // No subscriptions at all clears the monthly flag.
                                    if (purchases.isEmpty()) {
                                        sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                                    }
                                    for (Purchase purchase : purchases) {
                                        // A matching subscription goes through handlePurchase; any
                                        // other subscription in the list clears the monthly flag.
                                        if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_monthly))) {
                                            handlePurchase(purchase, "monthly");
                                        } else {
                                            Log.d("nomoresubscirption", "sixmonth");
                                            sharedPreferences.edit().putBoolean("monthlySubscribed", false).apply();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches product details for whatIAP and starts the purchase screen; "lifetime" queries it as
     * INAPP, any other value as a subscription. Nothing happens when the client is not ready.
     */
    public void launchIAP(String whatIAP, String whichProduct) {
        try {

            // Throws when no connecting method has run yet; the outer catch prints it.
            if (billingClient.isReady()) {
                ImmutableList productList;
                if (whichProduct != null && whichProduct.trim().equals("lifetime")) {
                    productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(whatIAP)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                } else {
                    productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(whatIAP)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                }


                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                // The callback runs later, after this method has returned.
                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                try {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Billing parameters are built for every returned product,
                                        // but the flow is launched only for the one whose id
                                        // equals whatIAP.
                                        for (ProductDetails productDetails : productDetailsList) {
                                            if (productDetails != null) {
                                                String getProductDetailsQuery = productDetails.getProductId();
                                                ImmutableList productDetailsParamsList;

                                                if (whichProduct != null && whichProduct.trim().equals("lifetime")) {
                                                    productDetailsParamsList =
                                                            ImmutableList.of(
                                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                            .setProductDetails(productDetails)
                                                                            .build()
                                                            );
                                                } else {
                                                    // Subscriptions require an offer token; the first
                                                    // offer in the list is always the one used.
                                                    String offerToken = "";
                                                    if (productDetails.getSubscriptionOfferDetails() != null) {
                                                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                                                    }
                                                    productDetailsParamsList =
                                                            ImmutableList.of(
                                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                            .setProductDetails(productDetails)
                                                                            .setOfferToken(offerToken)
                                                                            .build()
                                                            );
                                                }
                                                // Exact id comparison, unlike the substring match
                                                // used when reading purchases.
                                                if (whatIAP.equals(getProductDetailsQuery)) {
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setProductDetailsParamsList(productDetailsParamsList)
                                                            .build();
                                                    // The returned result is ignored; the outcome
                                                    // arrives later through onPurchasesUpdated.
                                                    billingClient.launchBillingFlow(activity, billingFlowParams);

                                                }
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries details for product id key and reports a price string to priceListener; "lifetime"
     * queries INAPP, every other value a subscription, and the value also selects one of four
     * formats.
     */
    public void getPurchaseDetails(String key, PriceListener priceListener, String whichProduct) {
        try {

            // Nothing is queried and the listener is never called when the client is not ready.
            if (billingClient.isReady()) {
                ImmutableList productList;
                if (whichProduct != null && whichProduct.trim().equals("lifetime")) {
                    productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(key)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                } else {
                    productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(key)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                }

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                try {
                                    // check billingResult
                                    // process returned productDetailsList

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (ProductDetails details : productDetailsList) {
                                            // Values of whichProduct outside the four handled
                                            // below leave this unchanged, and the listener still
                                            // receives it.
                                            String details2 = "";
                                            if (whichProduct != null && whichProduct.trim().equals("lifetime")) {
                                                try {
                                                    if (details.getOneTimePurchaseOfferDetails() != null) {
                                                        // Formatted price and micros joined by "||"; micros
                                                        // is the price times one million, e.g. "$9.99" gives
                                                        // "$9.99||9990000".
                                                        details2 = details.getOneTimePurchaseOfferDetails().getFormattedPrice() + "||" + details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                                    }
                                                } catch (Exception e) {
                                                    Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } else if (whichProduct != null && whichProduct.trim().equals("sixmonthIntro")) {
                                                try {
                                                    if (details.getSubscriptionOfferDetails() != null) {
                                                        // With two or more offers the price and micros come
                                                        // from the second offer's first phase, but the
                                                        // billing period from the first offer; e.g.
                                                        // "$4.99:4990000:P6M" using ISO 8601 periods.
                                                        if (details.getSubscriptionOfferDetails().size() > 1) {
                                                            details2 = details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":" + details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        } else {
                                                            // With one offer every part comes from that offer's
                                                            // first pricing phase.
                                                            details2 = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    Log.d("billingthdarad", "intro crash: " + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } else if (whichProduct != null && whichProduct.trim().equals("monthly")) {
                                                try {
                                                    if (details.getSubscriptionOfferDetails() != null) {
                                                        // Price and period joined by "___", taken from the
                                                        // second offer when there are several, e.g.
                                                        // "$1.99___P1M".
                                                        if (details.getSubscriptionOfferDetails().size() > 1) {
                                                            details2 = details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "___" + details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        } else {
                                                            details2 = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "___" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    Log.d("billingthdarad", "monthly crash: " + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } else if (whichProduct != null && whichProduct.trim().equals("6month")) {
                                                try {
                                                    if (details.getSubscriptionOfferDetails() != null) {
                                                        // Three parts joined by "___": price and period from
                                                        // the second offer, then the first offer's period;
                                                        // with a single offer the last two parts repeat the
                                                        // same period.
                                                        if (details.getSubscriptionOfferDetails().size() > 1) {
                                                            details2 = details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "___" + details.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "___" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        } else {
                                                            details2 = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "___" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "___" + details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    Log.d("billingthdarad", "6month crash: " + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Called for every returned product, even when no
                                            // format above applied or one of them threw.
                                            priceListener.gotPrice(details2);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the results of billing flows started by launchIAP; the response code is not
     * examined, and a null list, as on cancellation or error, is skipped.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            try {
                // The three checks are separate ifs rather than else-ifs, so one purchase is
                // tested against every product id.
                for (Purchase purchase : list) {
                    // Only the first product id is compared, by substring, against the lifetime id
                    // resource.
                    if (purchase.getProducts().get(0).contains(mContext.getString(R.string.premium_sku))) {
                        handlePurchase(purchase, "premiumIAP");
                    }
                    if (purchase.getProducts().get(0).contains(mContext.getString(R.string.premium_sub_monthly))) {
                        handlePurchase(purchase, "monthly");
                    }
                    if (purchase.getProducts().get(0).contains(mContext.getString(R.string.premium_sub_sixmonth))) {
                        try {
                            handlePurchase(purchase, "sixmonth");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
