// Stand-in for Google Play services: Status, a call's status code; no status here carries a resolution.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) { this.statusCode = statusCode; }

    public int getStatusCode() { return statusCode; }
    public boolean isSuccess() { return statusCode == CommonStatusCodes.SUCCESS; }
    public boolean hasResolution() { return false; }
    @Override public Status getStatus() { return this; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution for status " + statusCode);
    }
}
