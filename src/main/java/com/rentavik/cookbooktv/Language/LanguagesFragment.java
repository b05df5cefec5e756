/*
 * Plain-fragment language picker that lists the server's languages as radio buttons and also
 * stores the premium product IDs carried in the same reply. onCreate sends the request when
 * online, before the view exists, and onCreateView inflates the layout with a progress wheel and
 * loading text. The success handler hides those and adds one RadioButton per language to
 * radioGroup1, then separately reads "premiumIds" into shared preferences. Focusing a button
 * checks it, and clicking it saves the language, applies its locale and restarts onboarding. Being
 * offline, a failed request or a failure while building the list leads to a non-cancelable retry
 * dialog.
 */
package com.rentavik.cookbooktv.Language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguagesFragment extends Fragment {
    private static final String TAG = "LanguageFragment";
    final ArrayList<String> languageslist = new ArrayList<String>();
    final ArrayList<String> languagesnamelist = new ArrayList<String>();
    String selected_language = "en";
    boolean logged = false;
    int lang_count = 0;
    int nullpointer_ex = 0;
    int fatalerror_ex = 0;
    Context activity_context;
    TextView loading_txt;
    ProgressBar progress_material;
    /**
     * Both names refer to the same preferences object, assigned in onCreate.
     */
    SharedPreferences sharedPreferences, prefs;
    CardView done_lan;
    BaseValues mBaseValues;
    View rootView;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mBaseValues = new BaseValues(getActivity());
        // Package-named private preferences, the same file LanguageFragment uses for "lang".
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences = prefs;

        try {
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request starts here, before onCreateView. The success handler touches rootView, the
        // progress wheel and the loading text, so it must run after the view is created.
        loadLanguages("https://recipes.example/RIA/grid.php?type=isLang&page=isLang&_id=YOUR_APP_ID", getActivity());

    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        rootView = paramLayoutInflater.inflate(R.layout.new_custom, paramViewGroup, false);
        try {

            progress_material = rootView.findViewById(R.id.progress_wheel);
            progress_material.setVisibility(View.VISIBLE);
            done_lan = rootView.findViewById(R.id.card_view);
            done_lan.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Marks that the language screen has been opened, each time its view is created.
            prefs.edit().putBoolean("language_opened", true).apply();
        } catch (Exception e) {

            e.printStackTrace();

        }


        try {
            loading_txt = rootView.findViewById(R.id.lang_txt);
            loading_txt.setVisibility(View.VISIBLE);
            // Falls back to "en" when no language has been saved yet.
            selected_language = prefs.getString("lang", "en");
            activity_context = getActivity();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    public void onResume() {
        try {
            Log.e("onResume", "languagefragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    void getPremiumIds(String apiUrl) {
        // Keeps the URL without the appended parameters for the retry dialog, so each retry
        // appends them once.
        final String langUrl = apiUrl;
        try {
            apiUrl = apiUrl + mBaseValues.append_UrlParameters();
            Log.d("categoryitemis", "url lang id " + apiUrl);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(getActivity(), apiUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {

                        // Both views must already exist, because the request was started in
                        // onCreate.
                        progress_material.setVisibility(View.GONE);
                        loading_txt.setVisibility(View.GONE);

                        Log.d("thepremiumval", "success ");
                        final String responseBody = new String(bytes);
                        JSONObject responseobj = new JSONObject(responseBody);
                        // Unlike in LanguageFragment, a missing "languages" array or a missing
                        // name or code throws here and ends in the retry dialog below.
                        JSONArray languages = responseobj.getJSONArray("languages");
                        final RadioGroup rg = rootView.findViewById(R.id.radioGroup1);

                        for (int j = 0; j < languages.length(); j++) {
                            // Inflated with no parent, so layout params are set explicitly on the
                            // next lines: each button is full width and as tall as its content.
                            final RadioButton custombutton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.customradio_button, null);
                            ViewGroup.LayoutParams rprms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            custombutton.setLayoutParams(rprms);

                            // The tag carries the language code used on click, and the text
                            // carries the display name.
                            custombutton.setTag(languages.getJSONObject(j).getString("code"));
                            custombutton.setText(languages.getJSONObject(j).getString("name"));
                            // Only the first button is given the fixed id selected_lang, which
                            // rg.check uses after the loop.
                            if (j == 0) {

                                try {
                                    custombutton.setId(R.id.selected_lang);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Tint states: black when the button is disabled, blue when it is
                            // enabled.
                            int[][] states = new int[][]{
                                    new int[]{-android.R.attr.state_enabled}, // disabled
                                    new int[]{android.R.attr.state_enabled}  // enabled

                            };
                            int[] colors = new int[]{
                                    Color.BLACK,
                                    Color.BLUE

                            };
                            ColorStateList myList = new ColorStateList(states, colors);
                            try {
                                // Moving D-pad focus onto a button checks it, and leaving the
                                // button unchecks it, so the checked button follows focus.
                                custombutton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if (b) {
                                            custombutton.setChecked(true);
                                        } else
                                            custombutton.setChecked(false);

                                    }
                                });
                                custombutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.d("langselect", custombutton.getTag().toString());
                                        Log.d("langselect", custombutton.getText().toString());
                                        // Records that the user has chosen a language, then stores
                                        // its code under "lang" as LanguageFragment does.
                                        prefs.edit().putBoolean("language_set", true).apply();

                                        prefs.edit().putString("lang", custombutton.getTag().toString()).apply();
                                        // Same locale rule as in LanguageFragment: "en" in any
                                        // case maps to Locale.ENGLISH, and any other code becomes
                                        // new Locale(code).
                                        if (!custombutton.getTag().toString().toLowerCase().equals("en")) {
                                            Locale locale = new Locale(custombutton.getTag().toString());
                                            Configuration configuration = new Configuration();
                                            configuration.locale = locale;
                                            getActivity().getResources().updateConfiguration(configuration, null);
                                        } else {
                                            Locale locale = Locale.ENGLISH;
                                            Configuration configuration = new Configuration();
                                            configuration.locale = locale;
                                            getActivity().getResources().updateConfiguration(configuration, null);


                                        }
                                        // Restarting onboarding in a cleared task and finishing
                                        // this activity brings up screens built under the new
                                        // locale.
                                        Intent i = new Intent(getActivity(), OnBoardingMainActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        getActivity().finish();

                                    }
                                });
                                if (j == 0)
                                    custombutton.requestFocus();

                            } catch (NullPointerException ne) {
                                ne.printStackTrace();
                            }
                            custombutton.setButtonTintList(myList);
                            custombutton.invalidate();
                            // Buttons are added in reply order, so the first language is at the
                            // top.
                            rg.addView(custombutton);

                        }
                        try {
                            // With an empty array no button has selected_lang, so nothing is
                            // checked.
                            if (languages.length() > 0)
                                rg.check(R.id.selected_lang);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        Log.d("thepremiumval", "error val: " + e.getMessage());
                        e.printStackTrace();
                        try {
                            makeAndShowDialogBox(getActivity(), langUrl).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                    // Parsed again independently of the block above, so the premium IDs are stored
                    // even when the language list failed. Each ID is written by its own apply():
                    // with {"premiumIds":{"monthly":"a"}}, monthly_premiumId is saved, then the
                    // missing "sixMonth" throws and the lifetime ID is not written.
                    try {
                        final String responseBody = new String(bytes);
                        JSONObject responseobj = new JSONObject(responseBody);

                        if (responseobj.has("premiumIds")) {
                            sharedPreferences.edit().putString("monthly_premiumId", responseobj.getJSONObject("premiumIds").getString("monthly")).apply();
                            sharedPreferences.edit().putString("six_month_premiumId", responseobj.getJSONObject("premiumIds").getString("sixMonth")).apply();
                            sharedPreferences.edit().putString("lifeTime_premiumId", responseobj.getJSONObject("premiumIds").getString("lifetime")).apply();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Network or HTTP failures offer the retry dialog for the base URL.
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

    /**
     * Requests the list only when isOnline reports a connection; otherwise the retry dialog is
     * shown at once.
     */
    public void loadLanguages(final String dataUrl, final Context contextval) {
        try {
            if (isOnline(contextval)) {
                getPremiumIds(dataUrl);
            } else {
                AlertDialog dialog = makeAndShowDialogBox(contextval, dataUrl);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for an active, connected network. If the lookup throws, result stays true and the
     * request is still attempted.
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
     * Only builds the dialog; callers show it. It is not cancelable, so the user must pick retry
     * or cancel. Returns null if building fails, which makes the caller's show() throw into its
     * own catch.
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
                                        // Retry checks connectivity again and, while still
                                        // offline, shows a new dialog, because the clicked one has
                                        // already closed.
                                        if (isOnline(mContext)) {
                                            getPremiumIds(dataURl);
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
                                        // Cancel returns to onboarding the same way a language
                                        // choice does, leaving the saved language unchanged.
                                        Intent i = new Intent(getActivity(), OnBoardingMainActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        getActivity().finish();
                                    } catch (Exception e) {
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
