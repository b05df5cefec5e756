// Stand-in for Google Play services tasks (play-services-tasks, not served here): Task, the outcome of an asynchronous call.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public Exception getException() { return null; }

    public boolean isSuccessful() { return getException() == null; }

    public TResult getResult() { return getResult(RuntimeException.class); }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
