/*
 * Shows a long snackbar with the given message on the holder's container. Its "view all" action
 * opens the collections screen through ViewCollectionsListener. The action bar is made visible
 * before the snackbar appears.
 */
package app.offline.categories;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

class FavSnackbarListener implements View.OnClickListener {
    final String message;
    final FavouriteButtonListener listener;

    FavSnackbarListener(FavouriteButtonListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        try {
            ((MainActivity) listener.fragment.context).setActionBarVisible(true);
            // The action listener gets this object so it can reach the fragment through listener.
            Snackbar.make(listener.holder.container, message, Snackbar.LENGTH_LONG).setAction(listener.fragment.context.getString(R.string.view_all),
                    new ViewCollectionsListener(this)).show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
