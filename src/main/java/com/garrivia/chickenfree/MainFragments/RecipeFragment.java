/*
 * Shows one recipe from the "recipe" argument. It first looks the recipe up by short code in the
 * local recipe store and fetches it from the server when the stored copy has no ingredients.
 * show() fills the views and tabs and wires the buttons, and runs again after a fetch or a
 * servings change. The ingredients can be copied to the shopping table, the recipe can be planned
 * on a picked day or put in a new collection, and ServingsSaveTask can rescale it. The stores
 * opened in onCreateView serve all the later callbacks.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrivia.chickenfree.Data.CommentsDataSource;
import com.garrivia.chickenfree.Data.mealplanner_SqlOperations;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_COLLECTIONS;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.OtherFragments.CookingFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.Header;

/** Recipe detail (arg "recipe"): image, name, time, serves, ingredients and directions in tabs, favourite and collections,
 *  shopping list, meal plan and cooking mode. */
public class RecipeFragment extends Fragment {
    /**
     * Matches a leading amount: a whole number, alone or followed by a fraction ("1 1/2"), a slash
     * ("3/4") or a decimal part ("2.5"). Groups 2 and 3, group 4 and group 5 hold those three
     * forms.
     */
    static final Pattern AMOUNT = Pattern.compile("^(\\d+)(?:\\s+(\\d+)/(\\d+)|/(\\d+)|\\.(\\d+))?");

    /**
     * isPremium is true only when the item is marked premium and the user has not bought premium.
     * needsImageLoad is set when the image loader throws.
     */
    public boolean isPremium, clickPending, needsImageLoad, expanded;
    public Context context;
    public Activity activity;
    public String plan = AppController.monthlyProductId;
    public View rootView;
    public NavController navController;
    public FragmentManager fragmentManager;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;
    /**
     * Replaced by the stored copy when that copy has ingredients, otherwise filled in place by
     * fetchRecipe; every view and task reads this object.
     */
    public Recipe recipe;
    public DB_Sqlite_Operations favouritesDb;
    public AppController dbHelper;
    public ArrayList<String> recipeCollections = new ArrayList<>();
    public ArrayList<Collection> collections = new ArrayList<>();
    public ArrayList<String> selectedCollections = new ArrayList<>();
    RecipeViewHolder holder;

