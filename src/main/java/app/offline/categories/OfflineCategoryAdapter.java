/*
 * Binds parallel arrays of category names, descriptions, image URLs and database names into list
 * rows, where one index is one row. Each getView call reuses or inflates a row and fills its texts
 * and thumbnail. It shows a count header only on the first row, then attaches a click listener
 * that opens the category's recipe list and a long-click listener that starts the delete dialog.
 * The delete listeners reach back into this adapter's fields for the context, names, database and
 * navigation objects. AppController.newTransition chooses between Navigation component navigation
 * and manual fragment transactions.
 */
package app.offline.categories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.crockpotrecipes.R;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public class OfflineCategoryAdapter extends ArrayAdapter<String> {
    Activity activity;
    AppController appController;
    ImageLoader imageLoader;
    String[] imageUrls;
    /**
     * Row count returned by getCount, taken from the recipeCount argument rather than from any
     * array length. Every array must therefore hold at least this many entries, or that row's
     * lookups throw inside their try blocks.
     */
    int categoryCount;
    Context context;
    /**
     * Set from the dbname argument; the separate dbNames constructor argument goes only to the
     * superclass.
     */
    String[] dbNames;
    String[] categoryNames;
    String[] descriptions;
    MainActivity mainActivity;
    NavController navigator;
    DB_Sqlite_Operations_LOGS logsDb;


    public OfflineCategoryAdapter(Context context, int resource, String[] dbNames, String[] categoryNames, String[] imageUrls, String[] currency_values, AppController appController, int recipeCount, Activity activity, String[] dbname, String[] shortDesc, String[] shortdirections, MainActivity mainActivity, DB_Sqlite_Operations_LOGS logsDb, NavController navigator) {
        // The superclass gets dbNames as its item list, but getCount is overridden, so that list
        // does not decide the row count.
        super(context, resource, dbNames);
        this.appController = appController;
        this.imageUrls = imageUrls;
        this.categoryCount = recipeCount;
        this.activity = activity;
        this.context = context;
        this.dbNames = dbname;
        this.categoryNames = categoryNames;
        this.descriptions = shortDesc;
        this.mainActivity = mainActivity;
        this.navigator = navigator;
        this.logsDb = logsDb;
    }

    @Override
    public int getCount() {
        // Example: recipeCount 5 gives five rows, and row 0's header shows 5.
        return categoryCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MealPlanAdapter.MealPlanViewHolder holder = null;


        // A view is inflated only when none is offered for recycling, and its holder is stored in
        // the tag. A recycled view gets that holder back instead.
        if (convertView == null)

        {

            convertView = activity.getLayoutInflater().inflate(R.layout.new_mealplanner_row_default_offline, null);
            holder = new MealPlanAdapter.MealPlanViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MealPlanAdapter.MealPlanViewHolder) convertView.getTag();
        }

        try {
            holder.dishName.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.mealplanName.setText(categoryNames[position].toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.timeText.setText(descriptions[position] + " ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ImageLoader singleton is fetched on the first bind and kept for later rows.
        if (imageLoader == null)
            imageLoader = ImageLoader.getInstance();

        try {
            String imagename = imageUrls[position];
            // Rows with a null URL skip loading.
            if (imagename != null) {

                imageLoader.displayImage(imagename, holder.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only row 0 shows the header with the count. Every other row hides it, which also
            // resets recycled views that were last bound as row 0.
            if (position != 0) {
                holder.headerShopping.setVisibility(View.GONE);
            } else {
                holder.headerShopping.setVisibility(View.VISIBLE);
                holder.recipeCount.setText(String.valueOf(categoryCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting a click listener on each bind replaces the one left from the view's previous
        // position.
        holder.gridCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both branches send the same arguments: a Category holding the row's name and
                    // db name under "category", and "category" under "type". The new path
                    // navigates with fades, and the old path replaces the frame with slide
                    // animations.
                    if (AppController.newTransition) {
                        Category category = new Category();
                        category.setName(categoryNames[position]);
                        category.setDbname(dbNames[position]);

                        Bundle args = new Bundle();
                        args.putSerializable("category", category);
                        args.putString("type", "category");

                        navigator.navigate(R.id.gridFragmentDestination, args,
                                new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                    } else {
                        FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                        Fragment gridFragment = new RecipeListFragment();

                        try {
                            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Category category = new Category();
                        category.setName(categoryNames[position]);
                        category.setDbname(dbNames[position]);

                        Bundle args = new Bundle();
                        args.putSerializable("category", category);
                        args.putString("type", "category");
                        gridFragment.setArguments(args);
                        transaction.replace(R.id.frame_container, gridFragment);
                        // The back-stack entry is named after the category.
                        transaction.addToBackStack(category.getName());
                        transaction.commit();

                        Log.e("fragmenttransaction", "fragmenttransaction");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                try {
                    // The event is tracked after the navigation attempt, even when that attempt
                    // threw.
                    AppController.trackEvent("Offline Categories", "offline cat selected from offline list", AppController.simcountry, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The listener captures this row's position, which DeleteConfirmListener later uses to
        // choose the category to delete.
        holder.gridCard.setOnLongClickListener(new CategoryLongClickListener(this, position));

        return convertView;
    }

}
