/*
 * Handles install-referrer broadcasts. When the referrer holds a utm_source marker, plain or
 * URL-encoded, it strips the marker and sends the rest as a GET to a fixed endpoint. The request
 * also carries the device id and the AppController URL parameters, and its reply is ignored. The
 * intent is then passed on to CampaignTrackingReceiver. A missing referrer makes contains throw,
 * so both steps are skipped.
 */
package com.garrivia.chickenfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.app.AppController;

import cz.msebera.android.httpclient.Header;

public class CTReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Reports the referrer's utm_source, then hands the intent on to Google Analytics
            String referrer = intent.getStringExtra("referrer");
            AppController baseValues = null;
            try {
                // baseValues stays null if this throws; getUrlParams then fails inside its own
                // catch, and the request goes out without those parameters.
                baseValues = new AppController(context, null, null);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(referrer.contains("utm_source=") || referrer.contains("utm_source%3D")){
                // Only the marker is removed, so "utm_source=news&utm_medium=cpc" becomes
                // "news&utm_medium=cpc", and the remaining pairs follow src as extra query
                // parameters.
                referrer = referrer.replace("utm_source=","").replace("utm_source%3D","");
                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is in milliseconds, so 10000 is ten seconds.
                client.setTimeout(10000);
                String requestURL = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9vay5haS9yZWZlcnJhbC9yZWZlcnJhbC5waHA=", Base64.DEFAULT)) + "?devid="+AppController.deviceId+"&src=" + referrer;
                try{
                    requestURL += baseValues.getUrlParams();
                }catch(Exception e){
                    e.printStackTrace();
                }

                // The request is asynchronous and both handlers are empty, so onReceive does not
                // wait and the outcome is never used.
                client.get(requestURL, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    }
                });
            }
            new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
