// Stand-in for Google Play services: Api, one API a GoogleApiClient is built with (O: its options).
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api(String name) { }
}
