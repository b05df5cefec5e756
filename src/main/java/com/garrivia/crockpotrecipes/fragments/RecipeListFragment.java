/*
 * Shows a list of recipes or collections, chosen by the "type" argument, and opens what the user
 * taps. load picks the source: the recipe store for favourites and forks, the collections store
 * for collections, and a server request for searches. Categories also come from the server when
 * online and from the category's stored recipe list when offline. Every source ends in show, which
 * replaces items and toggles the empty text. The static openRecipe and RowAdapter are also used by
 * the home and category list screens.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_COLLECTIONS;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/** Recipes of a category (server, or the stored copy offline), a search, the favourites, the forks or the collections. */
public class RecipeListFragment extends Fragment {
    /**
     * For a search, this category's name or dbname is the query text.
     */
    Category category;
    /**
     * Read by load: "favourites", "forks", "collections", anything starting with "search", or a
     * category otherwise.
     */
    String type;
    AppController appHelper;
    ListView listView;
    TextView emptyText;
    final ArrayList<Object> items = new ArrayList<>();
    ArrayAdapter<Object> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_list, container, false);
        listView = rootView.findViewById(R.id.recipeList);
        emptyText = rootView.findViewById(R.id.emptyText);
        appHelper = new AppController(getActivity(), null);
        try {
            category = (Category) getArguments().getSerializable("category");
            // A bundle without "type" means a category list.
            type = getArguments().getString("type", "category");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new RowAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // A tapped collection replaces the rows in place with its recipes, with no new screen, so
        // Back leaves the whole list rather than returning to the collections.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = items.get(position);
            if (item instanceof Recipe) {
                openRecipe(getParentFragmentManager(), (Recipe) item);
            } else if (item instanceof Collection) {
                DB_Sqlite_Operations_COLLECTIONS db = collectionsDb();
                showRecipes(db.getRecipesofCollections(((Collection) item).getName()));
                // Closed right after the read because collectionsDb hands over an already opened
                // store.
                db.closeWorking();
            }
        });
        load();
        return rootView;
    }

    /**
     * Returns an opened store; the caller must call closeWorking when done with it.
     */
    DB_Sqlite_Operations_COLLECTIONS collectionsDb() {
        DB_Sqlite_Operations_COLLECTIONS db = new DB_Sqlite_Operations_COLLECTIONS(getActivity());
        db.openWritableWorking();
        return db;
    }

    void load() {
        // The exact types are tested before the "search" prefix; every remaining type falls
        // through to the category branches.
        if ("favourites".equals(type) || "forks".equals(type)) {
            appHelper.recipeDb.openWritableWorking();
            showRecipes("favourites".equals(type) ? appHelper.recipeDb.selectFavourites(0) : appHelper.recipeDb.selectForks(0));
        } else if ("collections".equals(type)) {
            DB_Sqlite_Operations_COLLECTIONS db = collectionsDb();
            show(new ArrayList<Object>(db.readAllCollections(false, AppController.userId)));
            db.closeWorking();
        } else if (type.startsWith("search")) {
            // Example: "search" sends category.getName() as the query, "search-deeplink" sends
            // category.getDbname(); both use request kind "search".
            fetch("search", "search".equals(type) ? category.getName() : category.getDbname());
        } else if (AppController.isOnline(getActivity(), true)) {
            fetch("category", category.getDbname());
        } else {
            // a downloaded offline category keeps its recipe list in the recipe store
            appHelper.recipeDb.openWritableWorking();
            Category stored = new Category();
            stored.setRecipelist(appHelper.recipeDb.selectMoreRecipes(category.getDbname(), "category", AppController.categoryFlag, 0));
            showRecipes(stored.getRecipeArraylist());
        }
    }

    void fetch(String kind, String page) {
        String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                + "?type=" + kind + "&page=" + URLEncoder.encode(page) + appHelper.getUrlParams();
        // The callbacks run after the request completes, possibly after the fragment is gone,
        // which show checks.
        appHelper.getHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Category result = new Category();
                    // The "recipes" array is turned back into text and handed to Category, whose
                    // getRecipeArraylist yields the Recipe objects.
                    result.setRecipelist(new JSONObject(new String(responseBody)).getJSONArray("recipes").toString());
                    showRecipes(result.getRecipeArraylist());
                } catch (Exception e) {
                    // A bad response shows an empty list instead of leaving the previous rows.
                    e.printStackTrace();
                    showRecipes(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure looks the same as an empty result: the empty text appears.
                showRecipes(new ArrayList<>());
            }
        });
    }

    void showRecipes(ArrayList<Recipe> recipes) {
        // A null result is shown as an empty list.
        show(new ArrayList<Object>(recipes == null ? new ArrayList<Recipe>() : recipes));
    }

    void show(ArrayList<Object> list) {
        // Skips updates that arrive after the fragment was removed, when the views are no longer
        // on screen.
        if (!isAdded()) return;
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty text is visible only while no row is shown.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Replaces the screen in frame_container with the recipe's detail, as MainActivity does. */
    public static void openRecipe(FragmentManager fragmentManager, Recipe recipe) {
        Fragment fragment = new RecipeFragment();
        Bundle args = new Bundle();
        args.putSerializable("recipe", recipe);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The recipe name is both the fragment tag and the back stack entry name, so either can
        // find this screen later.
        transaction.replace(R.id.frame_container, fragment, recipe.getRecipeName());
        transaction.addToBackStack(recipe.getRecipeName());
        transaction.commitAllowingStateLoss();
    }

    /** One row a recipe or a collection: thumbnail and name. */
    static class RowAdapter extends ArrayAdapter<Object> {
        /**
         * The adapter draws the caller's own list; the caller changes that list and then calls
         * notifyDataSetChanged.
         */
        RowAdapter(Context context, ArrayList<Object> items) {
            super(context, R.layout.recipe_list_row, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one instead of inflating a new one.
            View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.recipe_list_row, parent, false);
            Object item = getItem(position);
            String name, img;
            if (item instanceof Recipe) {
                name = ((Recipe) item).getRecipeName();
                img = ((Recipe) item).getImgUrl();
            } else if (item instanceof Collection) {
                name = ((Collection) item).getName();
                img = ((Collection) item).getImgUrl();
            } else {
                // Any item that is neither a Recipe nor a Collection must be a Category, as the
                // home and category list screens supply.
                name = ((Category) item).getName();
                img = ((Category) item).getImgUrl();
            }
            ((TextView) row.findViewById(R.id.dishname)).setText(name);
            ImageView thumb = row.findViewById(R.id.thumb1);
            // Reset first because a recycled row would otherwise show the previous item's image
            // until the new one loads.
            thumb.setImageResource(R.drawable.tile_default);
            try {
                // Load errors are caught so one bad image address does not break the row.
                ImageLoader.getInstance().displayImage(img, thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }
    }
}
