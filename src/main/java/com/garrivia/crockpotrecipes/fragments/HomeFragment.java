/*
 * Shows the home screen as one flat list in which each category row is followed by its recipe
 * rows. refresh reads the saved home JSON, takes the "name" of every entry in its "banners" array,
 * asks the recipe store for those categories and flattens them into items, which the shared
 * RowAdapter draws. A tap opens a recipe's detail through RecipeListFragment.openRecipe or a
 * category's list through openCategory, each pushing a new screen onto the back stack.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Home: the categories of the home page MainActivity fetched and saved, each followed by its recipes. */
public class HomeFragment extends Fragment {
    ListView listView;
    /**
     * Mixes Category and Recipe rows; the click listener treats every row that is not a Recipe as
     * a Category.
     */
    final ArrayList<Object> items = new ArrayList<>();
    RecipeListFragment.RowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_list, container, false);
        listView = rootView.findViewById(R.id.recipeList);
        // The adapter must exist before refresh runs, since refresh ends by notifying it.
        adapter = new RecipeListFragment.RowAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = items.get(position);
            if (item instanceof Recipe) {
                RecipeListFragment.openRecipe(getParentFragmentManager(), (Recipe) item);
            } else {
                openCategory((Category) item);
            }
        });
        refresh();
        return rootView;
    }

    /** Reads the saved home page again. */
    public void refresh() {
        // Cleared first so a failed read leaves an empty list rather than stale rows.
        items.clear();
        AppController appHelper = null;
        try {
            appHelper = new AppController(getActivity(), null);
            appHelper.recipeDb.openWritableWorking();
            // A missing home entry or "banners" key throws into the catch and the list stays
            // empty.
            JSONArray banners = new JSONObject(appHelper.recipeDb.selectHomeJson(AppController.homeKey)).getJSONArray("banners");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < banners.length(); i++) {
                names.add(banners.getJSONObject(i).getString("name"));
            }
            // Categories appear in the order selectCategories returns them, each immediately
            // followed by its recipes.
            for (Category category : appHelper.recipeDb.selectCategories(names)) {
                items.add(category);
                items.addAll(category.getRecipeArraylist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the store is closed after a failure too, as long as the AppController
        // was created.
        if (appHelper != null) appHelper.recipeDb.closeWorking();
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the category with type "category", so RecipeListFragment fetches it by dbname when
     * online or shows its stored copy offline.
     */
    void openCategory(Category category) {
        RecipeListFragment fragment = new RecipeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("type", "category");
        fragment.setArguments(args);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment, category.getName());
        transaction.addToBackStack(category.getName());
        transaction.commitAllowingStateLoss();
    }
}
