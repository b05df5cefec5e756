/*
 * Drives the onboarding and premium web pages shown in a WebView. Page loads that reach the
 * premium slide or page push cached or freshly fetched prices into the page's setIAPValues
 * JavaScript function, and again one second later. Link clicks are routed by URL substring through
 * a fixed if-else chain: bridge URLs update preferences via GetPersonData, open the privacy or
 * terms screen, refresh prices or finish onboarding by starting MainActivity. Other URLs are
 * loaded in the same view. Prices, periods, trial text and purchase flags are all shared through
 * the SharedPreferences passed in.
 */
package com.rentavik.cookbooktv.Onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.cookbooktv.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class BrowserData extends WebViewClient {
    Context mContext;
    Activity activity;
    GetPremium getPremium;
    GetPersonData getPersonData;
    SharedPreferences sharedPreferences;
    BaseValues mBaseValues;
    /**
     * Set once premium values have first been injected after a premium page finished loading;
     * never reset here.
     */
    public Boolean premiumLoaded=false;
    /**
     * GetPersonData receives the same GetPremium instance, so price lookups and URL-driven
     * preference changes share one premium helper.
     */
    public BrowserData(Context context, Activity mactivity, SharedPreferences prefs, BaseValues baseValues){
        this.mContext = context;
        this.activity = mactivity;
        this.getPremium = new GetPremium(context, activity);
        this.getPersonData = new GetPersonData(getPremium, context, activity);
        this.sharedPreferences = prefs;
        this.mBaseValues = baseValues;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {

            // Matches both the in-page slide anchor and a standalone premium page; anything else
            // finishes loading without any injection.
            if(url.contains("#slide6")||url.contains("premium.html")){
                updatePremiumValues(view);
                premiumLoaded=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Handles three products the same way: a stored, non-empty price is injected at once,
     * otherwise GetPremium.getPrice is asked with the product id from prefs (or a default) and the
     * listener stores and injects the result. After that, period and trial values are injected,
     * and a delayed pass repeats all injections so prices that arrived asynchronously also reach
     * the page.
     */
    void updatePremiumValues(final WebView mWebView){
        try {
            try {

                Boolean productAvailable = false;
                String lifetime = sharedPreferences.getString("lifetime", "");

                // For lifetime, a stored "0" counts as no price and triggers a new lookup; the
                // monthly and 6month checks only test for empty.
                if (!lifetime.isEmpty() && !lifetime.equals("0")) {
                    productAvailable = true;
                }
                if (!productAvailable) {
                    try {
                        getPremium.getPrice(mContext, "lifetime",
                                sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), new GetPremium.PriceListener() {
                                    @Override
                                    public void gotPrice(final String cost) {
                                        try {
                                            // The price is cached before injection, so later page
                                            // loads and the delayed pass can use it without asking
                                            // GetPremium again.
                                            sharedPreferences.edit().putString("lifetime",cost).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // loadUrl is posted to the WebView so it runs on the
                                            // UI thread, whichever thread delivers the price.
                                            mWebView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl("javascript:setIAPValues('lifetime','" + cost + "')");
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
                } else {
                    mWebView.loadUrl("javascript:setIAPValues('lifetime','" + lifetime + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Boolean productAvailable = false;
                String lifetime = sharedPreferences.getString("monthly", "");
                if (!lifetime.isEmpty()) {
                    productAvailable = true;
                }
                if (!productAvailable) {
                    try {
                        getPremium.getPrice(mContext, "monthly",
                                sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), new GetPremium.PriceListener() {
                                    @Override
                                    public void gotPrice(String cost_data) {
                                        try {
                                            // The monthly price arrives as price and period joined
                                            // by "___", e.g. "4.99___P1M" splits to "4.99" (stored
                                            // as monthly and injected) and "P1M" (stored as
                                            // monthly_period). Without a separator only the price
                                            // is stored.
                                            final String[] str = cost_data.split("___");
                                            try {
                                                if (str.length > 0)
                                                    sharedPreferences.edit().putString("monthly", str[0]).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (str.length > 1)
                                                    sharedPreferences.edit().putString("monthly_period", str[1]).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            mWebView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (str.length > 0)
                                                            mWebView.loadUrl("javascript:setIAPValues('monthly','" + str[0] + "')");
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
                } else {

                    mWebView.loadUrl("javascript:setIAPValues('monthly','" + lifetime + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Boolean productAvailable = false;
                String lifetime = sharedPreferences.getString("6month", "");
                if (!lifetime.isEmpty()) {
                    productAvailable = true;
                }
                if (!productAvailable) {
                    try {
                        getPremium.getPrice(mContext, "6month",
                                sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"), new GetPremium.PriceListener() {
                                    @Override
                                    public void gotPrice(String cost_data) {
                                        try {
                                            // Same split as monthly with an optional third part:
                                            // "a___b___c" stores a as 6month, b as 6month_period
                                            // and c as 6month_trial; missing parts are skipped by
                                            // the length checks.
                                            final String[] str = cost_data.split("___");
                                            try {
                                                if (str.length > 0)
                                                    sharedPreferences.edit().putString("6month", str[0]).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (str.length > 1 && str[1] != null)
                                                    sharedPreferences.edit().putString("6month_period", str[1]).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (str.length > 2 && str[2] != null)
                                                    sharedPreferences.edit().putString("6month_trial", str[2]).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            mWebView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (str.length > 0)
                                                            mWebView.loadUrl("javascript:setIAPValues('6month','" + str[0] + "')");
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
                } else {
                    mWebView.loadUrl("javascript:setIAPValues('6month','" + lifetime + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // These read whatever is stored now; on a first run, when prices are still being
            // fetched, an empty string is injected and the delayed pass below supplies the value
            // once it is stored.
            try {
                String valData = sharedPreferences.getString("monthly_period", "");
                mWebView.loadUrl("javascript:setIAPValues('monthly_period','" + valData + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String valData = sharedPreferences.getString("6month_period", "");
                mWebView.loadUrl("javascript:setIAPValues('6month_period','" + valData + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String valData = sharedPreferences.getString("6month_trial", "");
                mWebView.loadUrl("javascript:setIAPValues('6month_trial','" + valData + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Inject the stored values again after 1s
            final Handler handler = new Handler();
            // One second allows getPrice callbacks started above to store their values; results
            // that arrive later are not injected by this pass.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        final String valData = sharedPreferences.getString("lifetime", "");
                        final String finallifetime = valData;
                        Log.d("newinject", "javascript:setIAPValues('lifetime','" + valData + "')");
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:setIAPValues('lifetime','" + finallifetime + "')");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        final String valData = sharedPreferences.getString("monthly", "");
                        final String finalmonthly = valData;
                        try {

                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl("javascript:setIAPValues('monthly','" + finalmonthly + "')");
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String valData = sharedPreferences.getString("6month", "");
                        final String final6monthly = valData;
                        try {

                            // This Runnable already runs on the Handler's thread, so the WebView
                            // is called directly rather than through post.
                            mWebView.loadUrl("javascript:setIAPValues('6month','" + final6monthly + "')");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String valData = sharedPreferences.getString("monthly_period", "");
                        mWebView.loadUrl("javascript:setIAPValues('monthly_period','" + valData + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String valData = sharedPreferences.getString("6month_period", "");
                        mWebView.loadUrl("javascript:setIAPValues('6month_period','" + valData + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String valData = sharedPreferences.getString("6month_trial", "");
                        mWebView.loadUrl("javascript:setIAPValues('6month_trial','" + valData + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every URL, so the WebView never navigates by itself; only the final else
     * branch loads a URL, through view.loadUrl. The branches are tested in order and the first
     * substring match wins.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("itcamehere", "Clicked url is: "+url);

        // Offline check first: when there is no connection, any URL other than an app bridge or
        // bundled asset URL only shows a snackbar and is not loaded. Bridge and asset URLs still
        // reach their branches while offline.
        if(!url.contains("http://appbridge.example/")&&!url.contains("file:///android_asset/")&&!isNetworkConnected()){
            try {
                Snackbar snackbar = Snackbar.make(view,
                        "Please check your internet connection!",
                        Snackbar.LENGTH_LONG);
                snackbar.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        else if(url.contains("http://recipehub.example/follow/")){
            Log.d("itcamehere", "Clicked url : something");
        }
        else if(url.contains("http://appbridge.example/changePref")){
            Log.d("itcamehere", "Clicked url : something");
            try {
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        else if (url.contains("recipehub.example/openurl")) {
            Log.d("itcamehere", "Clicked url : something");
            try {
                String[] tempStr = url.split("openurl/");
                if (tempStr.length > 1)
                    Log.d("itcamehere", "open url : "+tempStr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(url.contains("http://appbridge.example/vibrate")){

                vibratePhone(100);

        }

        else if(url.contains("http://appbridge.example/premium")){
            try {
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        else if(url.contains("subscription-terms")){
            try {
                Log.d("urlidValues", "here in intro");
                openUrlExternally(URLDecoder.decode(url, StandardCharsets.UTF_8.name()),mContext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        else if(url.contains("http://appbridge.example/refresh")){
            try {
                updatePremiumValues(view);
            }catch (Exception e){e.printStackTrace();}
        }

        else if(url.contains("http://appbridge.example/privacy")){
            // The extra key tells PrivacyAndTerms which document to show: "privacy" here,
            // "termsofuse" in the next branch.
            try {
                Intent i = new Intent(mContext, PrivacyAndTerms.class);
                i.putExtra("privacy","privacy");
                mContext.startActivity(i);
            }catch (Exception e){e.printStackTrace();}
        }

        else if(url.contains("http://appbridge.example/terms")){
            try {
                Intent i = new Intent(mContext, PrivacyAndTerms.class);
                i.putExtra("termsofuse","termsofuse");
                mContext.startActivity(i);
            }catch (Exception e){e.printStackTrace();}
        }

        else if(url.contains("http://appbridge.example/skip")){
            // premiumapp becomes true when any one of the three purchase flags is set and false
            // otherwise, before MainActivity is started, so the main screen sees the current
            // status.
            try {
                if(sharedPreferences.getBoolean("purchased",false)||
                        sharedPreferences.getBoolean("monthlySubscribed",false) ||
                        sharedPreferences.getBoolean("sixMonthSubscribed",false))
                    sharedPreferences.edit().putBoolean("premiumapp",true).apply();
                else
                    sharedPreferences.edit().putBoolean("premiumapp",false).apply();
            }catch (Exception e){e.printStackTrace();}
            try {

                sharedPreferences.edit().putBoolean("appOpened",true).apply();
                Intent i = new Intent(mContext, MainActivity.class);
                // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP reuses an
                // existing MainActivity by clearing activities above it; the onboarding activity
                // is then finished so back does not return to it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("target","none");
                mContext.startActivity(i);
                activity.finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        else if(url.contains("appbridge")){
            try {
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                Log.d("LOGINclicked::","Clicked url : "+URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                try {
                    if(sharedPreferences.getBoolean("purchased",false)||sharedPreferences.getBoolean("monthlySubscribed",false)||
                            sharedPreferences.getBoolean("sixMonthSubscribed",false))
                        sharedPreferences.edit().putBoolean("premiumapp",true).apply();
                    else
                        sharedPreferences.edit().putBoolean("premiumapp",false).apply();
                }catch (Exception e){e.printStackTrace();}

                if(URLDecoder.decode(url, StandardCharsets.UTF_8.name()).contains("skip")){
                    sharedPreferences.edit().putBoolean("appOpened",true).apply();
                    Intent i = new Intent(mContext, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("target","none");
                    mContext.startActivity(i);
                    activity.finish();
                }



            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        else if(url.contains("skip")){
            try {
                if(sharedPreferences.getBoolean("purchased",false)
                        ||sharedPreferences.getBoolean("monthlySubscribed",false)
                        ||sharedPreferences.getBoolean("sixMonthSubscribed",false))
                    sharedPreferences.edit().putBoolean("premiumapp",true).apply();
                else
                    sharedPreferences.edit().putBoolean("premiumapp",false).apply();
            }catch (Exception e){e.printStackTrace();}
                sharedPreferences.edit().putBoolean("appOpened",true).apply();
                Intent i = new Intent(mContext, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("target","none");
                mContext.startActivity(i);
                activity.finish();

        }

        else{
            view.loadUrl(url);
        }


        return true;
    }

    /**
     * Reports connected only when an active network exists and is connected; if the lookup throws,
     * it returns true so the page keeps working.
     */
    private boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        }catch (Exception e){e.printStackTrace();
        }
        return true;
    }
    public void openUrlExternally(String url, Context mcontext) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            Log.d("feregrghh","url: "+url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mcontext.startActivity(browserIntent);
        }catch (Exception e){
            Log.d("feregrghh","error: "+e.getMessage());
            e.printStackTrace();}
    }

    private void vibratePhone(int t){

    }

}
