// Stand-in for Google Play services (play-services-base, not served here): ConnectionResult, why a client did not connect.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;
    private final int errorCode;

    public ConnectionResult(int errorCode) { this.errorCode = errorCode; }

    @Override public String toString() { return "ConnectionResult{errorCode=" + errorCode + "}"; }
}
