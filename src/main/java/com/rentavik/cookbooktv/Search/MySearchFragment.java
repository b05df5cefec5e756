/*
 * Drives a leanback search screen. Typing only clears the results adapter and remembers the latest
 * non-empty text. Submitting builds a request URL from a fixed base, the parameters from
 * BaseValues and the URL-encoded query, then shows the host's progress bar and sends an
 * asynchronous GET. When the reply arrives the progress bar is hidden. A body containing "[]" or a
 * failed request shows a "no recipes" dialog; any other body opens CategoryGridActivity with the
 * query. The fragment depends on being hosted by SearchActivity, because it casts getActivity() to
 * reach my_progress.
 */
package com.rentavik.cookbooktv.Search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.rentavik.cookbooktv.Category.CategoryGridActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class MySearchFragment extends SearchSupportFragment
        implements SearchSupportFragment.SearchResultProvider {
    /**
     * This adapter is handed to the search framework through getResultsAdapter; this class only
     * ever clears it and never adds rows.
     */
    private ArrayObjectAdapter mRowsAdapter;
    private Handler mHandler = new Handler();
    Context activity_context;
    String post_url;
    JSONArray jarray;
    private static final int SEARCH_DELAY_MS = 300;
    String searched_keyword = "";
    int nullpointer_ex = 0, markerjarray = 0, fatalerror_ex = 0, jsonempty = 0;
    public ArrayList<String> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity_context = getActivity();
        // With a ListRowPresenter, every item placed in this adapter would be drawn as a
        // horizontal row.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // Registering this fragment as the provider makes the framework call getResultsAdapter,
        // onQueryTextChange and onQueryTextSubmit on it.
        setSearchResultProvider(this);

        // The badge load is wrapped so that a null activity or a missing resource only prints a
        // trace and onCreate still goes on to set the title.
        try {
            setBadgeDrawable(ResourcesCompat.getDrawable(getActivity().getResources(), R.mipmap.ic_launcher, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle("recipes");
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        try {
            // Each change to the text empties whatever rows are currently shown.
            mRowsAdapter.clear();

            // Empty text, such as after the box is cleared, leaves searched_keyword holding the
            // previous non-empty query.
            if (!TextUtils.isEmpty(newQuery)) {
                searched_keyword=newQuery;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Returning true tells the framework the change has been handled.
        return true;

    }


    @Override
    public boolean onQueryTextSubmit(String query) {

        try {
            mRowsAdapter.clear();

        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            // TextUtils.isEmpty is true for both null and "", so a blank submission sends no
            // request; the adapter has already been cleared above.
            if (!TextUtils.isEmpty(query)) {

                Log.e("thepremiumval", query);

                //to send query encoded
                String base_Url = "https://api.example/RIA/grid.php?type=search&_id=YOUR_API_ID";

                BaseValues baseValues = new BaseValues(getActivity());
                // The final URL is the base, then the BaseValues parameters, then "&page=", then
                // the encoded query. For example, the query "egg pie" is encoded as "egg+pie", so
                // the URL ends in "&page=egg+pie".
                String url = base_Url + baseValues.append_UrlParameters();
                url = url + "&page=";
                String post_url = url + URLEncoder.encode(query, "utf-8");
                Log.d("thepremiumval", "url id is: " + post_url);

                ((SearchActivity) getActivity()).my_progress.setVisibility(View.VISIBLE);
                // The progress bar is made visible before the request, and both callbacks hide it
                // again.
                searchRecipes(post_url, query);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    void searchRecipes(final String post_url, final String query) {
        try {
            Log.d("thepremiumval", "url id: " + post_url);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

            asyncHttpClient.get(getActivity(), post_url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        ((SearchActivity) getActivity()).my_progress.setVisibility(View.GONE);
                        // The body is decoded with the platform's default charset.
                        String string_result = new String(responseBody);
                        // The check is a substring test, so any body containing "[]" anywhere is
                        // treated as having no recipes. For example, a body of "[]" shows the
                        // dialog, while a body listing items with no empty brackets opens the
                        // grid.
                        if (string_result.contains("[]")) {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("Oooops")
                                        .setCancelable(true)
                                        .setMessage("Sorry.. No Recipes! :(")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ///now going to next page
                            try {
                                // Only the raw query string and the type "search" go to the grid
                                // screen; the response body itself is not passed along.
                                Intent i = new Intent(getActivity(), CategoryGridActivity.class);
                                i.putExtra("recipeCodeID", query);
                                i.putExtra("recipeType", "search");
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Hiding the progress bar has its own try, so a failed cast there does not
                    // stop the dialog below from showing.
                    try {
                        ((SearchActivity) getActivity()).my_progress.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("Oooops")
                                .setCancelable(true)
                                .setMessage("Sorry.. No Recipes! :(")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.show();
                        Log.d("thepremiumval", "error failed: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception sc) {
            // Exceptions raised while setting up the request are only logged, so the progress bar
            // shown by onQueryTextSubmit stays visible in that case.
            Log.d("thepremiumval", "error is: " + sc.getMessage());
            sc.printStackTrace();
        }
    }
}
