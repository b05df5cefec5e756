// Stand-in for Google Play services: the status codes the app checks.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0, SERVICE_MISSING = 1, SIGN_IN_REQUIRED = 4, RESOLUTION_REQUIRED = 6, CANCELED = 16;
}
