/*
 * Leanback presenter base that makes the three framework callbacks final and routes them to typed
 * hooks. Subclasses create their card view, bind a RecipeContentData to it, and may clean up on
 * unbind.
 */
package com.rentavik.cookbooktv.Category;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

/**
 * Convenience class to reduce duplicate code.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    private final Context mContext;

    public AbstractCardPresenter(Context context) {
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

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Any item other than a RecipeContentData, or a view of another card type, throws
        // ClassCastException here. CardPresenterSelector only hands out presenters for
        // RecipeContentData.
        onBindViewHolder((RecipeContentData) (item), (T) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Empty by default, so subclasses override it only when a card has something to release.
     */
    public void onUnbindViewHolder(T cardView) {
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(RecipeContentData item, T cardView);

}
