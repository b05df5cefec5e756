/*
 * Reports push registration changes to the server: register and unregister both go through send
 * and differ only in the type value. The request runs on AppController's SyncHttpClient, so the
 * calling thread waits until the reply or the failure arrives.
 */
package com.garrivia.crockpotrecipes;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.garrivia.crockpotrecipes.app.AppController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Tells the server which push registration id belongs to this device (GCM registration callbacks). */
public class DeviceRegistrar {
    public static void register(Context context, String regId) {
        send(context, regId, "gcmregister");
    }

    public static void unregister(Context context, String regId) {
        send(context, regId, "gcmunregister");
    }

    private static void send(Context context, String regId, String type) {
        AppController controller = new AppController(context, null);
        // The base address is kept Base64-encoded and decoded on each call; getUrlParams supplies
        // its own leading "&", so it follows regid directly.
        String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT))
                + "?type=" + type + "&regid=" + regId + controller.getUrlParams();
        // Both outcomes are only logged, so there is no retry and the caller is not told whether
        // the server got the id.
        controller.getSyncHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                Log.i("DeviceRegistrar", type + " sent");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                Log.e("DeviceRegistrar", type + " failed: " + statusCode);
            }
        });
    }
}
