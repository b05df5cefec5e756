// Stand-in for Play in-app review: AppReviewClientFactory makes the review client.
package review;

import android.content.Context;

public class AppReviewClientFactory {
    public static AppReviewClient create(Context context) { return new AppReviewClient(); }
}
