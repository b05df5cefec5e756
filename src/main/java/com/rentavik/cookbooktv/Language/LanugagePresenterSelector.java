/*
 * Picks the Leanback presenter for language items: each LanguageData item gets a new
 * LangCardViewPresenter styled with LangCardTheme, and any other item type is rejected.
 */
package com.rentavik.cookbooktv.Language;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.rentavik.cookbooktv.R;

public class LanugagePresenterSelector extends PresenterSelector {
    private Context mContext;

    public LanugagePresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Fails fast with a RuntimeException naming LanguageData, so a non-language item in the
        // adapter stops rendering instead of being bound to a card presenter.
        if (!(item instanceof LanguageData)) {
            throw new RuntimeException(String.format("The PresenterSelector only supports data items of type '%s'",                     LanguageData.class.getName()));
            }
        // A fresh presenter is built on every call; nothing is cached between items.
        return new LangCardViewPresenter(mContext, R.style.LangCardTheme);
    }
}
