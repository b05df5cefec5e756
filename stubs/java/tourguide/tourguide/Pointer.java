// Stand-in for TourGuide's Pointer: the colour of the marker on the highlighted view.
package tourguide.tourguide;

import android.graphics.Color;

public class Pointer {
    int color = Color.WHITE;

    public Pointer setColor(int color) { this.color = color; return this; }
}
