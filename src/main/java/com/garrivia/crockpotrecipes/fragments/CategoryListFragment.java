/*
 * Builds the list of child entries for one named group in the saved home-page JSON and turns a tap
 * into a recipe list screen. onCreateView reads the "categoryList" array from the home JSON stored
 * under AppController.homeKey. It keeps only the group whose "name" equals the "catlistname"
 * argument and fills two parallel lists: items gets a Category per child and types gets that
 * child's "type". The click listener reads both lists at the same position, so they must keep the
 * same length and order.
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
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The category list of the home page named by "catlistname": each entry opens its recipes (a category or a search). */
public class CategoryListFragment extends Fragment {
    /**
     * Parallel to types: index i of each list describes the same child entry.
     */
    final ArrayList<Object> items = new ArrayList<>();
    final ArrayList<String> types = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_list, container, false);
        ListView listView = rootView.findViewById(R.id.recipeList);
        // The fragment must be created with an arguments bundle; a missing "catlistname" key falls
        // back to the given default.
        String listName = getArguments().getString("catlistname", "");
        // The fields outlive the view, so without clearing, recreating the view after Back would
        // append every child a second time.
        items.clear();
        types.clear();
        try {
            AppController appHelper = new AppController(getActivity(), null);
            appHelper.recipeDb.openWritableWorking();
            // A missing home entry, a missing key or bad JSON throws into the catch, which keeps
            // whatever children were added before the failure.
            JSONArray lists = new JSONObject(appHelper.recipeDb.selectHomeJson(AppController.homeKey)).getJSONArray("categoryList");
            for (int i = 0; i < lists.length(); i++) {
                // If several groups share the name, the children of each are appended in order.
                if (!lists.getJSONObject(i).getString("name").equals(listName)) continue;
                JSONArray children = lists.getJSONObject(i).getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    JSONObject child = children.getJSONObject(j);
                    Category category = new Category();
                    category.setName(child.getString("name"));
                    category.setDbname(child.getString("category"));
                    // optString gives an empty string when "images" is absent, so that row's image
                    // load gets an empty address.
                    category.setImgUrl(child.optString("images"));
                    items.add(category);
                    // A child without "type" is treated as a plain category.
                    types.add(child.optString("type", "category"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RowAdapter draws a Category row from its name and image.
        listView.setAdapter(new RecipeListFragment.RowAdapter(getActivity(), items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Category category = (Category) items.get(position);
            RecipeListFragment fragment = new RecipeListFragment();
            Bundle args = new Bundle();
            args.putSerializable("category", category);
            // Example: a child with type "search" opens RecipeListFragment as "search-deeplink",
            // which searches by the category's dbname; any other type, including the default,
            // opens the category itself by dbname.
            args.putString("type", "search".equals(types.get(position)) ? "search-deeplink" : "category");
            fragment.setArguments(args);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment, category.getName());
            transaction.addToBackStack(category.getName());
            // Unlike commit, this does not throw when the click arrives after the activity saved
            // its state; the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        });
        // The empty text shows when no child was parsed, including when the group name matched
        // nothing.
        rootView.findViewById(R.id.emptyText).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
