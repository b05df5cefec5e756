/*
 * Handles referrer broadcasts. When the "referrer" extra contains a utm_source marker, it sends
 * the device id and referrer to a decoded endpoint with a GET whose response is ignored. It then
 * forwards the same intent to Google's CampaignTrackingReceiver.
 */
package com.garrivia.crockpotrecipes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.app.AppController;

import cz.msebera.android.httpclient.Header;

public class CTReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			final String referrer =
					intent.getStringExtra("referrer");
			AppController myHelper = null;
			try {
				myHelper = new AppController(context, null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// The marker is matched raw or URL-encoded, and only the marker is removed:
			// "utm_source%3Dads%26x" becomes "ads%26x". A null referrer throws here, and the outer
			// catch also skips the forward below.
			if (referrer.contains("utm_source=") || referrer.contains(("utm_source%3D"))) {
				String finalReferrer =
						referrer.replace("utm_source=", "").replace("utm_source%3D", "");
				AsyncHttpClient client = new AsyncHttpClient();
				// The timeout is 10 seconds, and both handlers are empty, so success and failure
				// are ignored alike.
				client.setTimeout(10000);
				String url = new String(
						Base64.decode(
								"aHR0cHM6Ly9jb29rYm9vay5haS9yZWZlcnJhbC9yZWZlcnJhbC5waHA=",
								Base64.DEFAULT));
				url +=
						"?devid=" +
						    AppController.deviceId +
						    "&src=" +
						    finalReferrer;

				// If the helper's parameters cannot be added, the request still goes out without
				// them.
				try {
					assert myHelper != null;
					url += myHelper.getUrlParams();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				client.get(url, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {

					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {

					}
				});

			}
			// Pass in the incoming intent to its receiver.
			CampaignTrackingReceiver gAReceiver = new CampaignTrackingReceiver();
			gAReceiver.onReceive(context, intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
