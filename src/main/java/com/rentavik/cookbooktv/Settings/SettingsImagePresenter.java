/*
 * Builds ImageCardViews for the settings row and binds each card from its title string alone. The
 * title is tested against fixed keywords in a set order, and the first matching branch chooses a
 * subtitle and an image that Glide loads with a default background as placeholder. The premium and
 * sign-in branches read flags from the app's private SharedPreferences named after the package, so
 * a card reflects purchase and login state at the moment it is bound.
 */
package com.rentavik.cookbooktv.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.rentavik.cookbooktv.R;
import com.bumptech.glide.Glide;

public class SettingsImagePresenter extends SettingsAbstractCardPresenter<ImageCardView> {
    /**
     * Loaded again on every onCreateView call and shared as the placeholder for all cards.
     */
    private Drawable mDefaultCardImage;
    
    SharedPreferences sharedPreferences;

    public SettingsImagePresenter(Context context, int cardThemeResId) {
        // Wrapping the context applies the given card theme to every view created from
        // getContext().
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public SettingsImagePresenter(Context context) {
        this(context, R.style.MovieCardSimpleTheme);
    }

    @Override
    protected ImageCardView onCreateView() {
        // Preferences and the placeholder are set up here rather than in the constructor. Binding
        // therefore relies on the framework having created a view holder before any bind call.
        sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

        ImageCardView imageCardView = new ImageCardView(getContext());

        mDefaultCardImage = ContextCompat.getDrawable(getContext(), R.drawable.default_bg);
        return imageCardView;
    }

    @Override
    public void onBindViewHolder(String settingTitle, ImageCardView cardView) {
        // The title is stored as the view tag, so code that only holds the view can read which
        // setting it shows.
        cardView.setTag(settingTitle);
        cardView.setTitleText(settingTitle);
        // Cleared first so that branches that set no subtitle do not keep the text from a recycled
        // card.
        cardView.setContentText(null); // a recycled card keeps no other card's line

        // Branch order matters. For example, a title "Premium Terms" takes the Premium branch,
        // because that test runs before the Terms test.
        if (settingTitle.contains("Premium")) {
            // Any one of the three purchase or subscription flags being true counts as premium.
            if (sharedPreferences.getBoolean("purchased", false) ||
                    sharedPreferences.getBoolean("monthlySubscribed", false) ||
                    sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                cardView.setContentText("All features unlocked");

                Glide.with(getContext())
                        .load(R.drawable.premium_gold)
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());

            } else {
                cardView.setContentText("Unlock all features");

                Glide.with(getContext())
                        .load(R.drawable.premium)
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        } else if (settingTitle.contains("Languages")) {
            Glide.with(getContext())
                    .load(R.drawable.change_language)
                    .centerCrop()
                    .placeholder(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else if (settingTitle.contains("Privacy")) {
            Glide.with(getContext())
                    .load(R.drawable.privacy_policy)
                    .centerCrop()
                    .placeholder(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else if (settingTitle.contains("Terms")) {
            Glide.with(getContext())
                    .load(R.drawable.terms)
                    .centerCrop()
                    .placeholder(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else if (settingTitle.contains("Login") || settingTitle.contains("Logout")) {
            // The stored photo is used only when sign-in succeeded and the photo string is
            // non-empty; in that case the subtitle stays null. Otherwise the card shows the
            // sign-in icon and "Sync with phone".
            if (sharedPreferences.getBoolean("signinsuccess", false) &&
                    !sharedPreferences.getString("personPhoto", "").equals("")) {
                Glide.with(getContext())
                        .load(sharedPreferences.getString("personPhoto", ""))
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            } else {
                cardView.setContentText("Sync with phone");

                Glide.with(getContext())
                        .load(R.drawable.sign_in)
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        } else {
            // An empty stored name is ruled out first, because every title contains "". For
            // example, with stored name "Chef", a title "Hello Chef" becomes the logout card. A
            // title matching none of the keywords ends with its title and no subtitle.
            if (!sharedPreferences.getString("personName", "").equals("") &&
                    settingTitle.contains(sharedPreferences.getString("personName", ""))) {
                cardView.setContentText("Logout");

                if (sharedPreferences.getBoolean("signinsuccess", false) && !sharedPreferences.getString("personPhoto", "").equals("")) {
                    Glide.with(getContext())
                            .load(sharedPreferences.getString("personPhoto", ""))
                            .centerCrop()
                            .placeholder(mDefaultCardImage)
                            .into(cardView.getMainImageView());
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.sign_in)
                            .centerCrop()
                            .placeholder(mDefaultCardImage)
                            .into(cardView.getMainImageView());
                }
            } else if (settingTitle.contains("Favourites")) {
                // Reached only when the title does not contain the stored person name, so the name
                // test takes priority over Favourites and Search.
                cardView.setContentText("Your saved recipes");

                Glide.with(getContext())
                        .load(R.drawable.favorites)
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            } else if (settingTitle.contains("Search")) {
                cardView.setContentText("Discover something new");

                Glide.with(getContext())
                        .load(R.drawable.search)
                        .centerCrop()
                        .placeholder(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        }
    }
}
