package app.offline.categories;

import android.app.Activity;
import android.content.Context;

// A flow of steps with a full-screen ad between two of them: the activity and context it runs in, and the step it shows next
abstract class OnboardingHost {
    Activity activity;
    Context context;

    /**
     * This shows the given step of the flow.
     */
    abstract void advance(int step);
}
