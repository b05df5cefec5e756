// Stand-in for Google Play services: Api, one API a GoogleApiClient is built with (O: its options).
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) { this.name = name; }
    public String getName() { return name; }
}
