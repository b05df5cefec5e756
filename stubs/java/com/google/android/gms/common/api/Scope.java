// Stand-in for Google Play services: Scope, one OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String scopeUri) { }
}
