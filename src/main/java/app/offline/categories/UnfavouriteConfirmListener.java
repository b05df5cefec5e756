/*
 * Runs when the user confirms unfavouriting in the dialog. It first lowers a favourite counter
 * kept in shared preferences. It then resets the heart icon, writes the recipe back to the
 * favourites store, shows a short snackbar and notifies the fragment. It also removes the recipe
 * from every collection and records an analytics event. The counter and the rest sit in separate
 * try blocks, so a preferences failure does not block the UI and database work.
 */
package app.offline.categories;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.material.snackbar.Snackbar;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.R;

class UnfavouriteConfirmListener implements DialogInterface.OnClickListener {
    final FavouriteClickListener favouriteListener;

    UnfavouriteConfirmListener(FavouriteClickListener favouriteListener) {
        this.favouriteListener = favouriteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The preferences file is named after the app's package and opened in private mode.
            SharedPreferences prefs = favouriteListener.listener.fragment.context.getSharedPreferences(favouriteListener.listener.fragment.context.getPackageName(), Context.MODE_PRIVATE);
            // A missing key reads as 0, so the first decrement stores -1. No lower bound is
            // enforced.
            int count = prefs.getInt("favRecipeCount", 0);
            count--;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("favRecipeCount", count).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            favouriteListener.listener.holder.favImage.setImageResource(R.drawable.mt_favoutline);
            favouriteListener.listener.fragment.favouritesDb.insertFavourite(favouriteListener.listener.fragment.recipe, 0, 0);
            Snackbar.make(favouriteListener.listener.fragment.rootView, favouriteListener.listener.fragment.context.getString(R.string.fav_unset_message), Snackbar.LENGTH_SHORT).show();
            AppController.refresh_favourites = true;
            // The fragment's favourite state is set to 0 for this recipe.
            favouriteListener.listener.fragment.setFavouriteState(0, favouriteListener.listener.fragment.recipe);
            // Removes every collection membership for the recipe in one call, keyed by its
            // original short code.
            favouriteListener.listener.fragment.dbHelper.db_sqlite_operations_collections.deleteRecipeFromAllCollections(favouriteListener.listener.fragment.recipe.getShort_code_original());
            // A fresh timestamp is taken because this path does not run through the collection
            // toggle.
            String time = String.valueOf(System.currentTimeMillis());
            // The call passes a null selection list and an empty collection name, since no single
            // collection is involved when all memberships are cleared.
            favouriteListener.listener.fragment.updateCollectionState(favouriteListener.listener.fragment.recipe, null, "", 0, time);
            try {
                // The label is the recipe name, " #" and the short code, for example "Beef Stew
                // #abc". A tracking failure is only printed and does not undo the steps above.
                AppController.trackEvent("Recipe interactions", "Recipe Un-Favourited",
                        favouriteListener.listener.fragment.recipe.getRecipeName() + " #" + favouriteListener.listener.fragment.recipe.getShortCode(), false);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
