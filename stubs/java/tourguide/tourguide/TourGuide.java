// Stand-in for TourGuide (com.github.worker8:tourguide, not served here): puts an overlay over the activity with a
// tooltip for the target view; cleanUp() removes it.
package tourguide.tourguide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique { Click, HorizontalLeft, HorizontalRight, VerticalUpward, VerticalDownward }

    private final Activity activity;
    private Technique technique;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private FrameLayout frame;

    private TourGuide(Activity activity) { this.activity = activity; }

    public static TourGuide init(Activity activity) { return new TourGuide(activity); }

    public TourGuide with(Technique technique) { this.technique = technique; return this; }
    public TourGuide setPointer(Pointer pointer) { this.pointer = pointer; return this; }
    public TourGuide setToolTip(ToolTip toolTip) { this.toolTip = toolTip; return this; }
    public TourGuide setOverlay(Overlay overlay) { this.overlay = overlay; return this; }

    public TourGuide playOn(View target) {
        frame = new FrameLayout(activity);
        if (overlay != null) {
            frame.setBackgroundColor(overlay.backgroundColor);
            frame.setOnClickListener(overlay.onClickListener);
            frame.setClickable(overlay.disableClick || overlay.onClickListener != null);
        }
        if (toolTip != null) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(toolTip.title);
            TextView description = new TextView(activity);
            description.setText(toolTip.description);
            box.addView(title);
            box.addView(description);
            int[] location = new int[2];
            target.getLocationInWindow(location);
            box.setY(location[1] + target.getHeight());
            frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, toolTip.gravity));
            if (toolTip.enterAnimation != null) box.startAnimation(toolTip.enterAnimation);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(frame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void cleanUp() {
        if (frame != null && frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
        frame = null;
    }
}
