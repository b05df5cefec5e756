/*
 * Positive-button handler for the category delete dialog. It takes the adapter and row position
 * captured at long-press time, deletes that category from the logs database, then rebuilds the
 * offline category screen so the list is read again. Which navigation system rebuilds the screen
 * depends on AppController.newTransition.
 */
package app.offline.categories;

import android.content.DialogInterface;

import com.garrivia.crockpotrecipes.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavOptions;

import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.app.AppController;

/*
  Deletes the chosen category, then reopens the offline screen.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CategoryLongClickListener longClickListener;

    DeleteConfirmListener(CategoryLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            OfflineCategoryAdapter adapter = longClickListener.adapter;
            // The category's display name, not its database name, is what deleteCats receives.
            adapter.logsDb.deleteCats(adapter.categoryNames[longClickListener.position]);

            // Both branches remove the current screen before showing a fresh one, so the refreshed
            // list replaces the old entry rather than stacking on top of it.
            if (AppController.newTransition) {
                longClickListener.adapter.navigator.popBackStack();
                longClickListener.adapter.navigator.navigate(R.id.offlineFragmentDestination, null,
                        new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                // Return here so the fragment-transaction path below runs only when newTransition
                // is off.
                return;
            }
            FragmentTransaction transaction = adapter.mainActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, new OfflineCategoriesFragment());
            // The pop is queued before the commit, so the old offline entry is dropped before the
            // new one is added under the same back-stack name.
            adapter.mainActivity.getSupportFragmentManager().popBackStack();
            transaction.addToBackStack(adapter.mainActivity.getString(R.string.offline_title));
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
