/*
 * An activity that hosts a WebView showing bundled HTML onboarding, premium, preference or player
 * pages, or that forwards straight to MainActivity. onCreate builds the three asset URLs from the
 * device language plus BaseValues parameters and wires up the views. runApp uses fields set in
 * onCreate, so it must run afterwards. It picks a page from intent extras and purchase flags in
 * SharedPreferences, then asks GetPremium for store prices. It caches those prices in preferences,
 * pushes some into the page through setIAPValues, and finally installs BrowserData as the
 * WebViewClient. checkSubscription caches prices without touching the page, and offline loads go
 * through a retry dialog.
 */
package com.rentavik.cookbooktv.Video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.rentavik.cookbooktv.MainActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.BrowserData;
import com.rentavik.cookbooktv.Onboarding.GetPremium;
import com.rentavik.cookbooktv.R;

import java.util.HashMap;
import java.util.Locale;

public class VideoPlayerActivity extends Activity {

    WebView webView;
    /**
     * Still null when onCreate hands it to the WebView; runApp replaces it with a real BrowserData
     * at its end. Its premiumLoaded flag drives the back-button skip.
     */
    BrowserData browserData;
    BaseValues mBaseValues;
    TextView connectInternetText;
    Button button;
    String urlVal;
    SharedPreferences sharedPreferences;
    String urlPremium;
    String urlChangePref;
    GetPremium getPremium;
    /**
     * runApp puts only the lifetime price into this map; the other prices go to preferences and
     * the page.
     */
    HashMap<String, String> premiumPrices;
    /**
     * Read from the "onboardingskip" preference in onCreate; it stays false if that read fails.
     */
    Boolean onboardingskip = false;

