/*
 * Base Leanback presenter for language cards whose views are Buttons. The framework's create, bind
 * and unbind calls are final here and forward to typed hooks. A subclass supplies only
 * onCreateView and the LanguageData binding, plus an optional unbind hook that does nothing by
 * default.
 */
package com.rentavik.cookbooktv.Language;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.leanback.widget.Presenter;

public abstract class LangAbstractCardPresenter<T extends Button> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    private final Context mContext;

    public LangAbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every adapter item must be a LanguageData, or this cast throws ClassCastException.
        onBindViewHolder((LanguageData) item, (T) viewHolder.view);
    }

    public abstract void onBindViewHolder(LanguageData card, T cardView);
    public void onUnbindViewHolder(T view) {}

    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    protected abstract T onCreateView();
}
