/*
 * Negative-button handler for the single-ingredient delete confirmation; its empty body leaves the
 * shopping list untouched while the alert closes.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

class CancelDeleteIngredientListener implements DialogInterface.OnClickListener {
    final IngredientLongClickListener longClickListener;

    CancelDeleteIngredientListener(IngredientLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
