/*
 * Builds a four-column leanback grid of recipe cards for either a category or a search, chosen by
 * extras on the hosting activity's intent. onCreate reads those extras, sets the title and calls
 * setupRowAdapter, which installs the grid presenter and an empty adapter and schedules getRecipes
 * one second later. getRecipes fetches JSON asynchronously, and on success RecipesList parses it
 * into RecipeContentData items that createRows inserts into the shared mAdapter. Clicking a card
 * calls openRecipe, which opens RecipeDetailsActivity when a network is up and otherwise shows a
 * retry dialog built by makeAndShowDialogBox.
 */
package com.rentavik.cookbooktv.Category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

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

/*
 * Shows the recipes of a category or a search result as a grid.
 */
public class GridCategoryFragment extends VerticalGridSupportFragment {

    /**
     * Passed to VerticalGridPresenter as its focus zoom factor.
     */
    private static final int ZOOM_FACTOR = 2;
    private static final int COLUMNS = 4;

    /**
     * The one adapter behind the grid; setupRowAdapter creates it before any request starts, and
     * createRows fills it when a response arrives.
     */
    private ArrayObjectAdapter mAdapter;
    /**
     * Supplies the extra query parameters that getRecipes appends to every request URL.
     */
    BaseValues mBaseValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // recipeCodeID holds a category code or, for searches, the search text; it becomes the
        // title for searches and is sent as the page parameter in both cases.
        String recipeCodeId = getActivity().getIntent().getStringExtra("recipeCodeID");
        String recipeType = getActivity().getIntent().getStringExtra("recipeType");
        String recipeName = getActivity().getIntent().getStringExtra("recipeName");
        Log.d("categoryitemis", "recipeId is: "+recipeCodeId);

