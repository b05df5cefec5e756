/*
 * Gives the history drawable's resource id a named constant.
 */
package icons;

import com.garrivia.crockpotrecipes.R;

public class IconResources {
    public static final int historyIcon = R.drawable.ic_history;
}
