/*
 * Adapts TabLayoutMediator's per-tab setup callback to RecipeFragment.configureTab, passing each
 * tab and its position through unchanged, so tab setup stays in RecipeFragment.
 */
package app.offline.categories;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/* Bridge lambda for TabLayoutMediator.TabConfigurationStrategy */
public final class TabSelectedBridge implements TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        RecipeFragment.configureTab(tab, position);
    }
}
