/*
 * Positive-button handler for the delete-all confirmation. It goes through the stored options
 * listener to reach the section and row position, then calls deleteAllComments with that recipe
 * row's text, redraws the list, reports the change through sendShoppingListData and logs an
 * analytics event.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

import com.garrivia.crockpotrecipes.app.AppController;

 class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    ConfirmDeleteAllListener(DeleteAllClickListener deleteAllListener) {
        this.deleteAllListener = deleteAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each of the three steps has its own try, so a failed local delete still lets the remote
        // report and the tracking run.
        try {
            deleteAllListener.recipeOptionsListener.section.shoppingList.commentsDataSource.deleteAllComments(deleteAllListener.recipeOptionsListener.section.shoppingList.rowTexts.get(deleteAllListener.recipeOptionsListener.position));
            deleteAllListener.recipeOptionsListener.section.shoppingList.refreshList();
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // The single-ingredient delete passes the ingredient text here; this call passes the
            // literal "1" with the recipe row's short code.
            deleteAllListener.recipeOptionsListener.section.shoppingList.baseValues.sendShoppingListData(deleteAllListener.recipeOptionsListener.section.getContext(), deleteAllListener.recipeOptionsListener.section.shoppingList.rowShortCodes.get(deleteAllListener.recipeOptionsListener.position), "1", false);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            AppController.trackEvent("ShoppingList", "Shopping list delete recipe", (new StringBuilder()).append("Language- ").append(AppController.language).append(" Country- ").append(AppController.simcountry).toString(), false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
