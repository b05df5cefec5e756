package com.rentavik.cookbooktv.Settings;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

/**
 * Convenience class to reduce duplicate code.
 */
public abstract class SettingsAbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    private final Context mContext;

    public SettingsAbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Subclasses build the card; the holder only wraps it.
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every item in the bound adapter must be a String; anything else fails this cast with a
        // ClassCastException.
        onBindViewHolder((String)(item), (T) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        // The cast to T is unchecked. It holds because every view here came from onCreateView.
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Should be implemented if resources used to load the card need to be freed themselves
     * (onUnbindViewHolder is implemented by the abstract class and release the card view objects)
     */
    public void onUnbindViewHolder(T cardView) {
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(String settingTitle, T cardView);

}
