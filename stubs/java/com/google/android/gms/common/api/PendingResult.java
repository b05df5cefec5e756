// Stand-in for Google Play services: PendingResult, an outcome that is already decided here
// (no Play services answer on this host), handed to the callback at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    protected final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
