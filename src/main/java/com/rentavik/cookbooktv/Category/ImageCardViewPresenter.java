/*
 * Shows each RecipeContentData as a leanback ImageCardView, with the recipe name as title, the
 * duration as content text and the image loaded through Glide. Cards are created under the
 * theme-wrapped context, and the default drawable loaded at creation serves as both placeholder
 * and error image while binding.
 */
package com.rentavik.cookbooktv.Category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.rentavik.cookbooktv.R;
import com.bumptech.glide.Glide;

public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {
    private Drawable mDefaultCardImage;

    /**
     * Wraps the context so every card is created with the given card theme.
     */
    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public ImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }



    @Override
    protected ImageCardView onCreateView() {
        ImageCardView cardView = new ImageCardView(getContext());
        // Reloaded for each new card view; binding uses whatever drawable the latest onCreateView
        // stored.
        mDefaultCardImage = ContextCompat.getDrawable(getContext(), R.drawable.default_bg);
        return cardView;
    }


    @Override
    public void onBindViewHolder(RecipeContentData item, ImageCardView cardView) {
        cardView.setTag(item);
        cardView.setTitleText(item.getRecipeName());
        cardView.setContentText(item.getRecipeDuration());
        Log.d("aewfwe", "image url: " + item.getRecipeImageUrl());

        // Only a null URL skips loading; an empty string from the parser is still passed to Glide.
        if(item.getRecipeImageUrl()!= null) {
                Glide.with(getContext())
                        .load(item.getRecipeImageUrl())
                        .placeholder((mDefaultCardImage))
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
        }
    }


}
