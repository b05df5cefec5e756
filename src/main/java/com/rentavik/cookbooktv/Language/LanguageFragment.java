/*
 * Shows the app's languages as a one-column Leanback grid of cards and switches the app language
 * when one is picked. onCreate sets up the grid and adapter, then after a one-second delay checks
 * connectivity and requests the language list from the server. The JSON reply is turned into
 * LanguageData items and added to the adapter. Clicking a card saves its code under "lang" in the
 * package-named shared preferences, applies the matching locale to the activity's resources and
 * restarts the onboarding activity. When offline or when the request fails, a non-cancelable
 * dialog offers a retry or a return to onboarding.
 */
package com.rentavik.cookbooktv.Language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageFragment extends VerticalGridSupportFragment {
    /**
     * One column, so the grid reads as a vertical list of cards.
     */
    private static final int COLUMNS = 1;
    /**
     * Passed to VerticalGridPresenter as its focus zoom factor.
     */
    private static final int ZOOM_FACTOR = 2;
    private ArrayObjectAdapter mAdapter;
    /**
     * Created in onCreate; supplies the extra query parameters appended to the request URL.
     */
    BaseValues mBaseValues;
    /**
     * Assigned in onActivityCreated, before the click listener can fire, and used only by that
     * listener.
     */
    SharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseValues = new BaseValues(getActivity());
        setTitle("Change Language");
        setupRowAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The file is named after the package, the same file LanguagesFragment reads and writes.
        sharedPreferences= getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                try {
                    // Clicks on anything other than a LanguageData item are ignored.
                    if (item instanceof LanguageData) {
                        Log.d("langselect", ((LanguageData) item).getLanguageCode());
                        Log.d("langselect", ((LanguageData) item).getLanguageName());

                        // apply() writes to disk asynchronously, but the in-memory value is
                        // visible at once to the restarted activity.
                        sharedPreferences.edit().putString("lang", ((LanguageData) item).getLanguageCode()).apply();
                        // Codes are compared case-insensitively with "en": "EN" or "en" uses
                        // Locale.ENGLISH, while for example "fr" becomes new Locale("fr").
                        // toLowerCase() here uses the default locale.
                        if (!((LanguageData) item).getLanguageCode().toLowerCase().equals("en")) {
                            Locale locale = new Locale(((LanguageData) item).getLanguageCode());
                            Configuration configuration = new Configuration();
                            configuration.locale = locale;
                            // A null DisplayMetrics argument keeps the current metrics, so only
                            // the new configuration is applied.
                            getActivity().getResources().updateConfiguration(configuration, null);
                        }
                        else {
                            Locale locale = Locale.ENGLISH;
                            Configuration configuration = new Configuration();
                            configuration.locale = locale;
                            getActivity().getResources().updateConfiguration(configuration, null);
                        }
                        // Restarting onboarding with NEW_TASK and CLEAR_TOP and finishing this
                        // activity brings up screens that load their resources under the new
                        // locale.
                        Intent i = new Intent(getActivity(), OnBoardingMainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR);
        presenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(presenter);
        // The adapter asks this selector for the presenter of each item it holds.
        final LanugagePresenterSelector languageCardPresenter = new LanugagePresenterSelector(getActivity());
        mAdapter = new ArrayObjectAdapter(languageCardPresenter);
        setAdapter(mAdapter);
        // prepareEntranceTransition holds the grid's content back until startEntranceTransition
        // runs in the delayed task below.
        prepareEntranceTransition();
        // Runs on the main thread after 1000 ms. startEntranceTransition follows the request
        // immediately rather than waiting for the reply, because the request is asynchronous.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLanguages("https://recipes.example/RIA/grid.php?type=isLang&page=isLang&_id=YOUR_APP_ID", getActivity());
                startEntranceTransition();
            }
        }, 1000);

    }
/**
 * Parses the reply and inserts all languages at index 0, ahead of anything already in the adapter;
 * an empty or unparsable reply adds nothing.
 */
