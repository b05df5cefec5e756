// Stand-in for TourGuide's ToolTip: the text shown by the highlighted view.
package tourguide.tourguide;

import android.view.Gravity;
import android.view.animation.Animation;

public class ToolTip {
    String title = "", description = "";
    boolean shadow;
    int gravity = Gravity.CENTER;
    Animation enterAnimation;

    public ToolTip setTitle(String title) { this.title = title; return this; }
    public ToolTip setDescription(String description) { this.description = description; return this; }
    public ToolTip setShadow(boolean shadow) { this.shadow = shadow; return this; }
    public ToolTip setGravity(int gravity) { this.gravity = gravity; return this; }
    public ToolTip setEnterAnimation(Animation enterAnimation) { this.enterAnimation = enterAnimation; return this; }
}
