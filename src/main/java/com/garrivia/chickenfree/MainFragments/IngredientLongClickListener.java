/*
 * Long-press handler for an ingredient row that asks for confirmation before deleting it. The
 * section and row position it stores are read later by ConfirmDeleteIngredientListener.
 */
package com.garrivia.chickenfree.MainFragments;

import android.view.View;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;

public class IngredientLongClickListener implements View.OnLongClickListener {
    final ShoppingListFragment.ShoppingListSection section;
    final int position;

    public IngredientLongClickListener(ShoppingListFragment.ShoppingListSection section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            (new android.app.AlertDialog.Builder(section.shoppingList.getActivity())).setTitle(section.shoppingList.getString(R.string.confirm)).setCancelable(true).setMessage(section.shoppingList.getString(R.string.delete_one_shoplist)).setPositiveButton(section.shoppingList.getString(R.string.delete), new ConfirmDeleteIngredientListener(this)).setNegativeButton(section.shoppingList.getString(R.string.cancel), new CancelDeleteIngredientListener(this)).show();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        // Returning false reports the long press as not consumed, so the view may still treat the
        // touch as a normal click.
        return false;
    }
}
