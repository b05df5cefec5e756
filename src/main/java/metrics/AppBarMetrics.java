/*
 * Reads the theme's actionBarSize attribute and returns it in whole pixels (the cast truncates, so
 * 56.7 becomes 56), or 0 when the theme lacks it. The TypedArray is recycled before returning.
 */
package metrics;

import android.content.Context;
import android.content.res.TypedArray;

public class AppBarMetrics {
    public static int getAppBarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return height;
    }
}
