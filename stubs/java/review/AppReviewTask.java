// Stand-in for Play in-app review (play-review, named review.* by the app; not served here): the outcome of a
// review call, already decided when it is handed out.
package review;

public class AppReviewTask<T> {
    public interface OnCompleteListener<T> {
        void onComplete(AppReviewTask<T> task);
    }

    private final T result;
    private final boolean successful;

    AppReviewTask(T result, boolean successful) { this.result = result; this.successful = successful; }

    public boolean isSuccessful() { return successful; }
    public T getResult() { return result; }

    public AppReviewTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
