/*
 * Shows one recipe on a TV screen and lets the user add it to or remove it from their favorites.
 * onCreateView reads the recipe code from the host activity's intent, wires focus and click
 * handlers, then calls getRecipe, whose callback fills the title, time, image and ingredient rows
 * and stores the parsed entries for cooking mode. The favorite button sends requests through
 * loadWebview, which checks connectivity before addOrRemoveFav runs. On success the local
 * favorites list is updated, then getFavorites overwrites it with the server's list. The
 * "FavrecipeCodes" string and "FavrecipeNum" count in SharedPreferences are shared by every path
 * that reads or changes favorites.
 */
package com.rentavik.cookbooktv.RecipeDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rentavik.cookbooktv.CookingMode.CookModeActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State here is filled in two phases: views and preferences are bound in onCreateView, while
 * categoryContentData, directionsList and the displayed recipe fields are only set once the
 * asynchronous recipe request succeeds.
 */
public class IngredientFragment extends Fragment {

    /**
     * Placeholder and error image for Glide. It is assigned in onViewCreated, which runs after
     * onCreateView has returned.
     */
    private Drawable mDefaultBackground;
    /**
     * Stays null until getRecipe succeeds. Until then the cook-mode click throws inside its try
     * block and nothing is launched.
     */
    ArrayList<CategoryContentData> categoryContentData = null;
    /**
     * Replaced with a fresh list for each parsed recipe that has a "directions" array, so it ends
     * up holding the last such recipe's steps.
     */
    ArrayList<String> directionsList;
    LinearLayout detail_layout,ingredients_layout;
    TextView recipeTitle;
    TextView recipeTime;
    ProgressBar loading_bar;
    ImageView recipeImage;
    Button cook_mode;
    Button favorite_button;
    SharedPreferences sharedPreferences;
    BaseValues mBaseValues;
    String recipeName = "";
    /**
     * Posts the favorite toasts. It is created in onViewCreated on the thread running the
     * lifecycle callbacks, so the toasts run on that thread's looper.
     */
    Handler mhandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDefaultBackground = ContextCompat.getDrawable(getActivity(), R.drawable.default_bg);
        mhandler = new Handler();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewFrag = inflater
                .inflate(R.layout.fragment_ingredient, container, false);
        Intent intent_ = getActivity().getIntent();
        // Fallback code, used when the intent or its extras are missing. A null getExtras() throws
        // inside the try, so the fallback is kept. An extras bundle without "recipeCode" makes
        // getString return null, which replaces the fallback.
        String freeRecipeCode = "fks1a99uvk6n0bj";
        if(intent_!=null) {
            try {
                freeRecipeCode = getActivity().getIntent().getExtras().getString("recipeCode");
                Log.d("thepremiumval","bundle recipeCode: "+freeRecipeCode);
            } catch (Exception e) {
                Log.d("thepremiumval","intent error: "+e.getMessage());
            }
        }
        // The preferences file is named after the package. The favorites, purchase and
        // subscription keys read below all come from it.
        sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        loading_bar = viewFrag.findViewById(R.id.loading_bar);
        recipeTitle = viewFrag.findViewById(R.id.recipe_header);
        recipeTime = viewFrag.findViewById(R.id.recipe_time);
        recipeImage = viewFrag.findViewById(R.id.recipe_img);
        cook_mode = viewFrag.findViewById(R.id.cook_mode_button);
        favorite_button = viewFrag.findViewById(R.id.favorite_button);
        ingredients_layout = viewFrag.findViewById(R.id.ingredients_list_1);

