/*
 * Concrete language presenter that builds a plain Button under a themed context, using
 * DefaultCardTheme unless a theme resource is given, and binds each LanguageData by showing its
 * name on a fixed background color.
 */
package com.rentavik.cookbooktv.Language;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.rentavik.cookbooktv.R;

public class LangCardViewPresenter extends LangAbstractCardPresenter<Button> {

    public LangCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }
    public LangCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }

    @Override
    protected Button onCreateView() {
        return new Button(getContext());
    }

    @Override
    public void onBindViewHolder(LanguageData card, Button langView) {
        langView.setText(card.getLanguageName());
        // The color is parsed from its string on every bind.
        langView.setBackgroundColor(Color.parseColor("#0096a6"));

    }
}
