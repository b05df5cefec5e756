/*
 * Fills a list of planned meals from parallel arrays indexed by row position, and opens a small
 * options dialog when a row's card is tapped. getView binds the name, date, count text, thumbnail
 * and dimming for one row, wrapping each step in its own try so that one bad value does not stop
 * the rest. It then attaches a MealPlanOptionsClickListener for that position. The dialog's delete
 * action removes the planner entry from the database, sets the shared MainActivity.mealPlanUpdated
 * flag and reloads the meal plan screen; its edit action opens the recipe screen for the row's
 * short code. In both actions, AppController.newTransition chooses between NavController
 * navigation and a manual fragment transaction into frame_container.
 */
package app.offline.categories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public class MealPlanAdapter extends ArrayAdapter<String> {
    Activity activity;
    AppController appController;
    /**
     * Row count returned by getCount. The list shows this many rows whatever the length of the
     * titles array given to the superclass, so every parallel array must hold at least this many
     * entries.
     */
    int count;
    Context context;
    String[] dateLabels;
    String[] extras;
    ImageLoader imageLoader;
    String[] images;
    MainActivity mainActivity;
    String[] mealDates;
    String[] mealNames;
    NavController navigator;
    /**
     * Shown in the first row's header, and also decides whether past rows are dimmed: only a value
     * above zero dims them.
     */
    int pastDays;
    private int pastFlags;
    ArrayList<String> recipeCounts;
    String[] shortCodes;

    /**
     * titles goes to ArrayAdapter, but getView draws its rows from the other arrays. The Activity
     * supplies the layout inflater and owns the dialog, mainActivity supplies the snackbar and
     * fragment manager, and navigator handles navigation graph moves.
     */
    public MealPlanAdapter(Context context, int resource, String[] titles, String[] mealDates, String[] images, String[] shortCodes, AppController appController, int count, Activity activity, String[] mealNames, String[] dateLabels, String[] extras, MainActivity mainActivity, ArrayList<String> recipeCounts, int pastFlags, int pastDays, NavController navigator) {
        super(context, resource, titles);
        this.appController = appController;
        this.images = images;
        this.shortCodes = shortCodes;
        this.count = count;
        this.activity = activity;
        this.context = context;
        this.mealNames = mealNames;
        this.mealDates = mealDates;
        this.dateLabels = dateLabels;
        this.recipeCounts = recipeCounts;
        this.extras = extras;
        this.mainActivity = mainActivity;
        this.pastFlags = pastFlags;
        this.pastDays = pastDays;
        this.navigator = navigator;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * getView builds one per row, with position and index set to the same value. position selects
     * the date and name used for deletion, and index selects the short code used for editing.
     */
    public class MealPlanOptionsClickListener implements View.OnClickListener {
        final MealPlanAdapter adapter;
        final int index;
        final int position;

        MealPlanOptionsClickListener(MealPlanAdapter adapter, int position, int index) {
            this.adapter = adapter;
            this.position = position;
            this.index = index;
        }

        public void onClick(View view) {
            // The layout is set and the dialog shown before the two action labels are looked up,
            // so findViewById resolves them from meal_planner_options.
            final Dialog dialog = new Dialog(this.adapter.activity);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.meal_planner_options);
            dialog.show();
            TextView deleteRecipe = dialog.findViewById(R.id.delete_recipe);
            TextView editImport = dialog.findViewById(R.id.edit_import);
            deleteRecipe.setOnClickListener(new DeletePlannerClickListener(dialog));
            editImport.setOnClickListener(new EditImportClickListener(dialog));
        }

        public class DeletePlannerClickListener implements View.OnClickListener {
            final Dialog dialog;

            DeletePlannerClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                try {
                    // Dismissed first, so the dialog closes even if the database work below
                    // throws.
                    this.dialog.dismiss();
                    mealplanner_SqlOperations planner = new mealplanner_SqlOperations(adapter.context);
                    planner.open();
                    // The entry is identified by the row's date and meal name together, for
                    // example mealDates[2] and mealNames[2] for the third row.
                    planner.delete_planner_single(adapter.mealDates[position], adapter.mealNames[position]);
                    planner.close();
                    try {
                        // Static flag on MainActivity that tells other screens the stored plan has
                        // changed.
                        MainActivity.mealPlanUpdated = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a MainActivity the entry is still deleted and flagged, but no
                    // snackbar is shown and no reload happens.
                    if (adapter.mainActivity != null) {
                        adapter.mainActivity.showSnackbar(adapter.context.getString(R.string.mealplan_deleted), false, null, "", "");
                        if (AppController.newTransition) {
                            // Navigates to the meal plan destination again with fade animations,
                            // so the list reloads without the deleted entry; the return skips the
                            // fragment transaction path.
                            adapter.navigator.navigate(R.id.mealPlanFragmentDestination, null, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                            return;
                        }
                        FragmentTransaction transaction = adapter.mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, new MealPlanFragment());
                        // Pops the current back stack entry before committing, so the new
                        // MealPlanFragment replaces the old one instead of stacking on top of it.
                        // The new entry is named with the meal planner title.
                        adapter.mainActivity.getSupportFragmentManager().popBackStack();
                        transaction.addToBackStack(adapter.mainActivity.getString(R.string.mealplanner_title));
                        transaction.commit();
                        Log.e("fragmenttransaction", "fragmenttransaction");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        public class EditImportClickListener implements View.OnClickListener {
            final Dialog dialog;

            EditImportClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                // Unlike in delete, this dismiss sits outside the try block.
                this.dialog.dismiss();
                try {
                    if (AppController.newTransition) {
                        Bundle bundle = new Bundle();
                        // Only the short code is set on this Recipe, so the recipe screen must
                        // load everything else from that code. The fragment transaction path below
                        // does the same.
                        Recipe recipe = new Recipe();
                        recipe.setShortCode(adapter.shortCodes[index]);
                        bundle.putSerializable("recipe", recipe);
                        adapter.navigator.navigate(R.id.recipeFragmentDestination, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                        return;
                    }
                    // Casts the adapter's context to MainActivity; if it is another type, the cast
                    // throws and the outer catch swallows the error, so the tap does nothing.
                    FragmentTransaction transaction = ((MainActivity) adapter.getContext()).getSupportFragmentManager().beginTransaction();
                    RecipeFragment recipeFragment = new RecipeFragment();
                    try {
                        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    Recipe recipe = new Recipe();
                    recipe.setShortCode(adapter.shortCodes[index]);
                    bundle.putSerializable("recipe", recipe);
                    recipeFragment.setArguments(bundle);
                    // Shows the action bar's up arrow so the user can return from the recipe
                    // screen.
                    if (((MainActivity) adapter.getContext()).getSupportActionBar() != null) {
                        ((MainActivity) adapter.getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                    transaction.replace(R.id.frame_container, recipeFragment);
                    // The back stack entry is named after the recipe short code.
                    transaction.addToBackStack(adapter.shortCodes[index]);
                    transaction.commit();
                    Log.e("fragmenttransaction", "fragmenttransaction");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MealPlanViewHolder mealPlanViewHolder;
        // View holder reuse: a new row is inflated and tagged with its holder only when there is
        // no recycled view; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.new_mealplanner_row_default, null);
            mealPlanViewHolder = new MealPlanViewHolder(convertView);
            convertView.setTag(mealPlanViewHolder);
        } else {
            mealPlanViewHolder = (MealPlanViewHolder) convertView.getTag();
        }
        try {
            mealPlanViewHolder.mealplanName.setText(this.mealNames[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The dishName view is filled with the meal date string.
            mealPlanViewHolder.dishName.setText(this.mealDates[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Past entries are dimmed
            if (!this.dateLabels[position].equals(this.context.getString(R.string.new_past_reminders))) {
                mealPlanViewHolder.mealplanContainer.setAlpha(1.0f);
            } else if (this.pastDays > 0) {
                mealPlanViewHolder.mealplanContainer.setAlpha(0.3f);
            } else {
                mealPlanViewHolder.mealplanContainer.setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty count hides dateText with GONE so it takes no space; a non-empty value such
            // as "3" is shown as given.
            if (!this.recipeCounts.get(position).isEmpty()) {
                mealPlanViewHolder.dateText.setText(this.recipeCounts.get(position));
                mealPlanViewHolder.dateText.setVisibility(View.VISIBLE);
            } else {
                mealPlanViewHolder.dateText.setText("");
                mealPlanViewHolder.dateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The ImageLoader singleton is fetched on the first bind and reused for later rows.
            if (this.imageLoader == null) {
                this.imageLoader = ImageLoader.getInstance();
            }
            this.imageLoader.displayImage(this.images[position], mealPlanViewHolder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only row 0 shows the header block, with pastDays as its number; every other row
            // hides it.
            if (position != 0) {
                mealPlanViewHolder.headerShopping.setVisibility(View.GONE);
            } else {
                mealPlanViewHolder.headerShopping.setVisibility(View.VISIBLE);
                mealPlanViewHolder.recipeCount.setText(String.valueOf(this.pastDays));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is reset on every bind; otherwise a recycled view would keep the listener
        // for its earlier position.
        mealPlanViewHolder.gridCard.setOnClickListener(new MealPlanOptionsClickListener(this, position, position));
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row; getView never sets
     * timeText.
     */
    static class MealPlanViewHolder {
        TextView dateText;
        TextView dishName;
        CardView gridCard;
        View headerShopping;
        View mealplanContainer;
        TextView mealplanName;
        TextView recipeCount;
        ImageView thumbnail;
        TextView timeText;

        public MealPlanViewHolder(View view) {
            this.mealplanName = view.findViewById(R.id.mealplanName);
            this.dishName = view.findViewById(R.id.dishname);
            this.timeText = view.findViewById(R.id.time_text_grid);
            this.dateText = view.findViewById(R.id.dateText);
            this.thumbnail = view.findViewById(R.id.thumb1);
            this.gridCard = view.findViewById(R.id.grid_card);
            this.recipeCount = view.findViewById(R.id.recipe_count);
            this.headerShopping = view.findViewById(R.id.headerShopping);
            this.mealplanContainer = view.findViewById(R.id.mealplan_container);
        }
    }
}
