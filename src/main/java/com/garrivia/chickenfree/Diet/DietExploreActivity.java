/*
 * Downloads a list of diet plans as JSON and parses it into PlanEntry objects, each with a name, a
 * list of day strings and a category. onCreate builds the request address from the stored g and f
 * preferences plus AppController's URL parameters, but only when the launching intent carries
 * appName "keto"; otherwise nothing is fetched. fetchPlans checks connectivity first. When
 * offline, it shows a retry dialog whose retry button repeats the same request. Successful
 * responses from either path go to showPlans, which replaces the plans list and sets up the
 * RecyclerView layout.
 */
package com.garrivia.chickenfree.Diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import model.PlanEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietExploreActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Rebuilt as a new list for each category in showPlans, so each PlanEntry keeps its own list
     * of days.
     */
    ArrayList<String> days;
    /**
     * Replaced by a new list on every showPlans call, and filled in the order the categories
     * arrive.
     */
    ArrayList<PlanEntry> plans;

    SharedPreferences prefs;
    /**
     * Created in onCreate, so network calls made before that point have no client. It supplies the
     * HTTP client and the extra URL parameters.
     */
    AppController baseValues;

    /**
     * Builds a dialog that cannot be cancelled by back or an outside touch. Retry checks
     * connectivity again and either sends the GET for url or opens a fresh dialog of the same
     * kind, so the user can retry repeatedly. Cancel only dismisses. If building fails, this
     * returns null, and the caller's show() then throws inside its own try, where the error is
     * printed.
     */
    private AlertDialog createRetryDialog(final Context context, final String url) {
        AlertDialog retryDialog = null;
        try {
            retryDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.no_connection))
                    .setMessage(context.getString(R.string.no_internet))
                    .setPositiveButton(context.getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (isOnline(context)) {
                                            baseValues.getHttpClient().get(url, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers,
                                                                      byte[] responseBody, Throwable error) {
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers,
                                                                      byte[] responseBody) {
                                                    try {
                                                        // The body is parsed and serialised again, so
                                                        // showPlans receives the same object as compact
                                                        // JSON. A body that is not a JSON object stops here
                                                        // with a printed trace, and nothing is shown.
                                                        JSONObject obj = new JSONObject(new String(
                                                                responseBody));
                                                        showPlans(obj.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        } else
                                            createRetryDialog(context, url).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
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
        return retryDialog;
    }

    /**
     * Returns true only when an active network exists and is connected. If the lookup itself
     * throws, it returns true, so a request is still attempted.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends one asynchronous GET. The response arrives later on the handler, so showPlans runs
     * after this method has returned.
     */
    public void fetchPlans(final String url, final Context context) {
        try {
            if (isOnline(context)) {
                baseValues.getHttpClient().get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // validates the response before it is shown
                            JSONObject obj = new JSONObject(new String(
                                    responseBody));

                            // The raw text is passed on, and showPlans parses it again on its own.
                            showPlans(new String(responseBody));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else
                createRetryDialog(context, url).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_explore);
        // The g and f preferences fall back to "m" and "nonveg" when nothing has been stored.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        baseValues = new AppController(this, null, null);
        String urlTemp, url;
        String appName = getIntent().getStringExtra("appName");
        // Only the keto entry point loads plans. Any other or missing appName leaves the list
        // unfilled.
        if (appName != null && appName.equals("keto")) {
            urlTemp = "https://api.example/plans/keto.php?g=" + prefs.getString("g","m") + "&f=" + prefs.getString("f","nonveg");
            // The query string runs g, then f, then AppController's parameters, then a fixed
            // appname value.
            url = urlTemp + baseValues.getUrlParams();
            url += "&appname=keto.weightloss.diet.plan";

            Log.d("ioexceptionff",url);
            fetchPlans(url, this);
        }
    }

    /**
     * Expects an object whose plans.all is an array of categories, each with a name, a days array
     * and an optional cat. Example: {"plans":{"all":[{"name":"A","cat":"x","days":["d1","d2"]}]}}
     * yields one PlanEntry("A", ["d1","d2"], "x"). A missing plans, all, name or days key throws.
     * The catch then logs the error and skips the RecyclerView setup, and plans keeps only the
     * categories read before the failure.
     */
    public void showPlans(String jsonString) {
        try {
            JSONObject planObj = null;
            planObj = new JSONObject(jsonString)
                    .getJSONObject("plans");
            JSONArray plans_cat = new JSONArray();
            JSONArray categories = planObj.getJSONArray("all");
            plans = new ArrayList();
            JSONObject category = null;
            JSONArray daysArray;
            PlanEntry p;
            for (int i = 0; i < categories.length(); i++) {
                category = categories.getJSONObject(i);
                String catName = category.getString("name");
                daysArray = category.getJSONArray("days");
                // Stays empty when the category has no cat key, so PlanEntry then receives an
                // empty category.
                String categ = "";
                try {
                    if (category.has("cat"))
                        categ = category.getString("cat");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject temp = new JSONObject();
                    if (category.has("name"))
                        temp.put("name", category.getString("name"));
                    if (category.has("cat"))
                        temp.put("category", category.getString("cat"));
                    plans_cat.put(i, temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                days = new ArrayList<String>();
                category.getString("days");
                for (int x = 0; x < daysArray.length(); x++) {
                    days.add(daysArray.getString(x));
                }
                p = new PlanEntry(catName, days, categ);
                plans.add(p);
            }

            // Reached only after every category has parsed. The view keeps up to 20 off-screen
            // item views cached and uses a vertical linear layout. setHasFixedSize tells it that
            // changes to the items never resize the view itself.
            recyclerView = findViewById(R.id.all_recycler_view);
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

        } catch (Exception e) {
            Log.d("fahsdkjfs", "error: " + e.getMessage());
            Log.d("ioexceptionff", e.getMessage());
            Log.d("fahsdkjfs", "error: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
