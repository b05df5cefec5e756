// Stand-in for Play in-app review: AppReviewInfo, the ticket for one review flow.
package review;

public class AppReviewInfo {
}
