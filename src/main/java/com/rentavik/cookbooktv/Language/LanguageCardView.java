/*
 * FrameLayout for a language card that offers the standard View constructors and, when initView is
 * called, inflates the language_card layout into itself and looks up its langText view; none of
 * the constructors call initView.
 */
package com.rentavik.cookbooktv.Language;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentavik.cookbooktv.R;

public class LanguageCardView extends FrameLayout {
    public LanguageCardView(Context context ) {
        super( context );
    }

    public LanguageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LanguageCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    public void initView(){
        LayoutInflater inflater= LayoutInflater.from(getContext());
        // Passing this as root attaches the layout's children to this view and returns this view
        // itself.
        View view = inflater.inflate(R.layout.language_card, this );

            TextView languageText = view.findViewById(R.id.langText);
    }
}
