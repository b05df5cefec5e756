package com.garrivia.chickenfree.MainFragments;

import android.content.DialogInterface;

class CancelDeleteIngredientListener implements android.content.DialogInterface.OnClickListener {
    final IngredientLongClickListener longClickListener;

    CancelDeleteIngredientListener(IngredientLongClickListener ingredientlongclicklistener) {
        longClickListener = ingredientlongclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