        detail_layout =  viewFrag.findViewById(R.id.detail_layout);
        // Hidden until getRecipe's success callback makes it visible. Only the loading bar shows
        // while the request is pending.
        detail_layout.setVisibility(View.GONE);
        mBaseValues = new BaseValues(getActivity());
        AnimationUtils.loadAnimation(getActivity(), R.anim.button_size_inc_anim);
        try {
            // The stored codes are one comma-joined string, so this is a substring test. For
            // example, the stored value "ab,cd" gives "Remove from favorites" for the code "cd". A
            // null code makes contains throw, and the catch leaves the layout's own label.
            if (sharedPreferences.getString("FavrecipeCodes", "").contains(freeRecipeCode)){
                Log.d("hasfocus", sharedPreferences.getString("FavrecipeCodes", ""));
                favorite_button.setText("Remove from favorites");
            }else{
                favorite_button.setText("Add to favorites");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Focus moves with the remote, so the focused look is set by hand: a solid button color
        // while focused, and the selector drawable with normal text color again when focus leaves.
        cook_mode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (b){
                        cook_mode.setBackgroundColor( getActivity().getResources().getColor(R.color.button_color) );
                        cook_mode.setTextColor(getActivity().getResources().getColor(R.color.state_default));
                        Log.d("hasfocus", "cooking button");
                    }else{
                        cook_mode.setBackgroundResource(R.drawable.button_selector);
                        cook_mode.setTextColor(getActivity().getResources().getColor(R.color.button_text_color));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Same focus styling as the cook-mode button, applied to the favorite button.
        favorite_button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (b){
                        favorite_button.setBackgroundColor( getActivity().getResources().getColor(R.color.button_color) );
                        favorite_button.setTextColor(getActivity().getResources().getColor(R.color.state_default));
                        Log.d("hasfocus", "fav button");
                    }else{
                        favorite_button.setBackgroundResource(R.drawable.button_selector);
                        favorite_button.setTextColor(getActivity().getResources().getColor(R.color.button_text_color));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Copied into a final local so the anonymous click listeners below can capture it.
        final String finalRecipeCode = freeRecipeCode;
        favorite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Branches on the local list, not the server. If the code is already stored,
                    // removal needs confirmation; otherwise the add path is checked against
                    // purchase state and the free limit.
                    if(sharedPreferences.getString("FavrecipeCodes", "").contains(finalRecipeCode)) {
                        // The favstatus=0 request marks a removal. The code and the shared
                        // parameters from BaseValues are appended to the URL.
                        String RecipeDeleteUrl = "https://cookbook.example/RIA/grid.php?type=setFavourite&favstatus=0&page=" + finalRecipeCode + mBaseValues.append_UrlParameters();
                        final String url = RecipeDeleteUrl;
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setMessage("Sure to remove recipe from favorites?")
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        try {
                                            // Passing false sends addOrRemoveFav into its removal
                                            // branch once connectivity is confirmed.
                                            loadWebview(url, false, finalRecipeCode, getActivity());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .create().show();
                    }else{
                        // Any one of the three purchase or subscription flags lifts the favorite
                        // limit. The add request then goes out with no count check.
                        if (sharedPreferences.getBoolean("purchased", false) || sharedPreferences.getBoolean("monthlySubscribed", false) || sharedPreferences.getBoolean("sixMonthSubscribed", false)){
                            String RecipeAddUrl = "https://cookbook.example/RIA/grid.php?type=setFavourite&favstatus=1&page=" + finalRecipeCode + mBaseValues.append_UrlParameters();
                            String url = RecipeAddUrl;
                            loadWebview(url, true, finalRecipeCode, getActivity());
                        }else {
                            Log.d("FavrecipeNum","FavrecipeNum: "+ "" + sharedPreferences.getInt("FavrecipeNum", 0));
                            // Free users may keep only two favorites
                            if ((sharedPreferences.getInt("FavrecipeNum", 0)) >= 2) {
                                new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage("Congrats you found a premium feature.")
                                    .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            try {
                                                    // The "fromCardView" extra tells the onboarding
                                                    // screen how it was opened.
                                                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                                    intent.putExtra("fromCardView", "fromCardView");
                                                    startActivity(intent);


                                            } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    }).create().show();
                            }else{
                                // Same favstatus=1 add request as the paid path. It is reached
                                // only while the free count is below 2.
                                String RecipeAddUrl = "https://cookbook.example/RIA/grid.php?type=setFavourite&favstatus=1&page=" + finalRecipeCode + mBaseValues.append_UrlParameters();
                                String url = RecipeAddUrl;
                                loadWebview(url, true, finalRecipeCode, getActivity());
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Cooking mode receives only the first parsed recipe entry, as an intent extra.
        cook_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(getActivity(), CookModeActivity.class);
                    Log.d("thepremiumval", "categoryContentData: "+categoryContentData.get(0));
                    intent.putExtra("categoryContentData", categoryContentData.get(0));
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The query ends with "page=", so the recipe code appended next becomes that parameter's
        // value.
        String APP_URL = "https://cookbook.example/RIA/grid.php?type=recipes&_id=YOUR_USER_ID&email=user@mail.example&country=in&devid=YOUR_DEVICE_ID&simcountry=us&version=10.1.2&versioncode=73&inputlang=en&appname=com.garrivia.cookbook&lang=en&tvapp&page=";
        final String APP_URL1 = APP_URL+freeRecipeCode;
        getRecipe(APP_URL1,inflater);
        return viewFrag;
    }

    /**
     * Sends the add or remove request, then mirrors the change into the local preferences. status
     * true means add and false means remove. Any HTTP failure only shows a retry-later toast and
     * leaves preferences untouched.
     */
    private void addOrRemoveFav(final String  url, final Boolean status, final String code) {
        try {
            AsyncHttpClient mAsyncClient  = new AsyncHttpClient();
            Log.d("thepremiumval", "fav url: "+url);
            mAsyncClient.get(getActivity(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response = new String(responseBody);
                        // Both values are read when the response arrives, so they reflect any
                        // change made while the request was in flight.
                        String freeRecipeList = sharedPreferences.getString("FavrecipeCodes", "");
                        int recipeNumber = sharedPreferences.getInt("FavrecipeNum",0);
                        if (status) {
                            try {
                                mhandler.post(new Runnable() {
                                    public void run() {
                                        try {
                                            Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An empty list takes the code alone, and anything else gets a comma
                            // first. For example, "" becomes "cd", and "ab" becomes "ab,cd". The
                            // count goes up by one either way.
                            if (freeRecipeList.equals("")) {
                                freeRecipeList = freeRecipeList + code;
                            } else {
                                freeRecipeList = freeRecipeList + "," + code;
                            }
                            recipeNumber++;
                            // Each key is written with its own edit and apply, so the string and
                            // the count are saved as two separate asynchronous commits.
                            sharedPreferences.edit().putString("FavrecipeCodes", freeRecipeList).apply();
                            sharedPreferences.edit().putInt("FavrecipeNum", recipeNumber).apply();
                            // The button label is set directly from this callback. The toasts, in
                            // contrast, go through mhandler.
                            favorite_button.setText("Remove from favorites");
                        } else {
                            try {
                                mhandler.post(new Runnable() {
                                    public void run() {
                                        try {
                                            Toast.makeText(getActivity(), "Removed from favorites", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removal takes the code out together with one adjacent comma so the
                            // list stays comma-joined. For example, removing "cd" from "ab,cd"
                            // matches ",cd" and leaves "ab", and removing "ab" from "ab,cd"
                            // matches "ab," and leaves "cd". replace removes every occurrence of
                            // the matched text.
                            if (freeRecipeList.contains(",")) {
                                if (freeRecipeList.contains("," + code)) {
                                    freeRecipeList = freeRecipeList.replace("," + code, "");
                                    // The count goes down only when a match was found and removed.
                                    // If the code is absent, both preferences keep their values.
                                    recipeNumber--;
                                    sharedPreferences.edit().putString("FavrecipeCodes", freeRecipeList).apply();
                                    sharedPreferences.edit().putInt("FavrecipeNum", recipeNumber).apply();
                                } else if (freeRecipeList.contains(code + ",")) {
                                    freeRecipeList = freeRecipeList.replace(code + ",", "");
                                    recipeNumber--;
                                    sharedPreferences.edit().putString("FavrecipeCodes", freeRecipeList).apply();
                                    sharedPreferences.edit().putInt("FavrecipeNum", recipeNumber).apply();
                                }
                            } else {
                                // With no comma, the list holds at most one code. Removing "ab"
                                // from "ab" leaves an empty string.
                                if (freeRecipeList.contains(code)) {
                                    freeRecipeList = freeRecipeList.replace(code, "");
                                    recipeNumber--;
                                    sharedPreferences.edit().putString("FavrecipeCodes", freeRecipeList).apply();
                                    sharedPreferences.edit().putInt("FavrecipeNum", recipeNumber).apply();
                                }
                            }
                            favorite_button.setText("Add to favorites");
                        }
                        // After the local update, the server's list replaces both preferences when
                        // a network is available. The edits above therefore act as an interim
                        // value until that reply arrives.
                        if (isOnline(getActivity())) {
                            getFavorites();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        mhandler.post(new Runnable() {
                            public void run() {
                                try {
                                    Toast.makeText(getActivity(), "Try again later", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the recipe JSON and builds the screen from it. The inflater is passed in so
     * ingredient rows can be inflated inside the asynchronous callback. Errors while parsing are
     * logged, and the loader is already hidden by then.
     */
    void getRecipe(String GRID_URL, final LayoutInflater inflater){
        try {
            AsyncHttpClient recipeClient = new AsyncHttpClient();
            Log.d("thepremiumval", "url: "+GRID_URL);
            recipeClient.get(getActivity(), GRID_URL, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The UI is switched to the loaded state before parsing. A malformed body
                        // therefore still hides the loader and shows the detail area, with only
                        // the fields filled before the error.
                        detail_layout.setVisibility(View.VISIBLE);
                        loading_bar.setVisibility(View.GONE);
                        cook_mode.setSelected(true);
                        // Giving cook mode the initial focus means the remote's select button
                        // starts cooking straight away.
                        cook_mode.requestFocus();
                        // A new list on each success, so a repeated load does not keep old
                        // entries. Ingredient rows, however, are added to ingredients_layout
                        // without clearing it.
                        categoryContentData = new ArrayList<CategoryContentData>();
                        String recipeResponse = new String(responseBody);
                        JSONObject recipeObject = new JSONObject(recipeResponse);
                        JSONArray recipeArray = recipeObject.getJSONArray("recipes");
                        // Each entry writes the shared title, time and image views, so with
                        // several recipes the screen shows the last one, while categoryContentData
                        // keeps them all in order.
                        for(int j=0; j<recipeArray.length();j++) {
                            ArrayList<String> ingredients = new ArrayList<>();
                            ArrayList<String> directions = new ArrayList<>();
                            String id = "";
                            String duration = "";
                            String name = "";
                            String serves = "";
                            String img = "";
                        if (recipeArray.getJSONObject(j).has("id")) {
                            id = recipeArray.getJSONObject(j).getString("id");
                        }
                        if (recipeArray.getJSONObject(j).has("duration")) {
                            // The server can send the literal text "null", which is treated as no
                            // duration. The time view is then cleared and an empty duration is
                            // stored.
                            if (recipeArray.getJSONObject(j).getString("duration") != null && !recipeArray.getJSONObject(j).getString("duration").equals("null")) {
                                recipeTime.setText(recipeArray.getJSONObject(j).getString("duration"));
                                duration = recipeArray.getJSONObject(j).getString("duration");
                            } else {
                                recipeTime.setText("");
                                duration = "";
                            }
                        } else {
                            duration = "";
                        }

                        if (recipeArray.getJSONObject(j).has("name")) {
                            recipeTitle.setText(recipeArray.getJSONObject(j).getString("name"));
                                name = recipeArray.getJSONObject(j).getString("name");
                        } else {
                            name = "";
                        }
                        if (recipeArray.getJSONObject(j).has("serves")) {
                            serves = recipeArray.getJSONObject(j).getString("serves");
                        } else {
                                serves = "";
                        }

                        // Image names are rewritten to the "-l" variant. A "-s" match wins over
                        // "-m". For example, "pie-s.jpg" becomes "pie-l.jpg". replace changes
                        // every "-s" in the string, not only the size marker.
                        if (recipeArray.getJSONObject(j).has("img")) {
                                // Use the large variant of the image
                                if(recipeArray.getJSONObject(j).getString("img").contains("-s"))
                                    img = recipeArray.getJSONObject(j).getString("img").replace("-s", "-l");
                                else if(recipeArray.getJSONObject(j).getString("img").contains("-m"))
                                    img = recipeArray.getJSONObject(j).getString("img").replace("-m", "-l");
                                else
                                    img = recipeArray.getJSONObject(j).getString("img");
                                Log.d("aewfwe","ingredient image : "+img);
                                // centerCrop fills the image view, and the default background
                                // stands in while loading and on error.
                                Glide.with(getActivity()).load(img).placeholder(mDefaultBackground).error(mDefaultBackground).centerCrop().into(recipeImage);
                        }else{
                            img = "";
                        }
                        if (recipeArray.getJSONObject(j).has("ingredients")){
                            int ingrSize = recipeArray.getJSONObject(j).getJSONArray("ingredients").length();
                            // Each row shows two ingredients side by side
                            for(int i=0; i<ingrSize; i++){
                                ingredients.add(recipeArray.getJSONObject(j).getJSONArray("ingredients").getString(i));
                                    View ingredLayoutView = inflater.inflate(R.layout.ingredient_row, null);
                                    TextView textView_1 = ingredLayoutView.findViewById(R.id.ingr_txt_1);
                                    TextView textView_2 = ingredLayoutView.findViewById(R.id.ingr_txt_2);
                                    String ingres = recipeArray.getJSONObject(j).getJSONArray("ingredients").getString(i);
                                    try {
                                        // Capitalizes the first letter only. An empty ingredient
                                        // makes substring throw, and the text is kept as received.
                                        ingres = ingres.substring(0, 1).toUpperCase() + ingres.substring(1);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    textView_1.setText(ingres);
                                    // The pre-increment both tests for and moves to the second
                                    // ingredient of the row. The loop's own increment then moves
                                    // past it.
                                    if(++i<ingrSize) {
                                            String ingres_2 = recipeArray.getJSONObject(j).getJSONArray("ingredients").getString(i);
                                            ingredients.add(ingres_2);
                                            try {
                                                ingres_2 = ingres_2.substring(0, 1).toUpperCase() + ingres_2.substring(1);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        textView_2.setText(ingres_2);
                                    }
                                    ingredients_layout.addView(ingredLayoutView);
                            }
                        }
                        if (recipeArray.getJSONObject(j).has("directions")){
                            directionsList = new ArrayList<String>();
                            for(int i=0; i<recipeArray.getJSONObject(j).getJSONArray("directions").length();i++){
                                directions.add(recipeArray.getJSONObject(j).getJSONArray("directions").getString(i));
                                directionsList.add(recipeArray.getJSONObject(j).getJSONArray("directions").getString(i));
                            }

                        }
                            // All seven values are stored even when absent, as empty strings or
                            // empty lists, so cooking mode always receives a complete entry.
                            categoryContentData.add(new CategoryContentData(name,id,img,duration,serves,ingredients,directions));
                        }



                    } catch (Exception e) {
                        Log.d("thepremiumval", "error val: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        Log.d("thepremiumval", "error failed: "+error.getMessage());
                        loading_bar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Try again later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Fetches the server's favorite codes and replaces both local preferences with them. This
     * keeps the string and count matching what the server holds.
     */
    void getFavorites(){
        try {
            String FAV_URL = "https://cookbook.example/RIA/grid.php?" +
                    "type=getFavourite" + mBaseValues.append_UrlParameters();
            Log.d("thepremiumval", "url home id " + FAV_URL);
            AsyncHttpClient GalleryClient = new AsyncHttpClient();
            // Sets a 60-second timeout, in milliseconds, for this request only.
            GalleryClient.setTimeout(60000);
            GalleryClient.get(getActivity(), FAV_URL, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    try {
                        String freeRecipeString = new String(responseBody);
                        JSONObject ids_Object = new JSONObject(freeRecipeString);

                        // If the response has no "recipeCodes" key, neither preference is changed.
                        if (ids_Object.has("recipeCodes") && (ids_Object.get("recipeCodes") != null)) {
                            JSONArray jsonArray = ids_Object.getJSONArray("recipeCodes");
                            StringBuilder freeRecipeCodes = new StringBuilder();
                            if (jsonArray != null) {
                                // Joins the codes with commas and no trailing comma. For example,
                                // ["ab","cd"] becomes "ab,cd", the format the add and remove code
                                // expects.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    freeRecipeCodes.append(jsonArray.getString(i));
                                    if (i != jsonArray.length() - 1)
                                        freeRecipeCodes.append(",");
                                }

                            }
                            sharedPreferences.edit().putString("FavrecipeCodes", freeRecipeCodes.toString()).apply();
                            // The count is taken from the array length, so it always matches the
                            // number of codes just written.
                            sharedPreferences.edit().putInt("FavrecipeNum", jsonArray.length()).apply();
                        }
                    } catch (Exception ex) {
                        Log.d("thepremiumval", "error val: "+ex.getMessage());
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        // Confirming this dialog dismisses it and sends the activity back, leaving
                        // the recipe screen.
                        new AlertDialog.Builder(getActivity()).setTitle("Oooops").setCancelable(true).setMessage("Sorry.. No Recipes! :(")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().onBackPressed();
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch(Exception e){
            Log.d("thepremiumval", "error is: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Entry point for favorite changes. It runs the request at once when a network is available;
     * otherwise it shows a dialog that offers retry or cancel.
     */
    public void loadWebview(String urlString, Boolean status, String code, Context context) {
        try {
            if (isOnline(context)) {
                addOrRemoveFav(urlString,status,code);
            } else {
                // The dialog builder only creates the dialog, so it is shown here. If building
                // failed and null came back, show() throws and the catch below handles it.
                makeAndShowDialogBox(urlString,status,code, context).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the active network is connected. No active network gives null and false. An
     * exception while querying gives true, so the caller goes ahead and tries the request.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Builds, but does not show, the offline dialog. Retry checks connectivity again and either
     * sends the request or builds and shows a new dialog of the same kind, so the user can retry
     * until connected. Cancel only dismisses.
     */
    private AlertDialog makeAndShowDialogBox(final String urlLoad, final Boolean status, final String code, final Context mContext) {
        AlertDialog ad = null;
        try {
            ad = new AlertDialog.Builder(mContext).setCancelable(false).setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet)).
                            setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try{
                                        if (isOnline(mContext)) {
                                            addOrRemoveFav(urlLoad,status,code);
                                        } else {
                                            makeAndShowDialogBox(urlLoad, status, code, mContext).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when building threw, which callers reach through their own try blocks.
        return ad;
    }
}
