// Stand-in for Google Play services tasks (play-services-tasks, not served here): OnCompleteListener, called once a Task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
