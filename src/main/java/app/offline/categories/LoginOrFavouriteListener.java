/*
 * Saves the fragment's selected collections for a logged-in user, or opens the sign-up screen for
 * anyone else. The action bar is made visible first in both cases.
 */
package app.offline.categories;

import android.view.View;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;

class LoginOrFavouriteListener implements View.OnClickListener {
    final FavouriteButtonListener listener;

    LoginOrFavouriteListener(FavouriteButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        try {
            ((MainActivity) listener.fragment.context).setActionBarVisible(true);
            // Login state is read from the static AppController.isLoggedIn at tap time.
            if (!AppController.isLoggedIn) {
                try {
                    ((MainActivity) listener.fragment.context).showSignUpFragment();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The early return stops a user who is not logged in from saving the selection.
                // They see sign-up instead.
                return;
            }
            listener.fragment.saveCollections(listener.fragment.selectedCollections);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