    public static class RecipeViewHolder {
        public ImageView favButton, favImage, imageView;
        public View container;
        TextView name, time, serves;
        ViewPager2 pages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        activity = getActivity();
        fragmentManager = getParentFragmentManager();
        rootView = inflater.inflate(R.layout.fragment_recipe_detail, container, false);
        dbHelper = new AppController(context, null);
        dbHelper.db_sqlite_operations_collections = new DB_Sqlite_Operations_COLLECTIONS(context);
        dbHelper.db_sqlite_operations_collections.openWritableWorking();
        favouritesDb = dbHelper.recipeDb;
        favouritesDb.openWritableWorking();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tile_default).build();
        holder = new RecipeViewHolder();
        holder.imageView = rootView.findViewById(R.id.imageView);
        // favButton and favImage are the same view, so setting either one's image changes the
        // button.
        holder.favButton = holder.favImage = rootView.findViewById(R.id.favButton);
        holder.container = rootView.findViewById(R.id.container);
        holder.name = rootView.findViewById(R.id.recipeName);
        holder.time = rootView.findViewById(R.id.timeText);
        holder.serves = rootView.findViewById(R.id.servesText);
        holder.pages = rootView.findViewById(R.id.recipePager);
        recipe = (Recipe) getArguments().getSerializable("recipe");
        isPremium = getArguments().getBoolean("itemPremium", false) && !AppController.isPremium;
        // The stored row is used only when it has ingredients; otherwise the argument's recipe is
        // kept and completed from the server.
        Recipe stored = favouritesDb.selectRecipe(recipe.getShortCode());
        if (stored != null && stored.getIngredients() != null) {
            recipe = stored;
            show();
        } else {
            fetchRecipe();
        }
        // the collections store keeps a recipe under its code
        recipe.setShort_code_original(recipe.getShortCode());
        holder.favButton.setOnClickListener(new app.offline.categories.FavouriteButtonListener(this, holder));
        return rootView;
    }

    /** The recipe from the server when the store has only its list entry; it is kept in the store. */
    void fetchRecipe() {
        // The base address is kept Base64-encoded and decoded at runtime. The short code goes in
        // the page parameter, followed by the app's shared URL parameters.
        String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                + "?type=recipes&page=" + recipe.getShortCode() + dbHelper.getUrlParams();
        dbHelper.getHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Only the first entry of the response's recipes array is read. A missing key
                    // throws and skips the remaining setters and the insert, but show() still runs
                    // with whatever was already set.
                    JSONObject json = new JSONObject(new String(responseBody)).getJSONArray("recipes").getJSONObject(0);
                    recipe.setRecipeName(json.getString("name"));
                    recipe.setImgUrl(json.getString("img"));
                    recipe.setDuration(json.getString("duration"));
                    recipe.setServings(json.getString("serves"));
                    recipe.setCalorieValue(json.getString("calorie"));
                    recipe.setIngredients(json.getString("ingredients"));
                    recipe.setDirectionsString(json.getString("directions"));
                    ArrayList<Recipe> list = new ArrayList<>();
                    list.add(recipe);
                    // insertRecipe takes a list, so the single recipe is wrapped in one.
                    favouritesDb.insertRecipe(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure the recipe is shown with only the fields the argument
                // carried.
                show();
            }
        });
    }

    void show() {
        // A fetch callback can arrive after the fragment has been removed; returning here keeps it
        // away from views that no longer exist.
        if (!isAdded()) return;
        // the server and the store keep directions as a JSON array
        if (recipe.getDirections() != null && recipe.getDirections().startsWith("[")) {
            recipe.setDirectionsJobj(recipe.getDirections());
            recipe.setDirectionsString(recipe.getDirections());
        }
        holder.name.setText(recipe.getRecipeName());
        holder.time.setText(recipe.getDuration());
        holder.serves.setText(recipe.getServings());
        // setFavouriteState takes 1 for a favourite and any other value for not, so the store's
        // boolean is mapped to 1 or 0.
        setFavouriteState(favouritesDb.isFavourited(recipe) ? 1 : 0, recipe);
        try {
            imageLoader.displayImage(recipe.getImgUrl(), holder.imageView, imageOptions);
        } catch (Exception e) {
            // The flag records that the image still has to be loaded when the loader throws.
            needsImageLoad = true;
        }
        // A servings text that is not a plain integer, such as a range, leaves 0 for the picker.
        int servings = 0;
        try {
            servings = Integer.parseInt(recipe.getServings());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.serves.setOnClickListener(new app.offline.categories.ServingPickerClickListener(this, servings, false));
        // Each show() attaches a new adapter and mediator, so after a servings change both tabs
        // redraw from the updated recipe.
        holder.pages.setAdapter(new PageAdapter());
        new TabLayoutMediator((TabLayout) rootView.findViewById(R.id.recipeTabs), holder.pages, new app.offline.categories.TabSelectedBridge()).attach();
        rootView.findViewById(R.id.shoppingButton).setOnClickListener(v -> addToShoppingList());
        rootView.findViewById(R.id.mealPlanButton).setOnClickListener(v -> {
            DatePickerDialog picker = new DatePickerDialog(context);
            // planMeal receives the picker's year, zero-based month and day.
            picker.setOnDateSetListener(this::planMeal);
            picker.show();
        });
        rootView.findViewById(R.id.cook_mode_button).setOnClickListener(v -> {
            CookingFragment cooking = new CookingFragment();
            Bundle args = new Bundle();
            args.putSerializable("recipe", recipe);
            cooking.setArguments(args);
            // Cooking mode gets this same recipe object, including any rescaled ingredients.
            MainActivity.replaceFragment(cooking, recipe.getRecipeName(), fragmentManager, false);
        });
    }

    /** The ingredients go on the shopping list under the recipe's title and code; the server is told each one. */
    void addToShoppingList() {
        // Each tap opens a new connection and closes it after the loop. Rows are not checked for
        // duplicates, so a second tap adds every ingredient again.
        CommentsDataSource shopping = new CommentsDataSource(context);
        shopping.open();
        for (String item : recipe.getIngredientsArrayList()) {
            shopping.createComment(recipe.getRecipeName(), item, recipe.getShortCode());
            dbHelper.sendShoppingListData(context, recipe.getShortCode(), item, true);
        }
        shopping.close();
    }

    /** Plans the recipe for the picked day (the planner reads dates as dd/MM/yy); the day is the plan's title. */
    void planMeal(DatePicker picker, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1. year % 100 keeps two digits and %02d
        // pads single digits, so day 5 with month index 2 gives "05/03/" followed by the year's
        // last two digits.
        String date = String.format(Locale.US, "%02d/%02d/%02d", day, month + 1, year % 100);
        mealplanner_SqlOperations planner = new mealplanner_SqlOperations(context);
        planner.open();
        planner.insert_mealplan(date, recipe.getRecipeName(), recipe.getShortCode(), date, "", recipe.getImgUrl());
        planner.close();
    }

    /**
     * Names tab 0 Ingredients and any other position Directions, matching PageAdapter's page
     * order.
     */
    public static void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.ingredients : R.string.directions);
    }

    /** First tap on the serves control: it shows that a second tap changes the count. */
    public void expand(View view) {
        ((TextView) view).setText(context.getString(R.string.serves_change, recipe.getServings()));
    }

    public void handleFavouriteClick(View v) {
        // Fires the view's own click listener, as a tap would.
        v.performClick();
    }

    public void setFavouriteState(int favourite, Recipe r) {
        // Only 1 shows the filled heart; any other value shows the outline.
        holder.favButton.setImageResource(favourite == 1 ? R.drawable.favred : R.drawable.mt_favoutline);
    }

    public void notifyFavourite(int favourite, Recipe r) {
        // Setting the static flag tells screens that read it that the favourites have changed.
        AppController.refresh_favourites = true;
        setFavouriteState(favourite, r);
    }

    public void updateCollectionState(Recipe r, ArrayList<String> selected, String collection, int added, String time) {
        // The collection list is rebuilt from the collections store under the original short code,
        // not from the selected list, so it reflects what was actually saved.
        r.setCollectionsList(String.join(",", dbHelper.db_sqlite_operations_collections.getCollectionsofRecipe(r.getShort_code_original())));
        r.setAdded_on_collections(time);
    }

    /** "Create new collection": asks for a name and puts the recipe in it. */
    public void saveCollections(ArrayList<String> selected) {
        EditText input = new EditText(context);
        new AlertDialog.Builder(context).setTitle(R.string.createNewCollection).setView(input)
                .setPositiveButton(R.string.done_label, (dialog, which) -> {
                    Collection collection = new Collection();
                    collection.setName(input.getText().toString().trim());
                    // A blank name, or one made only of spaces, closes the dialog without storing
                    // anything.
                    if (collection.getName().isEmpty()) return;
                    // One timestamp, milliseconds since the epoch as text, is used for both the
                    // stored collection and the recipe's added-on field.
                    String time = String.valueOf(System.currentTimeMillis());
                    dbHelper.db_sqlite_operations_collections.insertCollection(collection, recipe.getImgUrl(), recipe.getShort_code_original(), recipe.getRecipeName(), time);
                    selected.add(collection.getName());
                    updateCollectionState(recipe, selected, collection.getName(), 1, time);
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /** Rescales the leading amount of each ingredient to the new count and saves both. */
    public class ServingsSaveTask extends AsyncTask<Void, Void, Boolean> {
        final int servings;

        public ServingsSaveTask(int servings) {
            this.servings = servings;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The factor is the new count over the current one, so going from 4 to 6 servings
                // gives 1.5. A servings text that does not parse as a number throws, and the task
                // then returns false.
                double factor = servings / Double.parseDouble(recipe.getServings());
                JSONArray scaled = new JSONArray();
                for (String line : recipe.getIngredientsArrayList()) {
                    Matcher m = AMOUNT.matcher(line);
                    // A line with no leading number is kept unchanged.
                    if (!m.find()) {
                        scaled.put(line);
                        continue;
                    }
                    // For "1 1/2 cups", group 1 gives 1 and groups 2 and 3 add 1/2, making 1.5.
                    // "3/4 tsp" gives 3 divided by 4, which is 0.75. "2.5 g" is read again as 2.5
                    // from groups 1 and 5.
                    double amount = Double.parseDouble(m.group(1));
                    if (m.group(2) != null) amount += Double.parseDouble(m.group(2)) / Double.parseDouble(m.group(3));
                    if (m.group(4) != null) amount /= Double.parseDouble(m.group(4));
                    if (m.group(5) != null) amount = Double.parseDouble(m.group(1) + "." + m.group(5));
                    // Rounds to two decimals: 1.5 times a factor of 1.5 gives 2.25, and 0.7777
                    // would become 0.78.
                    double value = Math.round(amount * factor * 100) / 100.0;
                    // A whole result prints without a decimal point, so 3.0 becomes "3"; any other
                    // result uses Double's text, such as "2.25".
                    String text = value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%s", value);
                    // The rest of the line after the matched amount is kept, leading space
                    // included, so "1 1/2 cups" at a factor of 1.5 becomes "2.25 cups".
                    scaled.put(text + line.substring(m.end()));
                }
                // When the recipe rejects the new list, nothing is written to the store and show()
                // does not run again.
                if (!recipe.setNewIngredientsServing(scaled.toString(), servings)) return false;
                // The store row is found by short code and updated with the values the recipe now
                // holds.
                favouritesDb.updateIngredientsServings(recipe.getIngredients(), recipe.getServings(), recipe.getShortCode());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // Runs on the main thread and redraws only when the save worked and the fragment is
            // still attached.
            if (saved && isAdded()) show();
        }
    }

    /** The two tabs: ingredients and directions, one line each. */
    class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_detail_page, parent, false);
            // An empty anonymous holder is enough, because onBindViewHolder looks up the text view
            // itself.
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Position 0 shows the ingredients and position 1 the directions. A null list shows as
            // empty text, and lines are separated by a blank line.
            List<String> lines = position == 0 ? recipe.getIngredientsArrayList() : recipe.getDirectionsArrayList();
            ((TextView) viewHolder.itemView.findViewById(R.id.pageText)).setText(lines == null ? "" : String.join("\n\n", lines));
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
