package hostrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What an app shows under Robolectric, and time passing for it: used by the start runners and the tests. */
public final class Screen {
    private Screen() { }

    /** Lets the main looper run, its clock moving 100 ms a step, until the condition holds (10 s of real time at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time; with 100 ms of looper time per 20 ms sleep, that
        // allows about 50 s of looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each step, so a condition that already holds returns
            // without running the looper.
            if (System.currentTimeMillis() > end) throw new AssertionError("the screen never got there");
            step();
        }
    }

    /** Lets the main looper run for about the given real time (answers from the network come in meanwhile). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) step();
    }

    private static void step() {
        // Moves the paused looper's clock ahead and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // The real sleep gives background threads time to post their answers to the main
            // looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; waiting goes on until the deadline or the condition.
            Thread.currentThread().interrupt();
        }
    }

    /** The texts the user sees in a view tree, in order; a web view shows its page's address. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null) out.add("[web page] " + url);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The dialogs on screen, each as its title, message and buttons. */
    public static List<String> dialogs() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown list can hold dialogs that have since been dismissed, so only those still
            // showing count.
            if (dialog.isShowing()) out.add(String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
        return out;
    }

    /** Everything on an activity's screen, as lines to print. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("== ").append(activity.getClass().getName()).append('\n');
        for (String text : texts(activity.getWindow().getDecorView())) sb.append("  ").append(text).append('\n');
        for (String dialog : dialogs()) sb.append("  [dialog] ").append(dialog).append('\n');
        return sb.toString();
    }

    /**
     * Starts an activity as the launcher would, lets it settle, prints what it shows, and follows each activity it
     * starts the same way (at most the given number of screens). Returns the last one shown.
     */
    public static Activity run(Intent intent, int screens, long settleMillis) {
        Activity activity = null;
        // Stops early once a screen starts no activity.
        for (int i = 0; i < screens && intent != null; i++) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            settle(settleMillis);
            System.out.print(describe(activity));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) System.out.println("  -> starts " + intent.getComponent().getClassName());
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit intent; after the first one, the loop in run passes only intents
            // that have a component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