        mBaseValues= new BaseValues(getActivity());
        // Only the exact types "category" and "search" set a title; any other non-null type leaves
        // the title unset while setupRowAdapter still loads from the category endpoint.
        if (recipeType != null && recipeType.equals("category")) {
            setTitle(recipeName);
        } else if (recipeType != null && recipeType.equals("search")) {
            setTitle(recipeCodeId);

        }
        setupRowAdapter(recipeCodeId,recipeType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only RecipeContentData items are handled, and any exception from opening one is printed
        // rather than thrown.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                try {
                    if (item instanceof RecipeContentData) {
                        openRecipe(item, getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void setupRowAdapter(String recipeCodeId,String recipeType) {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR);
        presenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(presenter);

        // Used by mAdapter to pick a presenter for each item added to it.
        CardPresenterSelector cardPresenter = new CardPresenterSelector(getActivity());

        mAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(mAdapter);
        // Stays empty if encoding fails, and the request is then sent with an empty page value.
        String encodedId = "";


        try {
            // URL-encodes the id so spaces and symbols survive as a query value; for example
            // "chicken soup" becomes "chicken+soup".
            encodedId = URLEncoder.encode(recipeCodeId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("categoryitemis", "enocded id is: "+encodedId);
        String baseUrl="";
        // The search endpoint is picked only when the type contains "search" and not "category";
        // every other type falls back to the category endpoint. For example "search" picks search,
        // while "category" or "categorysearch" picks category.
        if(!(recipeType.contains("category")) && (recipeType.contains("search"))) {
            baseUrl = "https://grid-api.example/RIA/grid.php?type=search&_id=YOUR_APP_ID";
        }else {
            baseUrl = "https://grid-api.example/RIA/grid.php?type=category&_id=YOUR_APP_ID";
        }
        // Holds back the entrance animation until the delayed Runnable below calls
        // startEntranceTransition.
        prepareEntranceTransition();
        // Copied into final locals so the anonymous Runnable can capture them.
        final String finalUrl = baseUrl;
        final String finalId = encodedId;
        // The Handler is bound to the thread running onCreate, so after 1000 ms the Runnable runs
        // there. getRecipes only starts the request, so the transition begins before any response
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRecipes(finalUrl, finalId);
                startEntranceTransition();
            }
        }, 1000);


    }
    private void createRows(String val) {
        // An unparsable response yields an empty list, so nothing is added.
        ArrayList<RecipeContentData> listRecipe = RecipesList(val);
        for(int i =0 ; i<listRecipe.size() ;i++){
            RecipeContentData singleItem = listRecipe.get(i);
            Log.d("categoryitemis", "image url: "+singleItem.getRecipeImageUrl());
        }

        // Inserts at position 0, so new items go before anything already in the adapter.
        mAdapter.addAll(0, listRecipe);
    }

    void getRecipes(String baseUrl, String encodedId) {
        String url = "";
        try {
            // The URL is the base URL, then the BaseValues parameters, then "&page=" and the
            // encoded id; the leading ampersand relies on the base URL already carrying a query
            // string.
            url = baseUrl + mBaseValues.append_UrlParameters();
            url = url + "&page=" + encodedId;
            Log.d("categoryitemis", "url id "+ url);

            AsyncHttpClient client = new AsyncHttpClient();
            // The response comes back in a callback, so getRecipes returns before any rows exist.
            client.get(getActivity(), url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // Both callbacks cast the hosting activity to CategoryGridActivity to hide its
                    // progress view, and any error in that block is only logged.
                    try {
                        Log.d("thepremiumval", "success ");
                        ((CategoryGridActivity)getActivity()).category_progress.setVisibility(View.GONE);
                        // Decodes the body with the platform default charset before JSON parsing.
                        String responseString = new String(bytes);
                        createRows(responseString);
                        Log.d("thepremiumval", "item json string ");
                    }catch (Exception e){
                        Log.d("thepremiumval", "error val: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                // On failure the grid stays empty and the user sees a short toast; no retry is
                // scheduled.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Log.d("thepremiumval", "error failed: "+throwable.getMessage());
                    try {
                        ((CategoryGridActivity)getActivity()).category_progress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Try again later", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.d("thepremiumval", "error is: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns a body of the form {"recipes":[...]} into items in array order. A body without a
     * "recipes" key yields an empty list, and a JSONException stops parsing and returns the items
     * built so far. A missing name, code, img or duration field becomes an empty string.
     */
    private ArrayList<RecipeContentData> RecipesList(String val) {
        Log.d("thepremiumval", "recieplist ");
        ArrayList<RecipeContentData> mRecipeList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(val);
            if (jsonObject.has("recipes")) {
                JSONArray recipeArray = jsonObject.getJSONArray("recipes");
                for (int i = 0; i < recipeArray.length(); i++) {
                    String name, idCode, imglink, durationTime;

                    imglink = "";
                    name = "";
                    idCode = "";
                    durationTime="";

                    if (recipeArray.getJSONObject(i).has("name")) {
                        name = recipeArray.getJSONObject(i).getString("name");
                    }
                    if (recipeArray.getJSONObject(i).has("code")) {
                        idCode = recipeArray.getJSONObject(i).getString("code");
                    }

                    // Use the large image variant instead of the small or medium one
                    if (recipeArray.getJSONObject(i).has("img")) {
                        // The "-s" check runs first, so for example "pie-s.jpg" becomes
                        // "pie-l.jpg" and "pie-m.jpg" also becomes "pie-l.jpg"; a URL with neither
                        // marker is kept as it is.
                        if (recipeArray.getJSONObject(i).getString("img").contains("-s")) {
                            imglink = recipeArray.getJSONObject(i).getString("img").replace("-s","-l");
                        }else if(recipeArray.getJSONObject(i).getString("img").contains("-m")){
                            imglink = recipeArray.getJSONObject(i).getString("img").replace("-m","-l");
                        }else {
                            imglink = recipeArray.getJSONObject(i).getString("img");
                        }
                    }else {
                        imglink = "";
                    }

                    if (recipeArray.getJSONObject(i).has("duration")) {
                        // getString reads a JSON null back as the text "null", which is mapped to
                        // an empty string so the card shows no duration.
                        if(recipeArray.getJSONObject(i).getString("duration") != null && !recipeArray.getJSONObject(i).getString("duration").equals("null")){
                            durationTime = recipeArray.getJSONObject(i).getString("duration");
                        }else {
                            durationTime = "";
                        }

                    }

                    RecipeContentData mCategoryContent = buildRecipeInfo(name, idCode, imglink,durationTime);
                    mRecipeList.add(mCategoryContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRecipeList;

    }

    private static RecipeContentData buildRecipeInfo(String title, String recipeCode, String thumbUrl, String time) {
        RecipeContentData recipeInfo = new RecipeContentData();
        recipeInfo.setRecipeName(title);
        recipeInfo.setRecipeIdCode(recipeCode);
        recipeInfo.setRecipeImageUrl(thumbUrl);
        recipeInfo.setRecipeDuration(time);
        return recipeInfo;
    }

    /**
     * Called from the click listener with the activity as context. The cast assumes item is a
     * RecipeContentData, and the only extra passed to RecipeDetailsActivity is the recipe code
     * under "recipeCode".
     */
    public void openRecipe(Object item, Context mContext) {
        try {
            if (isOnline(mContext)) {
                RecipeContentData recipeInfo = ((RecipeContentData) item);
                Log.d("Gridexample", "Item: " + item.toString());
                Intent intent1 = new Intent(getActivity(),
                        RecipeDetailsActivity.class);
                intent1.putExtra("recipeCode",recipeInfo.getRecipeIdCode());
                Bundle bundle = new Bundle();
                bundle.putString("recipeCode",recipeInfo.getRecipeIdCode());
                startActivity(intent1);
            } else {
                // When offline, the item is handed to the dialog's Retry handler so the same
                // recipe opens once the network is back.
                AlertDialog alert = makeAndShowDialogBox(mContext, item);
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network reports connected; if the lookup itself throws, it
     * returns true and the caller goes on to open the recipe.
     */
    public boolean isOnline(Context mContext) {
        boolean isConnected = true;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            isConnected = true;
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Builds the dialog but leaves showing it to the caller. Retry repeats the online check and
     * either opens the recipe or builds and shows a fresh dialog, so the user can retry any number
     * of times; Cancel only dismisses. Returns null if building throws.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final Object item) {
        AlertDialog dialog;
        try {
            // setCancelable(false) stops Back from dismissing it, so the user must pick Retry or
            // Cancel.
            dialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        boolean isNetwork = isOnline(mContext);
                                        if (isNetwork) {
                                            RecipeContentData recipeInfo = ((RecipeContentData) item);
                                            Log.d("Gridexample", "Item: " + item.toString());
                                            Intent intent1 = new Intent(getActivity(),
                                                    RecipeDetailsActivity.class);
                                            intent1.putExtra("recipeCode",recipeInfo.getRecipeIdCode());
                                            Bundle bundle = new Bundle();
                                            bundle.putString("recipeCode",recipeInfo.getRecipeIdCode());
                                            startActivity(intent1);
                                        } else {
                                            AlertDialog alert = makeAndShowDialogBox(mContext, item);
                                            alert.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

}
