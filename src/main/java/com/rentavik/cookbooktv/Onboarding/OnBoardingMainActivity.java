/*
 * Runs the onboarding screen in a full-screen WebView and decides where the user goes at launch.
 * On first launch it records that a language was chosen and opens LanguageActivity. On later
 * launches, runApp reads the intent extras and either shows a bundled page (premium, change
 * preferences or video player) or skips straight to MainActivity, depending on purchase and opened
 * flags in the package's SharedPreferences. While that happens, store product ids are fetched over
 * HTTP and prices come back through GetPremium callbacks; those callbacks write the prices to
 * preferences and push them into the loaded page through JavaScript. Pages load only while a
 * network is connected; otherwise a retry/cancel dialog is shown.
 */
package com.rentavik.cookbooktv.Onboarding;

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

import com.rentavik.cookbooktv.Language.LanguageActivity;
import com.rentavik.cookbooktv.MainActivity;
import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class OnBoardingMainActivity extends Activity {
    Button button;
    TextView connectInternetText;
    WebView webView;
    /**
     * WebView client built at the end of runApp; onBackPressed reads its premiumLoaded flag, so it
     * stays null on the path that opens the language screen.
     */
    BrowserData browserData;
    /**
     * Bundled asset pages, built in onCreate, each carrying the device language and the base URL
     * parameters.
     */
    String urlVal, urlChangePref, urlPremium;
    SharedPreferences sharedPreferences;
    /**
     * Written only by the lifetime price callback, keyed "lifetime".
     */
    HashMap<String, String> premiumPrices;
    BaseValues mBaseValues;
    GetPremium getPremium;
    /**
     * Copied from the "onboardingskip" preference in onCreate; it lets the back key skip
     * onboarding.
     */
    Boolean onboardingskip = false;


    /**
     * Back takes one of three routes in order: skip onboarding to MainActivity, step back in the
     * WebView history, or close the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            // Skipping needs all four conditions: the client exists, its premium page has loaded,
            // the skip preference is set, and the app has not yet been marked opened. Once
            // appOpened is true, later back presses only navigate or close.
            if (browserData != null && browserData.premiumLoaded && onboardingskip && !sharedPreferences.getBoolean("appOpened", false)) {
                try {
                    Log.d("itcamehere", "skip from back button");
                    // Setting appOpened makes the default branch of runApp go straight to
                    // MainActivity on later launches.
                    sharedPreferences.edit().putBoolean("appOpened", true).apply();

                    Intent mainIntent = new Intent(OnBoardingMainActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("target", "none");
                    startActivity(mainIntent);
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
            // Any failure while deciding still lets the back key close the activity.
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why these calls
        // come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_onboarding);

        // Below API 23 the app is marked opened at once, so a plain launch there always skips the
        // onboarding page and goes to MainActivity.
        if (Build.VERSION.SDK_INT < 23) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("appOpened", true).apply();
        }

        try {
            // BaseValues supplies the parameter string appended to every URL built below and to
            // the premium-id request.
            mBaseValues = new BaseValues(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so the getPrice calls in runApp read whichever product ids
        // an earlier launch stored, or their built-in defaults.
        if (isOnline(OnBoardingMainActivity.this)) {
            getPremiumIds("https://kitchenhub.example/RIA/grid.php?type=isLang&page=isLang&_id=YOUR_APP_ID");
        }

        // Example: with an English locale the page URL starts with onboardingTVarjun.html?lang=en,
        // and the base parameters are added directly after it.
        urlVal = "file:///android_asset/onboarding/onboardingTVarjun.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlPremium = "file:///android_asset/onboarding/premiumTVarjun.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlChangePref = "file:///android_asset/onboarding/changePref.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();


        try {
            // Same preferences file that the API check above wrote to, so that appOpened value is
            // visible here.
            sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            premiumPrices = new HashMap<>();
            button = findViewById(R.id.checkInternetButton);
            connectInternetText = findViewById(R.id.checkInternetText);
            webView = findViewById(R.id.webView);
            // JavaScript is needed for the setIAPValues calls that the price callbacks inject into
            // the page.
            webView.getSettings().setJavaScriptEnabled(true);
            try {
                onboardingskip = sharedPreferences.getBoolean("onboardingskip", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // The flag is set before the language screen opens, so every later launch reaches
                // runApp even if no language was actually picked.
                if (sharedPreferences.getBoolean("languageselected", false)) {

                    runApp();

                } else {
                    sharedPreferences.edit().putBoolean("languageselected", true).apply();

                    Intent mIntent = new Intent(OnBoardingMainActivity.this, LanguageActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("deeplinkurl", "http://www.recipes.example/languages");
                    // This activity is finished and replaced by the language screen; runApp and
                    // the WebView client are not set up on this path.
                    finish();
                    startActivity(mIntent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //to get prices and run onboarding screens
    public void runApp() {

        // Must be created first, because checkSubscription and the price requests below both use
        // it.
        getPremium = new GetPremium(this, this);

        Log.d("isanythingown","success"+ sharedPreferences.getBoolean("purchased", false) + " " + sharedPreferences.getBoolean("monthlySubscribed", false) + " " + sharedPreferences.getBoolean("sixMonthSubscribed", false));
        Log.d("itsheretogo", "lanugage selected : " + sharedPreferences.getBoolean("languageselected", false));

        Intent receivedIntent = getIntent();
        // "fromCardView" takes priority; "changePrefs" is read only when that extra is absent.
        // Each value is compared after trimming.
        String intentString = receivedIntent.getStringExtra("fromCardView");

        if (intentString == null) {
            intentString = receivedIntent.getStringExtra("changePrefs");
        }
        Log.d("itsheretogo", "true ," + intentString);

        if (intentString != null && intentString.trim().equals("fromCardView")) {
            loadWebview(webView, urlPremium, OnBoardingMainActivity.this);
            Log.d("itsheretogo", "hahayes premium, " + urlPremium);


        } else if (intentString != null && intentString.trim().equals("changePrefs")) {
            loadWebview(webView, urlChangePref, OnBoardingMainActivity.this);
            Log.d("itsheretogo", "hahayes second, ");
            try {
                // Marking the app opened here means the next plain launch goes directly to
                // MainActivity.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (intentString != null && intentString.trim().contains("openurl")) {
            Log.d("itcamehere", "final url: " + intentString);
            intentString = intentString.split("openurl/")[1];
            // remote video page is served from the bundled player instead
            intentString = intentString.replace("http://203.0.113.10/RIA/cookbookVideos.php", "file:///android_asset/player/play.html");

            // only that player is shown here: a link from another app opens no other page in this JavaScript-enabled view
            if (intentString.equals("file:///android_asset/player/play.html") || intentString.startsWith("file:///android_asset/player/play.html?"))
                loadWebview(webView, intentString, OnBoardingMainActivity.this);


        } else {
            try {
                Log.d("appisopenedbbb", sharedPreferences.getBoolean("appOpened", false) + " running " + sharedPreferences.getBoolean("purchased", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any one of these four flags counts as already onboarded, and the user is sent on to
            // MainActivity without seeing the onboarding page.
            if (sharedPreferences.getBoolean("removeads_app", false) || sharedPreferences.getBoolean("cookbookPremiumTest", false) || sharedPreferences.getBoolean("purchased", false)
                    || sharedPreferences.getBoolean("appOpened", false)) {
                // Refreshes the stored prices in preferences; the callbacks may finish after this
                // activity has finished.
                checkSubscription();

                try {
                    // premiumapp is recomputed on every pass, from purchase or either subscription
                    // flag.
                    if (sharedPreferences.getBoolean("purchased", false) || sharedPreferences.getBoolean("monthlySubscribed", false) || sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("appisopened", sharedPreferences.getBoolean("appOpened", false) + "");
                // NEW_TASK with CLEAR_TOP starts MainActivity with "target" set to "none", and
                // finish removes onboarding from the back stack.
                Intent mainIntent = new Intent(OnBoardingMainActivity.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("target", "none");
                startActivity(mainIntent);
                finish();
            } else {
                checkSubscription();

                Log.d("appisopened", sharedPreferences.getBoolean("appOpened", false) + " here : " + urlVal);
                // A user who is not onboarded sees the onboarding page, which then receives prices
                // through setIAPValues.
                loadWebview(webView, urlVal, OnBoardingMainActivity.this);

            }
            Log.d("itsheretogo", "hahayes third, ");
        }

        // Only logs the notification preference; nothing else depends on it here.
        if (!sharedPreferences.getBoolean("notification", true)) {
            Log.d("firebasemessagecome", "walking");
        } else {
            Log.d("firebasemessagecome", "running");
        }


        // Prices are fetched and pushed to the page only while no lifetime purchase is recorded.
        if (!sharedPreferences.getBoolean("purchased", false)) {


            getPremium.getPrice(this, "sixmonthIntro", sharedPreferences.getString("six_month_premiumId_intro", "6month_premium_yearly_annual_india"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    try {
                        // The intro price arrives as "regular:intro". For "4.99:0.99",
                        // actualmonthprice is "4.99" and actualIntroprice is "0.99". Text with no
                        // colon stores only the first part, because reading index 1 throws and is
                        // caught.
                        String priceArr[] = price.split(":");
                        if (priceArr[0] != null) {
                            sharedPreferences.edit().putString("actualmonthprice", priceArr[0]).apply();
                        }
                        if (priceArr[1] != null) {
                            sharedPreferences.edit().putString("actualIntroprice", priceArr[1]).apply();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            getPremium.getPrice(this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    try {
                        sharedPreferences.edit().putString("lifetime", price).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        premiumPrices.put("lifetime", price);

                        // The callback may run off the UI thread, so the JavaScript call is posted
                        // to the WebView.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:setIAPValues('lifetime'" + ",'" + price + "')");
                            }
                        });

                        Log.d("pricewhensending", "lifetime : " + price);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            getPremium.getPrice(this, "monthly", sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String priceText) {
                    try {

                        // The monthly text is "price___period". For example, "4.99___P1M" stores
                        // monthly "4.99" and monthly_period "P1M"; a missing part is skipped by
                        // the length checks.
                        final String[] monthlyData = priceText.split("___");

                        try {
                            if (monthlyData.length > 0 && monthlyData[0] != null) {
                                sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (monthlyData.length > 1 && monthlyData[1] != null) {
                                sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    if (monthlyData.length > 0 && monthlyData[0] != null) {

                                        webView.loadUrl("javascript:setIAPValues('monthly'" + ",'" + monthlyData[0] + "')");

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (monthlyData.length > 1 && monthlyData[1] != null) {

                                        webView.loadUrl("javascript:setIAPValues('monthly_period'" + ",'" + monthlyData[1] + "')");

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
            });
            getPremium.getPrice(this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String priceText) {
                    try {

                        // The six-month text has up to three parts: price, period and trial. Each
                        // part present is stored and sent to the page under its own key.
                        final String[] sixMonthData = priceText.split("___");

                        try {
                            if (sixMonthData.length > 0 && sixMonthData[0] != null) {
                                sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (sixMonthData.length > 1 && sixMonthData[1] != null) {
                                sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (sixMonthData.length > 2 && sixMonthData[2] != null) {
                                sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    if (sixMonthData.length > 0 && sixMonthData[0] != null) {

                                        webView.loadUrl("javascript:setIAPValues('6month'" + ",'" + sixMonthData[0] + "')");

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (sixMonthData.length > 1 && sixMonthData[1] != null) {

                                        webView.loadUrl("javascript:setIAPValues('6month_period'" + ",'" + sixMonthData[1] + "')");

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (sixMonthData.length > 2 && sixMonthData[2] != null) {

                                        webView.loadUrl("javascript:setIAPValues('6month_trial'" + ",'" + sixMonthData[2] + "')");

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
            });
        }

        // Installed last, after the URL load was started; it receives the shared preferences and
        // base values.
        browserData = new BrowserData(this, OnBoardingMainActivity.this, sharedPreferences, mBaseValues);
        webView.setWebViewClient(browserData);
    }

    /**
     * Stores lifetime, monthly and six-month prices in preferences without touching the page, and
     * only while no lifetime purchase is recorded. It requires getPremium to be set, which runApp
     * does.
     */
    public void checkSubscription() {
        try {
            //check purchase
            if (!sharedPreferences.getBoolean("purchased", false)) {


                getPremium.getPrice(this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), new GetPremium.PriceListener() {
                    @Override
                    public void gotPrice(String price) {
                        try {
                            sharedPreferences.edit().putString("lifetime", price).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                getPremium.getPrice(this, "monthly", sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), new GetPremium.PriceListener() {
                    @Override
                    public void gotPrice(String priceText) {
                        try {

                            final String[] monthlyData = priceText.split("___");

                            try {
                                if (monthlyData.length > 0 && monthlyData[0] != null) {
                                    sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (monthlyData.length > 1 && monthlyData[1] != null) {
                                    sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                getPremium.getPrice(this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"), new GetPremium.PriceListener() {
                    @Override
                    public void gotPrice(String priceText) {
                        try {

                            final String[] sixMonthData = priceText.split("___");

                            try {
                                if (sixMonthData.length > 0 && sixMonthData[0] != null) {
                                    sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (sixMonthData.length > 1 && sixMonthData[1] != null) {
                                    sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (sixMonthData.length > 2 && sixMonthData[2] != null) {
                                    sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches product ids and stores them under the preference keys that the getPrice calls read,
     * so they apply from the next price request.
     */
    void getPremiumIds(String premiumUrl) {
        try {

            // The base parameters are appended to a URL that already has a query string.
            premiumUrl += mBaseValues.append_UrlParameters();

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(OnBoardingMainActivity.this, premiumUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String dataReceived = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(dataReceived);

                        // Each getString throws if its key is absent. The write for that key and
                        // any later ones are then skipped, but earlier writes stay; for example,
                        // with lifetime missing, only the monthly and six-month ids are updated.
                        if (jsonObject.has("premiumIds")) {
                            sharedPreferences.edit().putString("monthly_premiumId", jsonObject.getJSONObject("premiumIds").getString("monthly")).apply();
                            sharedPreferences.edit().putString("six_month_premiumId", jsonObject.getJSONObject("premiumIds").getString("sixMonth")).apply();
                            sharedPreferences.edit().putString("lifeTime_premiumId", jsonObject.getJSONObject("premiumIds").getString("lifetime")).apply();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    // On failure the stored ids are left unchanged.
                    Log.d("thepremiumval", "error failed: " + error.getMessage());
                }
            });


        } catch (Exception e) {
            Log.d("thepremiumval", "error is: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void loadWebview(WebView playerWebView, String link, Context mContext) {

        try {

            if (isOnline(mContext)) {
                playerWebView.loadUrl(link);
            } else {
                makeAndShowDialogBox(mContext, link, playerWebView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts only an active network that reports itself connected.
     */
    public boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            // If connectivity cannot be queried, the device is treated as online, so the load goes
            // ahead.
            return true;
        }

    }


    /**
     * Builds a non-cancelable dialog that only its two buttons can close. If building fails it
     * returns null, and the caller's show() call then throws into that caller's catch.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String link, final WebView playerWebView) {
        AlertDialog myQuittingDialogBox = null;
        try {
            myQuittingDialogBox = new AlertDialog.Builder(mContext)
                    //set message and title
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))

                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {

                                // Retry checks the connection again: if online it loads the link,
                                // otherwise it stacks a fresh dialog.
                                if (isOnline(mContext)) {

                                    playerWebView.loadUrl(link);
                                } else {
                                    makeAndShowDialogBox(mContext, link, playerWebView).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })


                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // Cancel closes the screen only when the context is an Activity;
                                // otherwise the cast throws, the exception is caught, and nothing
                                // happens.
                                Activity mActivity = (Activity) mContext;
                                mActivity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })

                    .create();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return myQuittingDialogBox;
    }

}