private void createRows(String response) {
        ArrayList<LanguageData> dataArrayList = LanguagesList(response);
            mAdapter.addAll(0, dataArrayList);
    }
    void getLanguages(String apiUrl) {
        // The URL without the appended parameters is kept for the retry dialog, so a retry appends
        // them once rather than twice.
        final String langUrl = apiUrl;
        try {
            apiUrl = apiUrl + mBaseValues.append_UrlParameters();
            Log.d("categoryitemis", "lang url id " + apiUrl);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(getActivity(), apiUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {

                        Log.d("thepremiumval", "success ");
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        final String responseBody = new String(bytes);
                        createRows(responseBody);
                        Log.d("thepremiumval", "item json string ");

                    } catch (Exception e) {
                        Log.d("thepremiumval", "error val: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request, for example an HTTP error or a timeout, offers the retry
                    // dialog for the base URL.
                    Log.d("thepremiumval", "error failed: " + throwable.getMessage());
                    try {
                        makeAndShowDialogBox(getActivity(), langUrl).show();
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
    // builds the language list from the json string
    private ArrayList<LanguageData> LanguagesList(String jsonString){
        Log.d("thepremiumval", "recieplist ");


        ArrayList<LanguageData> mLanguageList = new ArrayList<>();

        try{
            // The expected shape is {"languages":[{"name":...,"code":...}]}. Without "languages"
            // the list is empty, and a missing name or code becomes "". For example,
            // [{"name":"French","code":"fr"}] yields one item named French with code fr. If an
            // element is not an object, the JSONException stops the loop and the items added so
            // far are returned.
            JSONObject root = new JSONObject(jsonString);
            if (root.has("languages")) {
                JSONArray langArray = root.getJSONArray("languages");
                for (int i = 0; i < langArray.length(); i++) {
                    String name = "";
                    String code = "";

                    if (langArray.getJSONObject(i).has("name"))
                        name = langArray.getJSONObject(i).getString("name");
                    if (langArray.getJSONObject(i).has("code"))
                        code = langArray.getJSONObject(i).getString("code");
                    LanguageData languageData = buildLanguageData(name, code);
                    mLanguageList.add(languageData);
                }

            }
        }
        catch (JSONException e){
            e.printStackTrace();

        }
        return mLanguageList;
    }

    /**
     * Creates one LanguageData from a name and a code; either may be the empty string.
     */
    private static LanguageData buildLanguageData(String name, String code) {
        LanguageData info = new LanguageData();
        info.setLanguageName(name);
        info.setLanguageCode(code);
        return info;
    }

    /**
     * Entry point for fetching: requests the list when isOnline reports a connection, and
     * otherwise shows the retry dialog at once.
     */
    public void loadLanguages(final String dataUrl, final Context contextval) {
        try {
            if (isOnline(contextval)) {
                getLanguages(dataUrl);
            } else {
                AlertDialog dialog = makeAndShowDialogBox(contextval, dataUrl);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports true only when an active network exists and is connected. If the lookup itself
     * throws, result stays true, so the request is still tried.
     */
    public boolean isOnline(final Context mContext) {
            boolean result = true;
            try {
                ConnectivityManager con_man = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network_info = con_man.getActiveNetworkInfo();

                if (network_info != null && network_info.isConnected()) {
                    return true;
                } else
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
    }

    /**
     * Only builds the dialog; callers call show(). It cannot be dismissed by back or an outside
     * touch, so one of its two buttons must be pressed. Returns null if building throws, in which
     * case the callers' show() throws and their catch prints it.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, String dataURl) {
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(
                            getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface arg0, int arg1) {
                                    try {
                                        // Retry checks connectivity again. While still offline it
                                        // builds and shows a fresh dialog, because the pressed one
                                        // closes on click.
                                        if (isOnline(mContext)) {
                                            getLanguages(dataURl);
                                        } else {
                                            AlertDialog dialog = makeAndShowDialogBox(mContext, dataURl);
                                            dialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int arg1) {

                                    try {
                                        // Cancel leaves without a language change by restarting
                                        // onboarding in the same way a selection does.
                                        Intent i = new Intent(getActivity(), OnBoardingMainActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        getActivity().finish();
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }



                                }
                            }).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;

    }



}
