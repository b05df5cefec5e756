/*
 * Positive-button handler for the single-ingredient delete. It finds the recipe title row above
 * the long-pressed ingredient and deletes the comment keyed by the title text and the ingredient
 * text. It then redraws the list, reports the deletion with the recipe's short code and logs an
 * event.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

import com.garrivia.crockpotrecipes.app.AppController;

class ConfirmDeleteIngredientListener implements DialogInterface.OnClickListener {
    final IngredientLongClickListener longClickListener;

    ConfirmDeleteIngredientListener(IngredientLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // j ends as the index of the nearest title row above the ingredient. For example,
            // position 5 with row 4 an ingredient and row 3 a title gives j = 3. With no title
            // above, j reaches -1, get throws, and the outer catch skips every later step.
            int j;
            // Walk back to the title row of the recipe this ingredient belongs to
            for (j = -1 + longClickListener.position; !longClickListener.section.shoppingList.rowTypes.get(j).equals("title"); j--);
            longClickListener.section.shoppingList.commentsDataSource.deleteComment(longClickListener.section.shoppingList.rowTexts.get(j), longClickListener.section.shoppingList.rowTexts.get(longClickListener.position));
            longClickListener.section.shoppingList.refreshList();
            // The report has its own try, so a failed send still lets the event be tracked.
            try {
                longClickListener.section.shoppingList.baseValues.sendShoppingListData(longClickListener.section.getContext(), longClickListener.section.shoppingList.rowShortCodes.get(j), longClickListener.section.shoppingList.rowTexts.get(longClickListener.position), false);
            } catch(Exception e) {
                e.printStackTrace();
            }
            AppController.trackEvent("ShoppingList", "Shopping list delete ingredient", (new StringBuilder()).append("Language- ").append(AppController.language).append(" Country- ").append(AppController.simcountry).toString(), false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
