// Stand-in for Google Play services: OptionalPendingResult, a PendingResult that may be done at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult(R result) { super(result); }

    public boolean isDone() { return true; }
    public R get() { return result; }
}
