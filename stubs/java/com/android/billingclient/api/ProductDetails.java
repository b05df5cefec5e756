// Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): ProductDetails.
// The store's catalogue is not known here: a product's price is computed from its id, a subscription's
// billing period from the "6month"/"month" in its id (else a year).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    final String productType;
    private final long priceAmountMicros;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // Each price ends in 99 cents: a hash remainder of 4 gives (4 + 1) * 1000000 - 10000 =
        // 4990000 micros, shown as $4.99.
        this.priceAmountMicros = (Math.abs(productId.hashCode()) % 50 + 1) * 1000000L - 10000L;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return productType.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // One offer with one pricing phase here; the store can return several.
        return productType.equals(BillingClient.ProductType.SUBS) ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    private String formattedPrice() {
        return String.format(Locale.US, "$%.2f", priceAmountMicros / 1e6);
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return formattedPrice();
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer:" + productId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        public String getFormattedPrice() {
            return formattedPrice();
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return productId.contains("6month") ? "P6M" : productId.contains("month") ? "P1M" : "P1Y";
        }
    }
}
