/*
 * Handles taps on a recipe's favourite button, alternating between passing the tap to the fragment
 * and doing the full favourite work itself. On a working tap it reads the fragment's shared fields
 * (context, recipe, databases, image loader, collection lists). For a recipe not yet favourited,
 * it checks a free-favourite counter and several purchase flags in the package-named
 * SharedPreferences. If the check passes, it inserts the favourite, tracks it and rebuilds the
 * collections strip in MainActivity's content view; if not, it opens a BuyPremiumDialog. For a
 * recipe already favourited, it rebuilds the same strip with different listeners, each given this
 * instance and the card views so they act on the same fragment state.
 */
package app.offline.categories;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.R;

import app.ui.BuyPremiumDialog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

/**
 * Keeps only the two references; every flag it toggles lives on the fragment, so listeners built
 * for the same fragment share the same clickPending and needsImageLoad values.
 */
public class FavouriteButtonListener implements View.OnClickListener {
    /**
     * Source of all shared state read and written here: flags, context, recipe, databases, image
     * loader and the collection lists.
     */
    final RecipeFragment fragment;
    /**
     * Row views for this recipe; only favButton and imageView are touched.
     */
    final RecipeFragment.RecipeViewHolder holder;

    public FavouriteButtonListener(RecipeFragment fragment, RecipeFragment.RecipeViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    /**
     * Runs on each tap; most steps sit in their own try, so a failing step is logged and later
     * steps still run, and nothing is thrown to the caller.
     */
    @Override
    public void onClick(View v) {
        Log.d("fawefa", "itempremium: " + fragment.isPremium);
        try {
            // When the fragment's isPremium flag is true the tap only shows the purchase dialog,
            // and clickPending is left untouched.
            if (fragment.isPremium) {
                Dialog dialog = new BuyPremiumDialog(fragment.context, fragment.plan, fragment.activity);
                dialog.create();
                dialog.show();
                return;
            }
            // without a pending click the fragment handles the click and arms the flag for the next one
            if (!fragment.clickPending) {
                fragment.clickPending = true;
                fragment.handleFavouriteClick(v);
                return;
            }
            // Reaching here means the previous tap armed the flag; clearing it sends the next tap
            // back to the fragment, so taps alternate: tap 1 goes to the fragment, tap 2 runs this
            // code, tap 3 goes to the fragment again.
            fragment.clickPending = false;
            try {
                // Disabled so the button ignores taps while the work below runs; it is re-enabled
                // near the end of the method.
                holder.favButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Both static refresh flags are raised on every working tap, even when it later
                // ends in the purchase dialog or an exception.
                MainActivity.refreshRecipes = true;
                MainActivity.refreshCollections = true;
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // One-time image load: the flag is cleared before loading, so a failed load is not
                // retried on later taps.
                if (fragment.needsImageLoad) {
                    fragment.needsImageLoad = false;
                    try {
                        fragment.imageLoader.displayImage(fragment.recipe.getImgUrl(), holder.imageView, fragment.imageOptions);
                        // The tag records which URL the view was asked to show, set after the load
                        // request.
                        holder.imageView.setTag(fragment.recipe.getImgUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Opened for the checks and inserts below and closed after both branches.
                fragment.favouritesDb.openWritable();
                // Debug logs only; each reads the same package-named preferences that the gate
                // below checks.
                Log.d("fawefa", "cookbookPremiumTest: " + fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest", false));
                Log.d("fawefa", "cookbookPremiumTest: " + fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false));
                Log.d("fawefa", "monthlySubscribed: " + fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false));
                Log.d("fawefa", "sixMonthSubscribed: " + fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false));
                Log.d("fawefa", "favRecipeCount: " + fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getInt("favRecipeCount", 0));


                // Decides between adding a new favourite and showing the collections panel for one
                // already saved.
                if (!fragment.favouritesDb.isFavourited(fragment.recipe)) {

                    // The gate passes when favRecipeCount is still 0 or any of five purchase flags
                    // is true; for example, count 1 with all flags false goes to the dialog in the
                    // else branch, while count 3 with monthlySubscribed true passes.
                    try {
                        //without premium only the first favourite is free
                        if (fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getInt("favRecipeCount", 0) < 1
                                || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest", false)
                                || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false)
                                || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false)
                                || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false)) {

                            // Switches the button to the red favourite icon before the insert.
                            holder.favButton.setImageResource(R.drawable.favred);
                            try {
                                // Read, increment, write back; this counter feeds the gate above
                                // and also grows for premium users, e.g. 0 becomes 1 after the
                                // free favourite, which closes the gate for users with no purchase
                                // flag.
                                int newnum = fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getInt("favRecipeCount", 0);
                                newnum++;
                                fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("favRecipeCount", newnum).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String message;
                            fragment.favouritesDb.insertFavourite(fragment.recipe, 1, 0);
                            //the first favourites show the save offline message
                            if (AppController.favcount < 2)
                                message = fragment.context.getString(R.string.save_fav_offline);
                            else
                                message = fragment.context.getString(R.string.fav_set_message);
                            // favcount is read before this increment, so values 0 and 1 pick the
                            // offline message and from 2 on the regular one; it is kept apart from
                            // the favRecipeCount preference.
                            AppController.IncrFavCount();
                            fragment.notifyFavourite(1, fragment.recipe);

                            try {
                                // Two analytics events with the same label, the second adding
                                // AppController.simcountry to the action name; a failure here does
                                // not stop the panel build.
                                AppController.trackEvent("Recipe interactions", "Recipe Favourited", fragment.recipe.getRecipeName() + " #" + fragment.recipe.getShortCode(), false);
                                AppController.trackEvent("Recipe interactions", "Recipe Favourited  country-" + AppController.simcountry, fragment.recipe.getRecipeName() + " #" + fragment.recipe.getShortCode(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The cast needs fragment.context to be a MainActivity; otherwise the
                            // exception is caught at the end of this branch and no panel is built,
                            // though the insert above has already happened.
                            final ViewGroup parent = (LinearLayout) ((MainActivity) fragment.context).contentView
                                    .findViewById(R.id.linCollections);
                            try {
                                // Clears cards from an earlier tap and scrolls the strip back to
                                // its start.
                                parent.removeAllViews();


                                final HorizontalScrollView horizontal_scroll1 = (HorizontalScrollView) ((MainActivity) fragment.context).contentView
                                        .findViewById(R.id.horizontal_scroll1);
                                horizontal_scroll1.scrollTo(0, 0);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final TextView catheading = (TextView) ((MainActivity) fragment.context).contentView
                                    .findViewById(R.id.catHeading2);
                            RelativeLayout catRel = (RelativeLayout) ((MainActivity) fragment.context).contentView
                                    .findViewById(R.id.cat_rel22);
                            // The heading shows the cancel text, and the favourite message chosen
                            // above goes to the heading row's listener instead of being shown
                            // here.
                            catheading.setText(R.string.cancel);
                            LayoutInflater inflater = LayoutInflater.from(fragment.context);
                            catRel.setOnClickListener(new FavSnackbarListener(this, message));
                            ViewGroup view1 = null;
                            try {
                                // Names of the collections holding this recipe, looked up by its
                                // original short code; if the lookup throws, the field keeps
                                // whatever value it had before.
                                fragment.recipeCollections = fragment.dbHelper.db_sqlite_operations_collections.getCollectionsofRecipe(fragment.recipe.getShort_code_original());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Null is replaced by an empty list so the contains check in the loop
                            // cannot fail.
                            if (fragment.recipeCollections == null) {
                                fragment.recipeCollections = new ArrayList<>();
                            }
                            // Unlike the lookup above, this call has no try of its own, so a
                            // failure here skips the rest of the panel build.
                            fragment.collections = fragment.dbHelper.db_sqlite_operations_collections.readAllCollections
                                    (true, fragment.recipe.getShort_code_original());
                            try {
                                // The first card is always the create-new-collection entry, with
                                // the plus image and grey layer showing.
                                view1 = (ViewGroup) inflater.inflate(R.layout.collections_card, parent
                                        , false);
                                view1.findViewById(R.id.plusimg).setVisibility(View.VISIBLE);

                                ((TextView) view1.findViewById(R.id.dishname)).setText(R.string.createNewCollection);
                                view1.findViewById(R.id.greyLayer).setVisibility(View.VISIBLE);
                                // The listener receives this instance, so it works on the same
                                // fragment state.
                                view1.setOnClickListener(new LoginOrSaveListener(this));
                                parent.addView(view1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // One card per collection, appended after the create card in list
                            // order, so pos matches the index in fragment.collections.
                            for (int i = 0; i < fragment.collections.size(); i++) {

                                view1 = (ViewGroup) inflater.inflate(R.layout.collections_card, parent
                                        , false);
                                try {
                                    // A thumbnail string that is non-empty and contains .jpg,
                                    // .webp or http, compared in lower case, goes through the
                                    // image loader; for example Soup.JPG or an http link loads
                                    // this way.
                                    if (fragment.collections.get(i).getImgUrl()!= null && !fragment.collections.get(i).getImgUrl().isEmpty() && (fragment.collections.get(i).getImgUrl().toLowerCase().contains(".jpg") || fragment.collections.get(i).getImgUrl().toLowerCase().contains(".webp") || fragment.collections.get(i).getImgUrl().toLowerCase().contains("http")))
                                    {
                                        fragment.imageLoader.displayImage(fragment.collections.get(i).getImgUrl(), (ImageView) view1.findViewById(R.id.thumb1));

                                    }
                                    else
                                    {
                                        try
                                        {


                                            // Otherwise the string is treated as a drawable name;
                                            // getIdentifier returns 0 when no such drawable
                                            // exists, and the collection's own image resource is
                                            // used instead.
                                            int resourceId = fragment.context.getResources().getIdentifier(fragment.collections.get(i).getImgUrl(), "drawable", fragment.context.getPackageName());
                                            ((ImageView) view1.findViewById(R.id.thumb1)).setImageResource(resourceId != 0 ? resourceId : fragment.collections.get(i).getImgResource());

                                        }

                                        catch(Exception e)
                                        {
                                            // If the lookup throws, the collection's image
                                            // resource is set directly.
                                            try
                                            {
                                                ((ImageView) view1.findViewById(R.id.thumb1)).setImageResource(fragment.collections.get(i).getImgResource());
                                                e.printStackTrace();
                                            }

                                            catch(Exception e2)
                                            {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((TextView) view1.findViewById(R.id.dishname)).setText(fragment.collections.get(i).getName());
                                // Reset to the not-a-member look before the membership check.
                                view1.findViewById(R.id.plusimg).setVisibility(View.GONE);
                                view1.findViewById(R.id.greyLayer).setVisibility(View.INVISIBLE);

                                // Membership is matched by collection name: a card whose name is
                                // in recipeCollections gets the tick and the grey layer.
                                if (fragment.recipeCollections.contains(fragment.collections.get(i).getName())) {

                                    view1.findViewById(R.id.plusimg).setVisibility(View.VISIBLE);
                                    ((ImageView) view1.findViewById(R.id.plusimg)).setImageResource(R.drawable.tick);
                                    view1.findViewById(R.id.greyLayer).setVisibility(View.VISIBLE);
                                }

                                // Final copies for the listener, which keeps the index and card
                                // view for its later toggle.
                                final int pos = i;
                                final ViewGroup entry = view1;
                                // The click goes on thumb1_card rather than the whole card, and
                                // every card's listener shares the same heading view.
                                view1.findViewById(R.id.thumb1_card).setOnClickListener(new CollectionToggleListener(this, catheading, pos, entry));
                                parent.addView(view1);
                            }

                            ((MainActivity) fragment.context).setCollectionPanelVisible(false);

                        } else {
                            // Gate failed: only the dialog is shown; nothing is inserted and
                            // favRecipeCount is unchanged.
                            Dialog dialog = new BuyPremiumDialog(fragment.context, fragment.plan, fragment.activity);
                            dialog.create();
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        //ask for a review at the first and the fifth favourite
                        SharedPreferences sharedPreferences = fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE);

                        // recipeFavCount is separate from favRecipeCount; it grows only while
                        // below 10 and only when the recipe is now in the database, so a tap that
                        // ended in the purchase dialog does not count.
                        int countFav = sharedPreferences.getInt("recipeFavCount", 0);
                        if (countFav < 10 && fragment.favouritesDb.isFavourited(fragment.recipe)) {
                            countFav = countFav + 1;
                            sharedPreferences.edit().putInt("recipeFavCount", countFav).apply();
                            // apply() updates the in-memory preferences at once, so this reread
                            // sees the new value; counts 1 and 5 request a review, 2 to 4 and 6 to
                            // 10 do not, and after 10 the count stops changing.
                            if (fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getInt("recipeFavCount", 0) == 5 || fragment.context.getSharedPreferences(fragment.context.getPackageName(), Context.MODE_PRIVATE).getInt("recipeFavCount", 0) == 1) {
                                ReviewManager reviewManager = ReviewManagerFactory.create(fragment.context);
                                // Both calls are asynchronous; an unsuccessful request is ignored,
                                // and the launch uses fragment.activity.
                                reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        ReviewInfo reviewInfo = task.getResult();
                                        reviewManager.launchReviewFlow(fragment.activity, reviewInfo).addOnCompleteListener(launchTask -> {
                                            // nothing to do once the review flow has finished
                                        });
                                    }
                                });

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                //already favourited: show the collections panel with a remove option
                else {
                    try {
                        // Same panel build as the new-favourite branch, but with different
                        // listeners and no insert, counter change or icon change.
                        final ViewGroup parent = (LinearLayout) ((MainActivity) fragment.context).contentView
                                .findViewById(R.id.linCollections);
                        try {
                            parent.removeAllViews();
                            ((HorizontalScrollView) ((MainActivity) fragment.context).contentView
                                    .findViewById(R.id.horizontal_scroll1)).scrollTo(0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final TextView catheading = (TextView) ((MainActivity) fragment.context).contentView
                                .findViewById(R.id.catHeading2);
                        RelativeLayout catRel = (RelativeLayout) ((MainActivity) fragment.context).contentView
                                .findViewById(R.id.cat_rel22);
                        // The heading shows the remove text, and its row gets
                        // FavouriteClickListener with the heading view.
                        catheading.setText(R.string.remove);
                        LayoutInflater inflater = LayoutInflater.from(fragment.context);
                        catRel.setOnClickListener(new FavouriteClickListener(this, catheading));
                        ViewGroup view1 = null;

                        try {
                            fragment.recipeCollections = fragment.dbHelper.db_sqlite_operations_collections.getCollectionsofRecipe(fragment.recipe.getShort_code_original());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (fragment.recipeCollections == null) {
                            fragment.recipeCollections = new ArrayList<>();
                        }


                        // A failure here is caught by this branch's outer try, leaving the strip
                        // cleared.
                        fragment.collections = fragment.dbHelper.db_sqlite_operations_collections.readAllCollections
                                (true, fragment.recipe.getShort_code_original());
                        try {
                            view1 = (ViewGroup) inflater.inflate(R.layout.collections_card, parent
                                    , false);
                            view1.findViewById(R.id.plusimg).setVisibility(View.VISIBLE);

                            ((TextView) view1.findViewById(R.id.dishname)).setText(fragment.context.getString(R.string.createNewCollection));
                            view1.findViewById(R.id.greyLayer).setVisibility(View.VISIBLE);
                            // The create card uses LoginOrFavouriteListener here instead of
                            // LoginOrSaveListener.
                            view1.setOnClickListener(new LoginOrFavouriteListener(this));
                            parent.addView(view1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Thumbnail choice, reset and tick logic match the new-favourite loop.
                        for (int i = 0; i < fragment.collections.size(); i++) {
                            view1 = (ViewGroup) inflater.inflate(R.layout.collections_card, parent
                                    , false);
                            try {
                                if (fragment.collections.get(i).getImgUrl() != null && (!fragment.collections.get(i).getImgUrl().isEmpty() && (fragment.collections.get(i).getImgUrl().toLowerCase().contains(".jpg") || fragment.collections.get(i).getImgUrl().toLowerCase().contains(".webp") || fragment.collections.get(i).getImgUrl().toLowerCase().contains("http")))) {
                                    fragment.imageLoader.displayImage(fragment.collections.get(i).getImgUrl(), (ImageView) view1.findViewById(R.id.thumb1));

                                } else {
                                    try {


                                        int resourceId = fragment.context.getResources().getIdentifier(fragment.collections.get(i).getImgUrl(), "drawable", fragment.context.getPackageName());
                                        ((ImageView) view1.findViewById(R.id.thumb1)).setImageResource(resourceId != 0 ? resourceId : fragment.collections.get(i).getImgResource());

                                    } catch (Exception e) {
                                        try {
                                            ((ImageView) view1.findViewById(R.id.thumb1)).setImageResource(fragment.collections.get(i).getImgResource());
                                            e.printStackTrace();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TextView) view1.findViewById(R.id.dishname)).setText(fragment.collections.get(i).getName());
                            view1.findViewById(R.id.plusimg).setVisibility(View.GONE);
                            view1.findViewById(R.id.greyLayer).setVisibility(View.INVISIBLE);

                            if (fragment.recipeCollections.contains(fragment.collections.get(i).getName())) {
                                view1.findViewById(R.id.plusimg).setVisibility(View.VISIBLE);
                                ((ImageView) view1.findViewById(R.id.plusimg)).setImageResource(R.drawable.tick);
                                view1.findViewById(R.id.greyLayer).setVisibility(View.VISIBLE);
                            }

                            final int pos = i;
                            final ViewGroup entry = view1;
                            // Cards here get CollectionToggleDoneListener, with the heading as the
                            // last argument.
                            view1.findViewById(R.id.thumb1_card).setOnClickListener(new CollectionToggleDoneListener(this, pos, entry, catheading));
                            parent.addView(view1);
                        }

                        ((MainActivity) fragment.context).setCollectionPanelVisible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                try {
                    // Reached after either branch finishes, since each branch catches its own
                    // exceptions.
                    fragment.favouritesDb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Re-enabled once the work above is done; the review flow and any dialog may still
                // be running.
                holder.favButton.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Logs anything thrown outside the inner blocks; the tap then simply ends.
            e.printStackTrace();
        }
    }


}