    /**
     * Has three outcomes. If the premium page has loaded, skipping is allowed and the app is not
     * yet marked opened, it marks appOpened and jumps to MainActivity. Otherwise it steps back in
     * the web history if it can, or else falls back to the default behaviour. Any exception also
     * falls back to the default, so Back never does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (browserData != null && browserData.premiumLoaded && onboardingskip && !sharedPreferences.getBoolean("appOpened", false)) {
                try {
                    Log.d("itcamehere", "skip from back button");
                    // Setting appOpened here makes later launches of runApp take the MainActivity
                    // branch instead of showing onboarding again.
                    sharedPreferences.edit().putBoolean("appOpened", true).apply();
                    Intent intent = new Intent(VideoPlayerActivity.this, MainActivity.class);
                    // CLEAR_TOP closes any activities above an existing MainActivity in the task,
                    // so the user does not come back to onboarding with Back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("target", "none");
                    VideoPlayerActivity.this.startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_onboarding);

        // Below API 23, appOpened is forced to true. runApp's first-launch test then sends these
        // devices straight to MainActivity instead of onboarding, unless an intent extra picks
        // another page.
        if (Build.VERSION.SDK_INT < 23) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("appOpened", true).apply();
        }

        try {
            // The URL lines below call append_UrlParameters on this object, so they rely on this
            // constructor having succeeded.
            mBaseValues = new BaseValues(VideoPlayerActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlVal = "file:///android_asset/onboarding/onboardingTVarjun.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlPremium = "file:///android_asset/onboarding/premiumTVarjun.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlChangePref = "file:///android_asset/onboarding/changePref.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();

        try {
            sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

            premiumPrices = new HashMap<String, String>();
            button = findViewById(R.id.checkInternetButton);
            connectInternetText = findViewById(R.id.checkInternetText);
            // GetPremium is given this activity as both arguments. It is the source of every
            // getPrice callback in runApp and checkSubscription.
            getPremium = new GetPremium(this, this);

            webView = findViewById(R.id.webView);
            // JavaScript must be on because prices are pushed into the loaded page by loading
            // javascript:setIAPValues(...) URLs.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(browserData);


            try {
                onboardingskip = sharedPreferences.getBoolean("onboardingskip", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs onCreate to have run, since it uses sharedPreferences, webView, getPremium and the
     * prebuilt URLs. It routes on the intent first, then on the stored flags, then always requests
     * prices and installs BrowserData.
     */
    public void runApp() {
        Log.d("isanythingown", "success" + sharedPreferences.getBoolean("purchased", false) + " " + sharedPreferences.getBoolean("monthlySubscribed", false) + " " +
                sharedPreferences.getBoolean("sixMonthSubscribed", false));

        Log.d("itsheretogo", "lanugage selected : " + sharedPreferences.getBoolean("languageselected", false));

        Intent intent = getIntent();
        String isSocialVal = intent.getStringExtra("fromCardView");

        // The "changePrefs" extra is read only when "fromCardView" is absent. For example, an
        // intent carrying only changePrefs="changePrefs" makes isSocialVal "changePrefs" and loads
        // the preference page.
        if (isSocialVal == null) {
            isSocialVal = intent.getStringExtra("changePrefs");
        }

        Log.d("itsheretogo", "true ," + isSocialVal);

        if (isSocialVal != null && isSocialVal.trim().equals("fromCardView")) {

            loadWebview(webView, urlPremium, VideoPlayerActivity.this);
            Log.d("itsheretogo", "hahayes premium, " + urlPremium);
        } else if (isSocialVal != null && isSocialVal.trim().equals("changePrefs")) {

            loadWebview(webView, urlChangePref, VideoPlayerActivity.this);
            Log.d("itsheretogo", "hahayes second, ");

            try {
                // Opening the preference page counts as having opened the app, so later launches
                // skip onboarding.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isSocialVal != null && isSocialVal.trim().contains("openurl")) {
            Log.d("itcamehere", "final url: " + isSocialVal);
            String changedURl = isSocialVal.split("openurl/")[1];

            // The remote player page named in the URL is swapped for the bundled player/play.html,
            // so any query string that follows it is passed to the local page.
            changedURl = changedURl.replace("http://203.0.113.10/RIA/cookbookVideos.php", "file:///android_asset/player/" + "play.html");
            loadWebview(webView, changedURl, VideoPlayerActivity.this);

        } else {
            try {
                Log.d("appisopenedbbb", "" + sharedPreferences.getBoolean("appOpened", false) + " running " + sharedPreferences.getBoolean("purchased", false));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Onboarding is shown only when removeads_app, cookbookPremiumTest, purchased and
            // appOpened are all false. If any one of them is set, the user goes straight to
            // MainActivity.
            if (!sharedPreferences.getBoolean("removeads_app", false) && !sharedPreferences.getBoolean("cookbookPremiumTest", false) && !sharedPreferences.getBoolean("purchased", false) && !sharedPreferences.getBoolean("appOpened", false)) {
                checkSubscription();
                Log.d("appisopened", sharedPreferences.getBoolean("appOpened", false) + " here : " + urlVal);
                loadWebview(webView, urlVal, VideoPlayerActivity.this);
            } else {
                // checkSubscription runs on both branches, so cached prices are refreshed before
                // leaving for MainActivity.
                checkSubscription();

                try {
                    // premiumapp is true only for a lifetime purchase or either subscription. The
                    // removeads_app and cookbookPremiumTest flags do not count here.
                    if (sharedPreferences.getBoolean("purchased", false) || sharedPreferences.getBoolean("monthlySubscribed", false) || sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("appisopened", "" + sharedPreferences.getBoolean("appOpened", false));

                Intent intentFinal = new Intent(VideoPlayerActivity.this, MainActivity.class);
                intentFinal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intentFinal.putExtra("target", "none");
                VideoPlayerActivity.this.startActivity(intentFinal);
                // finish() does not stop this method. The price requests and the BrowserData setup
                // below still run on the finishing activity.
                finish();
            }

            Log.d("itsheretogo", "hahayes third, ");
        }

        // Only logs; nothing else depends on the notification flag.
        if (sharedPreferences.getBoolean("notification", true)) {
            Log.d("firebasemessagecome", "running");
        } else {
            Log.d("firebasemessagecome", "walking");
        }

        // All four price requests are skipped once a lifetime purchase is recorded.
        if (!sharedPreferences.getBoolean("purchased", false)) {
            getPremium.getPrice(VideoPlayerActivity.this, "sixmonthIntro", sharedPreferences.getString("six_month_premiumId_intro",
                    "6month_premium_yearly_annual_india"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String response) {
                    try {
                        // The intro-offer response is expected as "monthPrice:introPrice". For
                        // example, "499:99" stores actualmonthprice "499" and actualIntroprice
                        // "99". Without a colon, index 1 throws and is caught, so only the first
                        // part is saved.
                        String[] splitText = response.split(":");

                        if (splitText[0] != null) {
                            sharedPreferences.edit().putString("actualmonthprice", splitText[0]).apply();
                        }

                        if (splitText[1] != null) {
                            sharedPreferences.edit().putString("actualIntroprice", splitText[1]).apply();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });

            getPremium.getPrice(VideoPlayerActivity.this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(final String price) {

                    try {
                        sharedPreferences.edit().putString("lifetime", price).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        premiumPrices.put("lifetime", price);
                        // WebView must be used on the UI thread, so the script is queued with post
                        // whichever thread delivers the price.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Calls the page's setIAPValues(key, value) function with the
                                // price as a quoted string; the price appears only if the loaded
                                // page defines that function.
                                webView.loadUrl("javascript:setIAPValues('lifetime','" + price + "')");
                            }
                        });
                        Log.d("pricewhensending", "lifetime : " + price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            getPremium.getPrice(VideoPlayerActivity.this, "monthly", sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"),
                    new GetPremium.PriceListener() {
                        @Override
                        public void gotPrice(final String price) {
                            try {

                                // The monthly response is expected as "price___period". For
                                // example, "199___P1M" stores monthly "199" and monthly_period
                                // "P1M". Each store has its own try, so a missing period still
                                // saves the price.
                                final String[] monthlyData = price.split("___");

                                try {
                                    sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                webView.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     webView.loadUrl("javascript:setIAPValues('monthly','" + monthlyData[0] + "')");
                                                     webView.loadUrl("javascript:setIAPValues('monthly_period','" + monthlyData[1] + "')");
                                                 }
                                             }
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            getPremium.getPrice(VideoPlayerActivity.this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"),
                    new GetPremium.PriceListener() {
                        @Override
                        public void gotPrice(final String price) {
                            try {
                                // The six-month response has three "___"-separated parts: price,
                                // period and trial, stored under 6month, 6month_period and
                                // 6month_trial and then pushed to the page under the same keys.
                                final String[] sixMonthData = price.split("___");

                                try {
                                    sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                webView.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     webView.loadUrl("javascript:setIAPValues('6month','" + sixMonthData[0] + "')");
                                                     webView.loadUrl("javascript:setIAPValues('6month_period','" + sixMonthData[1] + "')");
                                                     webView.loadUrl("javascript:setIAPValues('6month_trial','" + sixMonthData[2] + "')");
                                                 }
                                             }
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        // Created last, after the first page load has already begun. It replaces the client set in
        // onCreate and gets the same preferences and BaseValues this activity uses.
        browserData = new BrowserData(this, VideoPlayerActivity.this, sharedPreferences, mBaseValues);
        webView.setWebViewClient(browserData);
    }

    /**
     * Makes the same lifetime, monthly and six-month queries as runApp, with the same response
     * formats. The results are only cached in preferences, never pushed into the page, and no
     * intro-offer price is requested.
     */
    public void checkSubscription() {
        try {
            if (!sharedPreferences.getBoolean("purchased", false)) {
                // The lifetime response is stored whole, with no splitting.
                getPremium.getPrice(VideoPlayerActivity.this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), response -> {
                    try {
                        sharedPreferences.edit().putString("lifetime", response).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                getPremium.getPrice(VideoPlayerActivity.this, "monthly", sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), response -> {
                    try {
                        String[] monthlyData = response.split("___");

                        try {
                            sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                getPremium.getPrice(VideoPlayerActivity.this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"),
                        response -> {
                            try {
                                String[] sixMonthData = response.split("___");

                                try {
                                    sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the URL only when isOnline reports a connection, and shows the retry dialog otherwise.
     * Exceptions, including a null dialog, are printed and swallowed.
     */
    public void loadWebview(WebView mWebView, String url, Context mContext) {
        try {
            if (isOnline(mContext)) {
                mWebView.loadUrl(url);
            } else {
                makeAndShowDialogBox(mContext, url, mWebView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline(Context mContext) {
        // Defaults to true, so a failing connectivity lookup reports online and the load is still
        // attempted.
        boolean is_Connected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A null NetworkInfo means no active network, and counts as offline.
            if (netInfo != null && netInfo.isConnected()) {
                is_Connected = true;
            } else {
                is_Connected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_Connected;
    }

    /**
     * Builds but does not show the dialog; callers call show(). Returns null if building throws.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String url, final WebView mWebView) {
        AlertDialog customDialog = null;
        try {
            customDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Retry checks connectivity again and shows a fresh dialog each
                                // time it is still offline, so the user can keep retrying.
                                if (isOnline(mContext)) {
                                    mWebView.loadUrl(url);
                                } else {
                                    makeAndShowDialogBox(mContext, url, mWebView).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel finishes the activity passed in; the cast expects an Activity
                            // and a failure is printed.
                            try {
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customDialog;
    }
}
