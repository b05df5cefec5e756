package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

import com.garrivia.crockpotrecipes.app.AppController;

 class ConfirmDeleteAllListener implements android.content.DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    ConfirmDeleteAllListener(DeleteAllClickListener deleteallclicklistener) {
        deleteAllListener = deleteallclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        try {
            deleteAllListener.recipeOptionsListener.section.shoppingList.commentsDataSource.deleteAllComments(deleteAllListener.recipeOptionsListener.section.shoppingList.rowTexts.get(deleteAllListener.recipeOptionsListener.position));
            deleteAllListener.recipeOptionsListener.section.shoppingList.refreshList();
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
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
