/*
 * Opens the collections listing when the snackbar's "view all" action is tapped. If
 * AppController.newTransition is set, it navigates through the navigation controller to
 * collectionFragmentDestination with fade animations. Otherwise it replaces frame_container with a
 * new RecipeListFragment in a fragment transaction and adds it to the back stack. Both paths pass
 * the same arguments: a Category whose db name and display name are both the localized collections
 * string, plus type "collections".
 */
package app.offline.categories;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.crockpotrecipes.R;

import androidx.navigation.NavOptions;

class ViewCollectionsListener implements View.OnClickListener {
    final FavSnackbarListener snackbarListener;

    ViewCollectionsListener(FavSnackbarListener snackbarListener) {
        this.snackbarListener = snackbarListener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The branch is chosen by a static AppController flag at tap time.
            if (AppController.newTransition) {

                Bundle bundle = new Bundle();
                Category category = new Category();
                // The db name and display name come from the same string resource, so they are
                // always equal.
                category.setDbname(snackbarListener.listener.fragment.context.getString(R.string.collections));
                category.setName(snackbarListener.listener.fragment.context.getString(R.string.collections));
                // This branch builds the same arguments as the else branch, so a change to one
                // must be made in the other.
                bundle.putSerializable("category", category);
                bundle.putString("type", "collections");
                NavOptions options = new NavOptions.Builder()
                        .setEnterAnim(android.R.anim.fade_in)
                        .setExitAnim(android.R.anim.fade_out)
                        .build();
                // Fade-in and fade-out animations are applied through NavOptions.
                snackbarListener.listener.fragment.navController.navigate(
                        R.id.collectionFragmentDestination, bundle, options);
            } else {
                FragmentTransaction fragmentTransaction = snackbarListener.listener.fragment.fragmentManager.beginTransaction();
                Fragment listFragment = new RecipeListFragment();
                Bundle bundle = new Bundle();
                Category category = new Category();
                category.setDbname(snackbarListener.listener.fragment.context.getString(R.string.collections));
                category.setName(snackbarListener.listener.fragment.context.getString(R.string.collections));
                bundle.putSerializable("category", category);
                bundle.putString("type", "collections");
                listFragment.setArguments(bundle);
                try {
                    // Slide animations are optional. If setting them throws, the error is printed
                    // and the transaction still commits without them.
                    fragmentTransaction.setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new fragment is tagged with the fav_tiles string.
                fragmentTransaction.replace(R.id.frame_container,
                        listFragment, snackbarListener.listener.fragment.context.getString(R.string.fav_tiles));
                // The back stack entry is named after the category, and Back returns to the
                // previous screen.
                fragmentTransaction.addToBackStack(category.getName());
                fragmentTransaction.commit();
                // The fixed message is logged at error level on every transaction path.
                Log.e("fragmenttransaction", "fragmenttransaction");

            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
