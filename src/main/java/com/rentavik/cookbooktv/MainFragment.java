/*
 * Builds the TV home as a BrowseSupportFragment with headers hidden. onCreate puts a Settings row
 * of text labels into the row adapter, then requests the home categories; when the JSON arrives, a
 * Categories row of cards is inserted at index 0, above Settings. The click listener set in
 * onActivityCreated sends a category card to the category grid with its id, type and name, and
 * sends each settings label to its screen. Sign-in state lives in the app's private
 * SharedPreferences, and showSettings rebuilds the row from it.
 */
package com.rentavik.cookbooktv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.rentavik.cookbooktv.Category.CategoryGridActivity;
import com.rentavik.cookbooktv.Favorites.FavoriteGridActivity;
import com.rentavik.cookbooktv.Language.LanguageActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.Onboarding.PrivacyAndTerms;
import com.rentavik.cookbooktv.Search.SearchActivity;
import com.rentavik.cookbooktv.Settings.SettingsImagePresenter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * The TV home: the home categories from the server as rows of cards, and the settings row.
 */
public class MainFragment extends BrowseSupportFragment {

    /**
     * Outer list of rows. Settings is added synchronously, while Categories is added later from
     * the network callback.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Holds the settings labels as plain strings, cleared and refilled by showSettings.
     */
    private ArrayObjectAdapter mSettingsAdapter;
    BaseValues mBaseValues;
    /**
     * Preferences named after the package, read for the signinsuccess flag and personName.
     */
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseValues = new BaseValues(getActivity());
        // Must be opened before showSettings runs below, because showSettings reads it.
        sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        setHeadersState(HEADERS_HIDDEN);

        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        mSettingsAdapter = new ArrayObjectAdapter(new SettingsImagePresenter(getActivity()));
        // Settings goes in first, so it is the only row until the server replies.
        mRowsAdapter.add(new ListRow(new HeaderItem("Settings"), mSettingsAdapter));
        setAdapter(mRowsAdapter);
        showSettings();
        // The parameters from BaseValues are appended to the query string. The request is
        // asynchronous, so onCreate returns before any category data exists.
        getHomeData("https://cookbookapp.in/RIA/grid.php?page=home&type=home" + mBaseValues.append_UrlParameters());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                try {
                    // Only category cards are RecipeHomeData; every other item in these rows is a
                    // settings label, matched by equals.
                    if (item instanceof RecipeHomeData) {
                        Intent intent = new Intent(getActivity(), CategoryGridActivity.class);
                        intent.putExtra("recipeCodeID", ((RecipeHomeData) item).getRecipeIdCategory());
                        intent.putExtra("recipeType", "category");
                        intent.putExtra("recipeName", ((RecipeHomeData) item).getRecipeName());
                        startActivity(intent);
                    } else if (item.equals("Premium")) {
                        startActivity(new Intent(getActivity(), OnBoardingMainActivity.class).putExtra("fromCardView", "fromCardView"));
                    } else if (item.equals("Languages")) {
                        startActivity(new Intent(getActivity(), LanguageActivity.class));
                    } else if (item.equals("Privacy")) {
                        startActivity(new Intent(getActivity(), PrivacyAndTerms.class).putExtra("privacy", "privacy"));
                    } else if (item.equals("Terms")) {
                        startActivity(new Intent(getActivity(), PrivacyAndTerms.class).putExtra("termsofuse", "termsofuse"));
                    } else if (item.equals("Login")) {
                        ((MainActivity) getActivity()).signIn();
                    } else if (item.equals("Favourites")) {
                        startActivity(new Intent(getActivity(), FavoriteGridActivity.class));
                    } else if (item.equals("Search")) {
                        startActivity(new Intent(getActivity(), SearchActivity.class));
                    } else if (sharedPreferences.getBoolean("signinsuccess", false) && item.equals(sharedPreferences.getString("personName", ""))) {
                        sharedPreferences.edit().putBoolean("signinsuccess", false).remove("personEmail").apply();
                        showSettings();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showSettings() {
        mSettingsAdapter.clear();
        // Because the adapter was just cleared, adding at 0 gives the fixed order Premium,
        // Languages, Privacy, Terms, the name or Login, Favourites, Search.
        mSettingsAdapter.addAll(0, Arrays.asList("Premium", "Languages", "Privacy", "Terms",
                sharedPreferences.getBoolean("signinsuccess", false) ? sharedPreferences.getString("personName", "") : "Login",
                "Favourites", "Search"));
    }

    void getHomeData(String url) {
        try {
            Log.d("thepremiumval", "home url " + url);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(getActivity(), url, new AsyncHttpResponseHandler() {

                // Expects an object whose home.banners is an array. A missing key or non-JSON body
                // throws inside and is logged, leaving only the Settings row.
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        JSONArray banners = new JSONObject(new String(bytes)).getJSONObject("home").getJSONArray("banners");
                        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
                        for (int index = 0; index < banners.length(); index++) {
                            JSONObject banner = banners.getJSONObject(index);
                            // name and category are required, since getString throws when either
                            // is absent. images and recipeCount use optString, which yields an
                            // empty string when missing.
                            listRowAdapter.add(new RecipeHomeData("Categories", banner.getString("name"),
                                    banner.getString("category"), banner.optString("images"), banner.optString("recipeCount")));
                        }
                        // Inserting at 0 keeps Categories above Settings. Each successful reply
                        // adds another row, so two calls to getHomeData would give two Categories
                        // rows.
                        mRowsAdapter.add(0, new ListRow(new HeaderItem("Categories"), listRowAdapter));
                    } catch (Exception e) {
                        Log.d("thepremiumval", "error val: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Network or HTTP failures are only logged, with no retry, so the screen keeps
                // just the Settings row.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Log.d("thepremiumval", "error failed: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            Log.d("thepremiumval", "error is: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
