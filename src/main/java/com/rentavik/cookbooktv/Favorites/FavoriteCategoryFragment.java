/*
 * Shows the user's favourite recipes in a four-column Leanback grid and opens a recipe's details
 * when a card is clicked. On start it draws the comma-separated recipe codes cached in shared
 * preferences at once. It then asks the server for the current favourites, caches them, and
 * redraws only if the count or the codes changed. Each redraw goes through setupRowAdapter, which
 * records the requested codes and, a second later, sends a second request for the recipe details;
 * createRows fills the grid with the parsed answer. The host activity must be
 * FavoriteGridActivity, whose progress bar is hidden when the details request answers or fails.
 */
package com.rentavik.cookbooktv.Favorites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.rentavik.cookbooktv.Category.CardPresenterSelector;
import com.rentavik.cookbooktv.Category.RecipeContentData;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.R;
import com.rentavik.cookbooktv.RecipeDetails.RecipeDetailsActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteCategoryFragment extends VerticalGridSupportFragment {
    private static final int ZOOM_FACTOR = 2;
    private static final int COLUMNS = 4;
    /**
     * Replaced by a fresh adapter on every setupRowAdapter call, so createRows always fills the
     * adapter the grid currently shows.
     */
    private ArrayObjectAdapter mAdapter;
    BaseValues mBaseValues;
    /**
     * Set in onActivityCreated before getFavorites is called; holds FavrecipeCodes (comma-joined
     * codes) and FavrecipeNum (their count, read as -1 when never stored).
     */
    SharedPreferences sharedPreferences;
    /**
     * Holds the URL-encoded form, so a list "12,7" is kept as "12%2C7"; getRecipes compares its
     * token against this same encoded form.
     */
    private String requestedCodes; // the favourites last asked for: an answer for an older list is dropped

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String category_code = intent.getStringExtra("recipeList");
        mBaseValues = new BaseValues(getActivity());
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        gridPresenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(gridPresenter);

        setTitle("Favourites");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The preferences file is named after the package; an empty or missing FavrecipeCodes
            // means nothing is cached, so the grid waits for the server.
            sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            if(!sharedPreferences.getString("FavrecipeCodes","").equals("")){
                Log.d("cacheditem",sharedPreferences.getString("FavrecipeCodes","ohhh"));
                // Draws the cached list straight away so the grid is not blank while getFavorites
                // waits; if the server later reports the same codes, this request stands and is
                // not repeated.
                setupRowAdapter(sharedPreferences.getString("FavrecipeCodes",""),"recipes");

            }
            else{
                Log.d("cacheditem",sharedPreferences.getString("FavrecipeCodes","hahhaa"));
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Runs even when a cache was shown: the server list overwrites the cache and may start a
        // second setupRowAdapter load.
        getFavorites();
        try {
            setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                          RowPresenter.ViewHolder rowViewHolder, Row row) {

                    try {
                        // Only recipe cards open details; any other item type is ignored.
                        if (item instanceof RecipeContentData) {
                            openRecipe(item, getActivity());
                        }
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
     * Starts a fresh grid load for a comma-joined code list: it swaps in an empty adapter, records
     * the encoded list in requestedCodes, and after a one-second delay requests the details and
     * starts the entrance transition.
     */
    private void setupRowAdapter(String recipeCodeList, String category_code) {

        try {
            CardPresenterSelector cardPresenter = new CardPresenterSelector(getActivity());
            mAdapter = new ArrayObjectAdapter(cardPresenter);
            // The new adapter is empty until createRows runs, so a previously drawn list
            // disappears at this point.
            setAdapter(mAdapter);

            String encodedID = "";
            try {
                encodedID = URLEncoder.encode(recipeCodeList, "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("categoryitemis", "enocded id is: " + encodedID);
            // Set now, before the delayed request, so an answer to an earlier list that arrives
            // later is discarded in getRecipes.
            requestedCodes = encodedID;

            // The page parameter carries the comma-joined codes; the encoded copy is used only to
            // match the answer to this request.
            final String finalUrl = "https://cookbook.example//RIA/grid.php?page=" + recipeCodeList;
            final String finalIdVal = encodedID;
            final Handler handler = new Handler();
            // Paired with startEntranceTransition in the delayed task, so the grid animates in
            // once the request has been sent.
            this.prepareEntranceTransition();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecipes(finalUrl, finalIdVal);
                    startEntranceTransition();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the grid contents with the recipes parsed from a details answer; a malformed answer
     * gives an empty or partial list, which still clears the grid.
     */
    private void createRows(String recipeJsonString) {

        List<RecipeContentData> recipedata = RecipesList(recipeJsonString);
        for (int j = 0; j < recipedata.size(); j++) {
            try {
                Log.d("categoryitemis", "image url: " + recipedata.get(j).getRecipeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mAdapter.clear(); // the grid shows the list last fetched (cached codes, then the server's), not both
        mAdapter.addAll(0, recipedata);
    }

    /**
     * Fetches the current favourite codes, stores them as FavrecipeCodes and their count as
     * FavrecipeNum, and decides whether the grid must be reloaded or the empty-list dialog shown.
     */
    void getFavorites() {
        try {
            String urlVal = "https://cookbook.example/RIA/grid.php?type=getFavourite" + mBaseValues.append_UrlParameters();
            Log.d("thepremiumval", "url home id " + urlVal);

            AsyncHttpClient client = new AsyncHttpClient();
            // Sixty-second timeout in milliseconds; getRecipes keeps the client's default.
            client.setTimeout(60 * 1000);
            client.get(getActivity(), urlVal, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    try {
                        Log.d("thepremiumval", "success ");

                        String response = new String(responseBody);
                        JSONObject json = new JSONObject(response);
                        Log.d("thepremiumval", "jsonstring: " + response);
                        // An answer without recipeCodes changes nothing: the cached list, if any,
                        // stays on screen.
                        if (!json.has("recipeCodes")) return;
                        if (json.get("recipeCodes") != null) {
                            // Throws if recipeCodes is not an array; the outer catch then only
                            // logs it.
                            JSONArray recipeArray = json.getJSONArray("recipeCodes");

                            StringBuilder stringBuilder = new StringBuilder();

                            if (recipeArray != null) {
                                // Joins the codes with commas and no spaces, e.g. ["12","7","30"]
                                // gives "12,7,30", the same form that is cached and compared.
                                for (int i = 0; i < recipeArray.length(); i++) {
                                    stringBuilder.append(recipeArray.getString(i));
                                    if (i != recipeArray.length() - 1) {
                                        stringBuilder.append(",");
                                    }
                                }
                            }
                            // Read before it is overwritten below, since the third branch compares
                            // the new list with the one drawn from the cache.
                            String shownCodes = sharedPreferences.getString("FavrecipeCodes", "");
                            sharedPreferences.edit().putString("FavrecipeCodes", stringBuilder.toString()).apply();
                            // Count changed since last time, e.g. 3 stored and 4 received: store 4
                            // and reload. A drop to zero also lands here and loads an empty list
                            // rather than showing the dialog.
                            if(sharedPreferences.getInt("FavrecipeNum",-1)!=-1
                                    &&sharedPreferences.getInt("FavrecipeNum",-1)!=recipeArray.length()){
                                sharedPreferences.edit().putInt("FavrecipeNum",recipeArray.length()).apply();
                                setupRowAdapter(stringBuilder.toString(), "recipes");
                            }
                            else if(sharedPreferences.getInt("FavrecipeNum",-1)==-1){
                                sharedPreferences.edit().putInt("FavrecipeNum",recipeArray.length()).apply();
                                setupRowAdapter(stringBuilder.toString(), "recipes");
                            }
                            else if(sharedPreferences.getInt("FavrecipeNum",-1)!=0
                                    &&recipeArray.length()!=0){
                                if (!stringBuilder.toString().equals(shownCodes)) // as many as cached, but other recipes
                                    setupRowAdapter(stringBuilder.toString(), "recipes");
                            }
                            else {
                                // Reached only when the stored count and the new count are both
                                // zero; OK closes the dialog and backs out of the screen.
                                try{
                                    // The answer may arrive after the fragment has left its
                                    // activity, and the dialog is skipped then.
                                    if (getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Oooops")
                                                .setCancelable(true)
                                                .setMessage("Sorry.. No Recipes! :(")
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        getActivity().onBackPressed();
                                                    }
                                                })
                                                .create()
                                                .show();

                                    }
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                        else{
                            try{
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Oooops")
                                        .setCancelable(true)
                                        .setMessage("Sorry.. No Recipes! :(")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getActivity().onBackPressed();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            catch (Exception ex){
                                try{
                                    ex.printStackTrace();
                                }
                                catch (Exception ex1){
                                    ex1.printStackTrace();
                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        Log.d("thepremiumval", "error failed: " + error.getMessage());
                        // Any network or HTTP failure shows the same empty-list dialog, and OK
                        // leaves the screen even if cached recipes are drawn.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Oooops")
                                .setCancelable(true)
                                .setMessage("Sorry.. No Recipes! :(")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create()
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            Log.d("thepremiumval", "error is: " + e.getMessage());
            e.printStackTrace();
        }


    }


    /**
     * Requests recipe details for one list and draws them, but only if that list is still the one
     * last requested; urlid already holds the page parameter and idVal the encoded token from
     * setupRowAdapter.
     */
    void getRecipes(String urlid, String idVal) {
        try {
            String urlVal = urlid + "&type=recipes";
            urlVal = urlVal + mBaseValues.append_UrlParameters();

            Log.d("thepremiumval", "recipe id " + urlVal);

            AsyncHttpClient client = new AsyncHttpClient();

            client.get(getActivity(), urlVal, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    try {
                        Log.d("thepremiumval", "success ");
                        // Stale answer, e.g. cached "12,7" superseded by "12,7,30": its token
                        // "12%2C7" no longer matches, so it neither draws nor hides the progress
                        // bar.
                        if (!idVal.equals(requestedCodes)) return;
                        // The cast requires the host to be FavoriteGridActivity; otherwise the
                        // exception is logged and the grid stays as it was.
                        ProgressBar progrssbar= ((FavoriteGridActivity)getActivity()).category_progress;
                        progrssbar.setVisibility(View.GONE);
                            String response = new String(responseBody);
                            createRows(response);
                            Log.d("thepremiumval", "item json string ");
                    } catch (Exception e) {
                        Log.d("thepremiumval", "error val: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        // Failures are not checked against requestedCodes, so a failing stale
                        // request still hides the progress bar and shows the toast.
                        Log.d("thepremiumval", "error failed: " + error.getMessage());
                        ((FavoriteGridActivity)getActivity()).category_progress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Try again later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.d("thepremiumval", "error is: " + e.getMessage());
            e.printStackTrace();
        }
    }




    /**
     * Parses a details answer into recipe cards in server order; fields missing from an entry
     * become empty strings, and a JSON error stops parsing and returns the recipes read so far.
     */
    private ArrayList<RecipeContentData> RecipesList(String recipeJSONString_) {

        ArrayList<RecipeContentData> recipeLists = new ArrayList<RecipeContentData>();
        try {

            JSONObject mobileJson = new JSONObject(recipeJSONString_);

            if (mobileJson.has("recipes")) {
                JSONArray array = mobileJson.getJSONArray("recipes");

                for (int index = 0; index < array.length(); ++index) {
                    String recipeName = "";
                    String recipeIdCode = "";
                    String recipeImageUrl = "";
                    String recipeDuration = "";

                    if (array.getJSONObject(index).has("name")) {
                        recipeName = array.getJSONObject(index).getString("name");
                    }
                    if (array.getJSONObject(index).has("id")) {
                        recipeIdCode = array.getJSONObject(index).getString("id");
                    }
                    if (array.getJSONObject(index).has("img")) {
                        recipeImageUrl = array.getJSONObject(index).getString("img");
                        // Swaps size tags for the large image: every "-s" becomes "-l", or, when
                        // there is none, every "-m" does; e.g. "pie-m.jpg" becomes "pie-l.jpg".
                        if (recipeImageUrl.contains("-s")) {
                            recipeImageUrl = recipeImageUrl.replace("-s", "-l");
                        }
                        else if (recipeImageUrl.contains("-m")) {
                            recipeImageUrl = recipeImageUrl.replace("-m", "-l");
                        }

                    }
                    // A JSON null duration comes back from getString as the text "null", which is
                    // treated as absent and left empty.
                    if (array.getJSONObject(index).has("duration")&&
                            array.getJSONObject(index).getString("duration")!=null&&
                            !array.getJSONObject(index).getString("duration").equals("null")) {
                        recipeDuration = array.getJSONObject(index).getString("duration");

                    }

                    RecipeContentData recipe = buildRecipeInfo(recipeName, recipeIdCode, recipeImageUrl, recipeDuration);

                    recipeLists.add(recipe);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recipeLists;
    }

    private static RecipeContentData buildRecipeInfo(String recipeName, String recipeIdCode, String recipeImageUrl, String recipeDuration) {
        RecipeContentData info = new RecipeContentData();
        info.setRecipeName(recipeName);
        info.setRecipeIdCode(recipeIdCode);
        info.setRecipeImageUrl(recipeImageUrl);
        info.setRecipeDuration(recipeDuration);
        return info;
    }


    /**
     * Opens the details screen for a card, passing its id as the recipeCode extra, or shows a
     * retry dialog when offline; the item must be a RecipeContentData or the cast fails and is
     * logged.
     */
    public void openRecipe(Object item, Context mContext) {
        try {
            if (isOnline(mContext)) {
                RecipeContentData rowItem = (RecipeContentData) item;

                Log.d("Gridexample", "Item: " + item.toString());

                Intent intent = new Intent(getActivity(), RecipeDetailsActivity.class);
                intent.putExtra("recipeCode", rowItem.getRecipeIdCode());

                Bundle bundle = new Bundle();
                bundle.putString("recipeCode", rowItem.getRecipeIdCode());

                startActivity(intent);
            } else {
                try {
                    AlertDialog tempAlert = makeAndShowDialogBox(mContext, item);
                    tempAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when an active network reports connected; if the check itself throws, it answers
     * true so opening proceeds rather than being blocked by a failed check.
     */
    public boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true; //default
        }
    }

    /**
     * Builds, but does not show, a non-cancelable offline dialog; callers show it. Retry repeats
     * the online check and either opens the recipe or builds and shows a fresh dialog, so it can
     * chain any number of times; Cancel only dismisses. Returns null if building fails, and the
     * caller's show then throws and is caught.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final Object item) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                if (isOnline(mContext)) {
                                    RecipeContentData rowItem = (RecipeContentData) item;

                                    Log.d("Gridexample", "Item: " + item.toString());

                                    Intent intent = new Intent(getActivity(), RecipeDetailsActivity.class);
                                    intent.putExtra("recipeCode", rowItem.getRecipeIdCode());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("recipeCode", rowItem.getRecipeIdCode());

                                    startActivity(intent);
                                } else {
                                    try {
                                        AlertDialog tempAlert = makeAndShowDialogBox(mContext, item);
                                        tempAlert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            alertDialog = builder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alertDialog;
    }
}
