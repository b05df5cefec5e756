// Stand-in for Play in-app review: AppReviewClient. The review flow is the Play Store's own screen; here launching it
// only goes to the log under the tag "AppReview", and, as with the real API, the app is not told what the user did.
package review;

import android.app.Activity;
import android.util.Log;

public class AppReviewClient {
    AppReviewClient() { }

    public AppReviewTask<AppReviewInfo> request() { return new AppReviewTask<>(new AppReviewInfo(), true); }

    public AppReviewTask<Void> launch(Activity activity, AppReviewInfo info) {
        Log.i("AppReview", "review flow launched from " + activity.getClass().getSimpleName());
        return new AppReviewTask<>(null, true);
    }
}
