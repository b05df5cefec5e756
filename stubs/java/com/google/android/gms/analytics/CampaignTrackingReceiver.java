// Stand-in for Google Analytics v4's CampaignTrackingReceiver: logs the install referrer it is handed
// under the tag "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GoogleAnalytics", "campaign referrer " + intent.getStringExtra("referrer"));
    }
}
