/*
 * Builds focusable Leanback image cards for recipe tiles and fills them from RecipeHomeData items.
 * The two colour fields are static and shared by every card. onCreateViewHolder reloads them
 * before it creates a card, and the card's setSelected override reads them through
 * updateCardBackgroundColor. Binding starts a Glide image load that uses the default drawable as
 * both placeholder and error image. It also sets the title and count text. Unbinding clears the
 * images so that a recycled card starts empty.
 */
package com.rentavik.cookbooktv;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    /**
     * Pixel size passed to setMainImageDimensions before each image load; 313 by 176 is close to
     * 16:9 (313 / 176 ≈ 1.78).
     */
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;
    /**
     * Static, so one value covers every card of every presenter instance. onCreateViewHolder
     * always assigns these before it builds a card, so the first recolour never reads an unset 0.
     */
    private static int sSelectedBackgroundColor;
    private static int sDefaultBackgroundColor;
    private Drawable mDefaultCardImage;

    private static void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        // Color both the card and its info area
        view.setBackgroundColor(color);
        // The info area has its own background, so colouring only the card would leave the title
        // and content strip unchanged when focus moves.
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        // Re-read from resources on every holder creation, overwriting the shared static values;
        // the default image is per presenter instance.
        sDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.default_bg);

        // Anonymous subclass so that each selection change recolours the card before the normal
        // selection handling runs.
        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        // Focusable in both modes so that D-pad navigation can select the card and trigger the
        // setSelected override.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // New cards start in the unselected colour, because setSelected has not been called yet.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast assumes the adapter holds only RecipeHomeData; any other item type throws
        // ClassCastException here.
        RecipeHomeData recipe = (RecipeHomeData) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        Log.d("thepremiumval", "name: " + recipe.getRecipeName());


        Log.d(TAG, "onBindViewHolder");
        // When the URL is null, no load is started and the main image stays as onUnbindViewHolder
        // left it (null).
        if (recipe.getRecipeImageUrl() != null) {
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            Glide.with(viewHolder.view.getContext())
                    .load(recipe.getRecipeImageUrl())
                    .placeholder(mDefaultCardImage)
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        }

        cardView.setTitleText(recipe.getRecipeName());

        // For example, a count of "12" shows "12 Recipes", while a null or empty count clears the
        // text so that a reused card does not keep the old count.
        if (recipe.getRecipeCount() != null && !recipe.getRecipeCount().equals(""))
            cardView.setContentText(recipe.getRecipeCount() + " Recipes");
        else
            cardView.setContentText("");

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Release image references
        cardView.setBadgeImage(null);
        // Clears both images so that a recycled card does not show the previous recipe's picture
        // while the next Glide load is pending.
        cardView.setMainImage(null);
    }
}
