/*
 * Handles the delete-all entry of the recipe options dialog. It opens a confirmation alert whose
 * two buttons get listeners that hold this instance, and they read the section and row position
 * through it.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Dialog;
import android.view.View;

import com.garrivia.crockpotrecipes.R;

class DeleteAllClickListener implements View.OnClickListener {
    final RecipeOptionsClickListener recipeOptionsListener;
    final Dialog dialog;

    DeleteAllClickListener(RecipeOptionsClickListener recipeOptionsListener, Dialog dialog) {
        this.recipeOptionsListener = recipeOptionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        (new android.app.AlertDialog.Builder(recipeOptionsListener.section.shoppingList.getActivity())).setTitle(recipeOptionsListener.section.shoppingList.getString(R.string.confirm)).setMessage(recipeOptionsListener.section.shoppingList.getString(R.string.delete_all_shoplist)).setPositiveButton(recipeOptionsListener.section.shoppingList.getString(R.string.delete), new ConfirmDeleteAllListener(this)).setNegativeButton(recipeOptionsListener.section.shoppingList.getString(R.string.cancel), new CancelDeleteAllListener(this)).show();
        // The options dialog is cancelled right after the alert is shown, so only the confirmation
        // remains on screen.
        dialog.cancel();
    }
}
