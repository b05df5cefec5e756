// Stand-in for TourGuide's Overlay: the tinted layer over the screen and what a tap on it does.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.View;

public class Overlay {
    public enum Style { Circle, Rectangle, NoHole }

    int backgroundColor = Color.parseColor("#55000000");
    boolean disableClick;
    Style style = Style.Circle;
    View.OnClickListener onClickListener;

    public Overlay disableClick(boolean disableClick) { this.disableClick = disableClick; return this; }
    public Overlay setStyle(Style style) { this.style = style; return this; }
    public Overlay setBackgroundColor(int color) { backgroundColor = color; return this; }
    public Overlay setOnClickListener(View.OnClickListener listener) { onClickListener = listener; return this; }
}
