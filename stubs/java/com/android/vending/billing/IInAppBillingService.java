// Stand-in for the Play Store's in-app billing v3 AIDL (IInAppBillingService, bound from the Play Store; not served
// here). Stub is an in-process store that answers UNPAID: nothing is owned, a buy intent is an intent nothing handles,
// and an item becomes owned only through the store's own test call purchase(sku).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public interface IInAppBillingService extends IInterface {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private final Map<String, String> prices = new LinkedHashMap<>();
        private final ArrayList<String> owned = new ArrayList<>();
        private final Context context;

        public Stub(Context context) {
            this.context = context;
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            // Gives null for a binder from another process, whose queryLocalInterface is null,
            // where the AIDL-generated asInterface wraps it in a proxy.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        /** Test call: the store sells sku at price. */
        public void addProduct(String sku, String price) { prices.put(sku, price); }

        /** Test call: the user has bought sku. */
        public void purchase(String sku) { owned.add(sku); }

        @Override public IBinder asBinder() { return this; }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            // Unknown skus are left out, and each detail holds only id, type and price, fewer
            // fields than the Play Store gives.
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
                if (prices.containsKey(sku))
                    details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"" + prices.get(sku) + "\"}");
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent purchase = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
            // The type and continuation token are not checked, so every owned sku comes back for
            // any request.
            for (String sku : owned) {
                data.add("{\"productId\":\"" + sku + "\",\"packageName\":\"" + packageName + "\",\"purchaseToken\":\"token:" + sku + "\",\"purchaseState\":0}");
                // Signatures are empty here; the Play Store signs each purchase's data.
                signatures.add("");
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }
    }
}
