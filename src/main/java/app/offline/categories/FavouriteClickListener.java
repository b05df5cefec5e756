/*
 * Handles a tap on the favourite button of an already favourited recipe. A confirmation dialog for
 * unfavouriting is shown, unless the recipe belongs to at least one collection and the button
 * currently reads Done. Confirming hands off to UnfavouriteConfirmListener. The action bar is made
 * visible in every case.
 */
package app.offline.categories;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

class FavouriteClickListener implements View.OnClickListener {
    final TextView button;
    final FavouriteButtonListener listener;

    FavouriteClickListener(FavouriteButtonListener listener, TextView button) {
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Fav Feature
        boolean isCollectionAdded = false;
        // isCollectionAdded stays false if the lookup throws, so a database error falls through to
        // showing the dialog.
        try {
            // Skip the removal dialog while collections are being edited
            if (listener.fragment.dbHelper.db_sqlite_operations_collections.getCollectionsofRecipe(listener.fragment.recipe.getShort_code_original()).size() > 0) {
                // The displayed text is compared with the localized Done string, which the
                // collection toggle listeners set while the user is choosing collections.
                if (button.getText().toString().equals(listener.fragment.context.getString(R.string.done_label))) {
                    isCollectionAdded = true;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            if (!isCollectionAdded) {
                // The negative button has no listener, so No only dismisses the dialog.
                new AlertDialog.Builder(listener.fragment.context)
                        .setTitle(R.string.remove_from_favs)
                        .setMessage(R.string.sure_to_Remove_favs)
                        .setPositiveButton(listener.fragment.context.getString(R.string.share_yes), new UnfavouriteConfirmListener(this))

                        .setNegativeButton(listener.fragment.context.getString(R.string.share_no), null).show();
            }
            // Runs whether or not the dialog appeared. Its own try keeps a failed MainActivity
            // cast from skipping anything else.
            try {
                ((MainActivity) listener.fragment.context).setActionBarVisible(true);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
