/*
 * Supplies leanback rows with a presenter per item. A RecipeContentData gets an
 * ImageCardViewPresenter, and any other item type throws at once, so a wrong adapter fails loudly.
 */
package com.rentavik.cookbooktv.Category;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

public class CardPresenterSelector extends PresenterSelector {
    private Context mContext;

    public CardPresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (!(item instanceof RecipeContentData)) {
            throw new RuntimeException(String.format("The PresenterSelector only supports data items of type '%s'", RecipeContentData.class.getName()));
        }
        // Builds a new presenter on every call instead of reusing one.
        return new ImageCardViewPresenter(mContext);
    }
}
