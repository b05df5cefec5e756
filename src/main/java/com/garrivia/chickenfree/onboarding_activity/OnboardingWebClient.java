/*
 * Turns navigations in the onboarding and premium WebView pages into native actions: price
 * injection, purchases, preference writes, analytics events, activity launches and back
 * navigation. shouldOverrideUrlLoading is the entry point. It first cancels external URLs while
 * offline, then tests the URL against an ordered else-if chain, so an earlier branch wins whenever
 * several would match. onPageFinished calls injectIapValues when a premium slide or page loads;
 * that pushes cached store prices into the page's setIAPValues function and asks BillingHelper for
 * any that are missing. The prefs field is the shared state: price caches, purchase flags and
 * onboarding choices written by one call are read by later ones.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Recipe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import premium.PremiumDialog;
import premium.SessionHandler;

import org.json.JSONObject;

/**
 * Every instance builds its own BillingHelper and a SessionHandler on top of it. premiumPageShown
 * becomes true when a premium page finishes loading, and only the premiumpopsettings bridge URL
 * clears it.
 */
public class OnboardingWebClient extends WebViewClient{
    /**
     * appContext is used for system services, most preferences and most activity launches.
     * activity supplies the launching intent, back presses, finish, window metrics and the
     * package-named preferences file.
     */
    Context appContext;
    Activity activity;
    BillingHelper billing;
    SessionHandler sessionHandler;
    AppController appValues;
    /**
     * May be null; the assistant purchase path checks for null before buying.
     */
    BillingManager purchaseManager;
    /**
     * Preferences supplied by the caller. They hold cached prices (lifetime, monthly, 6month and
     * their period and trial keys), purchase flags and onboarding choices. Several branches
     * instead open the package-named preferences file through the context or activity.
     */
    SharedPreferences prefs;
    /**
     * Once true, privacy and terms links switch showDismissNotify off.
     */
    public Boolean premiumPageShown = false;

    public OnboardingWebClient(Context context, Activity activity, SharedPreferences spre, AppController values,BillingManager purchaseManager){
        this.appContext = context;
        this.activity = activity;
        // The SessionHandler gets this same BillingHelper, so bridge URLs it handles and the price
        // queries here share one billing instance.
        billing = new BillingHelper(context,activity);
        sessionHandler = new SessionHandler(billing,context,activity);
        prefs = spre;
        appValues = values;
        this.purchaseManager = purchaseManager;
    }

    private void syncFollowing(boolean sync, String dbName, String name){
        try{
            // sync sets both the follow parameter and followCat, so the two URL branches below
            // differ only in followCat.
            String sync_param = "&follow=true";
            if (!sync) sync_param = "&follow=false";
            String url;
            if (sync){
                // The endpoint base is decoded from a Base64 constant. The category is encoded
                // with the one-argument URLEncoder.encode, and appValues.getUrlParams() is
                // appended after the follow flag.
                url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvbm9sYW5BcGkucGhw", Base64.DEFAULT))+"?" +
                        "followCat=true"+"&category="+URLEncoder.encode(dbName)+sync_param+appValues.getUrlParams();
            }
            else{
                url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvbm9sYW5BcGkucGhw", Base64.DEFAULT))+"?" +
                        "followCat=false"+"&category="+URLEncoder.encode(dbName)+sync_param+appValues.getUrlParams();
            }
            // No request is sent while offline, so nothing is recorded locally in that case.
            if (AppController.isOnline(appContext,true)) {
                appValues.getHttpClient().get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try{
                            // The local following table changes only when the lowercased response
                            // body contains true. A body of TRUE counts, while any body without
                            // that word leaves the database untouched.
                            if (new String(responseBody).toLowerCase().contains("true")){
                                // The push database is opened writable just for this one insert
                                // and closed right after. The sync flag is stored with the
                                // category name and display name.
                                appValues.pushDb.openWritable();
                                appValues.pushDb.insertFollowing(dbName, name, sync);
                                appValues.pushDb.close();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored. A lost request leaves local state as it was, and
                    // nothing here retries it.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void onRetry(int retryNo) {

                    }
                });
            }
        }catch (Exception e2){
            e2.printStackTrace();
        }
    }

    /**
     * Returns false only when there is no active network or it is not connected. If the lookup
     * itself throws, it returns true, so navigation proceeds as if online.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * time is in milliseconds. Any failure, such as a missing vibrator service, is printed and
     * ignored.
     */
    private void vibrate(int time) {
        try {
            Vibrator vibe = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openExternalUrl(String url,Context context) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Log.d("feregrghh","url: "+url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is required because callers pass appContext, which need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ax) {
            Log.d("feregrghh","error: "+ax.getMessage());
            ax.printStackTrace();
        }
    }

    // Pushes the stored (or freshly queried) store prices into the page
    void injectIapValues(WebView webView){
        // Each product block has its own try, so a failure for one product stops neither the
        // others nor the period and trial injection further down.
        try{
            try{
                String l = prefs.getString("lifetime","");
                // A cached value of 0 is treated like a missing one and triggers a fresh store
                // query.
                if (l.isEmpty() || l.equals("0")){
                    // The product id comes from prefs, with a built-in default. The callback
                    // arrives later, caches the price, then posts the JavaScript through the
                    // WebView so loadUrl runs on its thread whichever thread delivers the
                    // callback.
                    billing.queryProduct(appContext, "lifetime", prefs.getString("lifeTime_premiumId", "lifetime_premium__iap_ios4"), new BillingHelper.BillingCallback() {
                        @Override
                        public void onResult(final String price) {
                            try{
                                prefs.edit().putString("lifetime",price).apply();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:setIAPValues('lifetime','" + price + "')");
                                    }
                                });

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else{
                    // The cached path injects immediately without posting. It relies on being
                    // called from the WebView's thread, as onPageFinished and
                    // shouldOverrideUrlLoading are.
                    webView.loadUrl("javascript:setIAPValues('lifetime','" + l + "')");

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                String m = prefs.getString("monthly","");
                if (!m.isEmpty()) {
                    try{
                        // A cached monthly value uses b;b to split a quoted first part from a
                        // second part inserted as a raw JavaScript argument. For example, p1b;b42
                        // becomes setIAPValues('monthly','p1',42).
                        String[] priceSplit = m.split("b;b");
                        if (priceSplit.length > 1) {
                            webView.loadUrl("javascript:setIAPValues('monthly','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                        }
                        else{
                            // Without the separator the whole value is sent with an empty trailing
                            // argument, for example setIAPValues('monthly','p1',).
                            webView.loadUrl("javascript:setIAPValues('monthly','" + m + "',)");
                        }
                    } catch (Exception e){
                        webView.loadUrl("javascript:setIAPValues('monthly','" + m + "',)");
                    }
                }
                else {
                    try{
                        // Reached only when nothing is cached under monthly, so the store is
                        // queried once per empty cache.
                        billing.queryProduct(appContext, "monthly", prefs.getString("monthly_premiumId", "monthly_premium_ios4"), new BillingHelper.BillingCallback() {
                            @Override
                            public void onResult(final String price) {
                                try{
                                    // The store result packs its fields with c;c. Part 0 is cached
                                    // under monthly and part 1 under monthly_period; for example,
                                    // Ac;cB stores A and B.
                                    final String[] priceSplit = price.split("c;c");
                                    try{
                                        if (priceSplit[0]!=null){
                                            prefs.edit().putString("monthly",priceSplit[0]).apply();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        if (priceSplit.length>1 && priceSplit[1]!=null){
                                            prefs.edit().putString("monthly_period",priceSplit[1]).apply();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                if (priceSplit[0]!=null){
                                                    final String[] sp = priceSplit[0].split("b;b");
                                                    // A fresh monthly price is injected here only when
                                                    // part 0 contains b;b. Otherwise the page sees it
                                                    // only if the delayed re-injection below reads it
                                                    // after it was cached.
                                                    if (sp.length>1){
                                                        webView.loadUrl("javascript:setIAPValues('monthly','" + sp[0] + "'," + sp[1] + ")");
                                                    }
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            try{
                                                if (priceSplit.length>1 && priceSplit[1]!=null){
                                                    // The period is also sent directly, since the
                                                    // immediate period injection below may already have
                                                    // sent an empty value.
                                                    webView.loadUrl("javascript:setIAPValues('monthly_period','" + priceSplit[1] + "')");
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Same scheme as monthly, with a third c;c part cached as 6month_trial.
                String m = prefs.getString("6month","");
                if (m.isEmpty()){
                    try{
                        billing.queryProduct(appContext, "6month", prefs.getString("six_month_premiumId", "6month_premium_yearly_annual_ios4"), new BillingHelper.BillingCallback() {
                            @Override
                            public void onResult(final String price) {
                                try{
                                    final String[] priceSplit = price.split("c;c");
                                    try {
                                        if (priceSplit[0]!=null){
                                            prefs.edit().putString("6month",priceSplit[0]).apply();
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        if (priceSplit.length>1 && priceSplit[1]!=null){
                                            prefs.edit().putString("6month_period",priceSplit[1]).apply();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        // A result with no trial part stores an empty string, so
                                        // later injections send an empty trial value instead of an
                                        // older one.
                                        if (priceSplit.length>2 && priceSplit[2]!=null){
                                            prefs.edit().putString("6month_trial",priceSplit[2]).apply();
                                        }
                                        else{
                                            prefs.edit().putString("6month_trial","").apply();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try{
                                                    if (priceSplit[0]!=null){
                                                        final String[] sp = priceSplit[0].split("b;b");
                                                        if (sp.length>1){
                                                            webView.loadUrl("javascript:setIAPValues('6month','" + sp[0] + "'," + sp[1] + ")");
                                                        }
                                                        else{
                                                            // Unlike the monthly callback, a value without b;b
                                                            // is still injected here, with an empty trailing
                                                            // argument.
                                                            webView.loadUrl("javascript:setIAPValues('6month','" + priceSplit[0] + "',)");
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    try{
                        // The same b;b split as monthly. For example, q9b;b7 becomes
                        // setIAPValues('6month','q9',7).
                        final String[] priceSplit = m.split("b;b");
                        if (priceSplit.length > 1){
                            webView.loadUrl("javascript:setIAPValues('6month','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                        }
                        else{
                            webView.loadUrl("javascript:setIAPValues('6month','" + m + "',)");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Period and trial values are sent at once from whatever is cached. On a first run that is
        // empty, because the queries above have not answered yet.
        try{
            try{
                String monthly_period = prefs.getString("monthly_period","");
                webView.loadUrl("javascript:setIAPValues('monthly_period','" + monthly_period + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                String sixmonth_period = prefs.getString("6month_period","");
                webView.loadUrl("javascript:setIAPValues('6month_period','" + sixmonth_period + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                String sixmonth_trial = prefs.getString("6month_trial","");
                webView.loadUrl("javascript:setIAPValues('6month_trial','" + sixmonth_trial + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Inject the stored values once more after a delay
            new Handler().postDelayed(new Runnable() {
                // One second later every cached value is read and sent again. Prices cached by
                // callbacks that finished within that second therefore reach the page; later ones
                // depend on their callback's own injection.
                @Override
                public void run() {
                    try{
                        final String l = prefs.getString("lifetime","");
                        Log.d("newinject","javascript:setIAPValues('lifetime','" + l + "')");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only the lifetime call is posted. The rest run directly on the
                                // thread whose looper new Handler() captured, which is the thread
                                // that called injectIapValues.
                                webView.loadUrl("javascript:setIAPValues('lifetime','" + l + "')");
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // An empty monthly cache is still sent, as setIAPValues('monthly','',).
                        String m = prefs.getString("monthly","");
                        try{
                            String[] priceSplit = m.split("b;b");
                            if (priceSplit.length > 1) {
                                webView.loadUrl("javascript:setIAPValues('monthly','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                                Log.d("newinject","javascript:setIAPValues('monthly','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                            }
                            else{
                                webView.loadUrl("javascript:setIAPValues('monthly','" + m + "',)");
                                Log.d("newinject","javascript:setIAPValues('monthly','" + m + "',)");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        // An empty 6month cache likewise produces setIAPValues('6month','',).
                        String m = prefs.getString("6month","");
                        try{
                            final String[] priceSplit = m.split("b;b");
                            if (priceSplit.length > 1){
                                webView.loadUrl("javascript:setIAPValues('6month','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                                Log.d("newinject","javascript:setIAPValues('6month','" + priceSplit[0] + "'," + priceSplit[1] + ")");
                            }
                            else{
                                webView.loadUrl("javascript:setIAPValues('6month','" + m + "',)");
                                Log.d("newinject","javascript:setIAPValues('6month','" + m + "',)");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }


                    try{
                        // The period and trial keys are re-sent even when empty, which overwrites
                        // anything the page showed for them.
                        String monthly_period = prefs.getString("monthly_period","");
                        webView.loadUrl("javascript:setIAPValues('monthly_period','" + monthly_period + "')");
                        Log.d("newinject","javascript:setIAPValues('monthly_period','" + monthly_period + "')");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        String sixmonth_period = prefs.getString("6month_period","");
                        webView.loadUrl("javascript:setIAPValues('6month_period','" + sixmonth_period + "')");
                        Log.d("newinject","javascript:setIAPValues('6month_period','" + sixmonth_period + "')");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        String sixmonth_trial = prefs.getString("6month_trial","");
                        webView.loadUrl("javascript:setIAPValues('6month_trial','" + sixmonth_trial + "')");
                        Log.d("newinject","javascript:setIAPValues('6month_trial','" + sixmonth_trial + "')");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            // The #slide6 fragment and any premium.html page both trigger price injection and mark
            // premiumPageShown.
            if (url.contains("#slide6") || url.contains("premium.html")){
                injectIapValues(view);
                premiumPageShown = true;
            }
            if (url.contains("#slide6")){
                try{
                    Bundle params = new Bundle();
                    // The language is read from the package-named preferences file, defaulting to
                    // en, not from the prefs field.
                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                    String language = prefs.getString("languageset","en");
                    params.putString("language",language);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
                    // Logged on every finished load of #slide6, so reloading the slide logs the
                    // event again.
                    mFirebaseAnalytics.logEvent("onboardingPremiumPageReached", params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (url.contains("file:///android_asset/nestle/index.html")){
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        // Bridge URLs and bundled asset pages work offline. Any other URL is cancelled with a
        // Snackbar when there is no network, before any branch below runs.
        if (!url.contains("http://app-bridge.example/") && !url.contains("file:///android_asset/")) {
            if (!isNetworkAvailable()) {
                try {
                    Snackbar.make(webView, "Please check your internet connection!", Snackbar.LENGTH_LONG).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        }
        // A follow link carries URL-encoded JSON after /follow/ with status, dbName and Name. A
        // missing key or malformed JSON throws, and the follow is dropped.
        if (url.contains("http://thecookbk.com/follow/")) {
            Log.d("itcamehere", "Clicked url : something");
            try {
                String jsonData = URLDecoder.decode(url.split("/follow/")[1], StandardCharsets.UTF_8.name());
                JSONObject js_obj = new JSONObject(jsonData);
                syncFollowing(js_obj.getBoolean("status"), js_obj.getString("dbName"), js_obj.getString("Name"));
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
        // Exact match. If the host activity was started with a Recipe extra, its name,
        // ingredients, directions and servings become the query text sent to askFoodQuery.
        if (url.equals("http://app-bridge.example/nestleLoadingComplete")){
            try{
                if (activity.getIntent().hasExtra("mRecipe")){
                    Recipe recipe = (Recipe) activity.getIntent().getSerializableExtra("mRecipe");
                    String recipeText = "Make this recipe more healthy. \n Recipe details: "+recipe.getRecipeName()
                            +" \nIngredients: "+recipe.getIngredients()+"\nDirections: "+recipe.getDirections()+"\nServes:"+recipe.getServings();
                    // Posted so evaluateJavascript runs on the WebView's queue. Backslashes are
                    // doubled before backticks and ${ are escaped, so the backslashes added by
                    // those escapes are not doubled again; for example, a`b becomes a\`b.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Escape the text so it stays inside the JS template literal
                            final String jsInjection = "javascript:askFoodQuery(`"+recipeText.replace("\\", "\\\\")
                                    .replace("`", "\\`").replace("${", "\\${")+"`)";
                            try{
                                Log.d("queryFood",jsInjection);
                                webView.evaluateJavascript(jsInjection,null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
        // Voice search starts only when the host activity is an OnBoardingMainActivity; otherwise
        // the link is just consumed.
        if (url.equals("http://thecookbk.com/activateVoiceSearch")) {
            try{
                if (activity instanceof OnBoardingMainActivity){
                    ((OnBoardingMainActivity)activity).startVoiceSearch("");
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return true;
        } else if (url.contains("http://app-bridge.example/open-image")) {
            Log.d("itcamehere", "Clicked url : something");
            // openImage is called on appContext cast to OnBoardingMainActivity. With any other
            // context type, the ClassCastException is printed and the link still returns true.
            try{
                ((OnBoardingMainActivity)appContext).openImage();
            }
            catch(Exception e){
                e.printStackTrace();
            }
            return true;
        } else if (url.contains("http://app-bridge.example/changePref")) {
            Log.d("itcamehere", "Clicked url : something");
            try {
                // After decoding, splitting on / yields http:, an empty string and the host first.
                // The first path segment is therefore at index 3 and the next at index 4; a
                // changePref link followed by plan1 stores prefsPlan as plan1.
                String[] my = URLDecoder.decode(url, StandardCharsets.UTF_8.name()).split("/");
                // && binds tighter than ||, so this reads as (my[3] non-null and equal to
                // onboarding) or my[3] equals changePref or the URL contains skip. A URL with
                // nothing at index 4 throws, and the throw is caught.
                if (my[3]!=null && my[3].trim().equals("onboarding") || my[3].trim().equals("changePref") || url.contains("skip")){
                    if (my[4]!=null && !my[4].trim().equals(""))
                    prefs.edit().putString("prefsPlan",""+my[4]).apply();
                }
            }catch (Exception ax){
                ax.printStackTrace();
            }
            // The decoded URL then goes to SessionHandler. Only a decoding failure skips its
            // return and falls through to the final return true.
            try {this.sessionHandler.handleUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://thecookbk.com/openurl2")) {
            try {
                Intent i = new Intent(appContext, MainActivity.class);
                i.putExtra("deeplinkURL", url);
                i.putExtra("secondmainactivity", true);
                appContext.startActivity(i);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("subscription-terms")){
            try{
                Log.d("urlidValues","here in intro");
                openExternalUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()),appContext);
                return true;
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/frompremiumBack")) {
            try {
                // Both back links use the activity's back handling instead of navigating the
                // WebView.
                activity.onBackPressed();
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/close-premium")) {
            try{
                activity.onBackPressed();
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/vibrate")) {
            try{
                vibrate(50);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.equals("http://app-bridge.example/premiumpop")) {
            try{
                // cancelPressedPremium goes to the package-named file while appOpened goes to the
                // prefs field. The settings variant below writes both to the package-named file.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("cancelPressedPremium", true).apply();
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                prefs.edit().putBoolean("appOpened",true).apply();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // custom dialog
                Log.d("itcamehere", "above: ");
                // The display width in pixels is read from the activity's window and passed to
                // PremiumDialog.
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                final Dialog dialog = new PremiumDialog(appContext, activity, width);
                dialog.create();
                dialog.show();
                Log.d("itcamehere", "below: ");
                return true;
            }catch (Exception e){
                Log.d("itcamehere", "error: "+e.getMessage());
                e.printStackTrace();
            }
        } else if (url.equals("http://app-bridge.example/premiumpopsettings")){
            try{
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("cancelPressedPremium", true).apply();
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("appOpened", true).apply();
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                Log.d("itcamehere", "above popsettings: ");
                // Clearing premiumPageShown stops later privacy and terms links from switching
                // showDismissNotify off.
                premiumPageShown = false;
                activity.onBackPressed();

                Log.d("itcamehere", "below popsettings: ");
                return true;
            }
            catch (Exception e){
                Log.d("itcamehere", "error: "+e.getMessage());
                e.printStackTrace();
            }
        }else if (url.equals("http://app-bridge.example/settingsPage")){
            try {
                // Routes to MainActivity with a settings deeplink rather than handling settings
                // here.
                Intent i = new Intent(activity, MainActivity.class);
                i.putExtra("deeplinkURL", "http://thecookbk.com/settings");
                i.putExtra("secondmainactivity", true);
                activity.startActivity(i);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }   else if (url.equals("http://app-bridge.example/premium")) {
            // Set only when the first chain below matches the assistant URL. In that case the
            // product is bought directly instead of opening the premium screen.
            boolean buyFromAssistant = false;
            try {
                // The source is taken from the decoded URL of the page currently shown. Ribson,
                // notification, recipe detail and assistant are tested in that order, and the
                // first hit is stored as PremiumBuyFrom.
                if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premiumribson")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRibson").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premium_notification")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromPremium_notificaiton").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("recipeDetail")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRecipeDetail").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains(prefs.getString("assistantUrl","https://assistant.example/bot.php"))) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromAssistant").apply();
                    buyFromAssistant = true;
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try{
                // This second assistant check uses abc as the default assistantUrl. When a match
                // occurs it overwrites PremiumBuyFrom and logs fromAssistantPremiumPopup, but it
                // does not touch buyFromAssistant.
                if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains(prefs.getString("assistantUrl","abc"))) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromAssistant").apply();
                    Bundle params = new Bundle();
                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                    String language = prefs.getString("languageset","en");
                    params.putString("language",language);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
                    mFirebaseAnalytics.logEvent("fromAssistantPremiumPopup", params);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (buyFromAssistant){
                try{
                    if (purchaseManager!=null){
                        // The assistant product id is read from the package-named file, with a
                        // default. With a null purchaseManager nothing is bought, and the branch
                        // ends at the final return true.
                        purchaseManager.purchase(appContext, activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                                .getString("assistant_premiumId","assistant_premium_iap_ios4"),"assistant",null,null,null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                try {
                    // Otherwise the premium screen opens as a new OnBoardingMainActivity marked
                    // fromCardView.
                    Intent i = new Intent(activity, OnBoardingMainActivity.class);
                    i.putExtra("fromCardView", "fromCardView");
                    appContext.startActivity(i);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if (url.equals("http://thecookbk.com/premium")) {
            try {
                // Same source tagging for the premium link on the web domain, but this branch
                // never buys directly.
                if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premiumribson")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRibson").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premium_notification")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromPremium_notificaiton").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("recipeDetail")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRecipeDetail").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains(prefs.getString("assistantUrl","https://assistant.example/bot.php"))) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromAssistant").apply();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                Intent i = new Intent(activity, OnBoardingMainActivity.class);
                i.putExtra("fromCardView", "fromCardView");
                appContext.startActivity(i);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/premium")) {
            try {
                // Any other bridge URL under the premium path tags the source, saves the plan
                // segment exactly as changePref does, then hands the decoded URL to
                // SessionHandler.
                if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premiumribson")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRibson").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("premium_notification")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromPremium_notificaiton").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains("recipeDetail")) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromRecipeDetail").apply();
                }
                else if (URLDecoder.decode(webView.getUrl(), StandardCharsets.UTF_8.name()).contains(prefs.getString("assistantUrl","https://assistant.example/bot.php"))) {
                    prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromAssistant").apply();
                }
            }catch (Exception e){
                e.printStackTrace();
            }try {
                String[] my = URLDecoder.decode(url, StandardCharsets.UTF_8.name()).split("/");
                if (my[3]!=null && my[3].trim().equals("onboarding") || my[3].trim().equals("changePref") || url.contains("skip")){
                    if (my[4]!=null && !my[4].trim().equals(""))
                        prefs.edit().putString("prefsPlan",""+my[4]).apply();
                }
            }catch (Exception ax){
                ax.printStackTrace();
            }
            try {this.sessionHandler.handleUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/refresh")) {
            try{
                // Lets the page ask for prices again. Cached values are reused, and only missing
                // products are queried.
                injectIapValues(webView);
                return true;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/privacy")) {
            try{
                // Leaving a premium page for privacy or terms switches showDismissNotify off
                // before PrivacyAndTerms opens.
                if (premiumPageShown){
                    prefs.edit().putBoolean("showDismissNotify",false).apply();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                Intent intent = new Intent(appContext, PrivacyAndTerms.class);
                intent.putExtra("privacy","privacy");
                appContext.startActivity(intent);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("http://app-bridge.example/terms")) {
            try{
                if (premiumPageShown){
                    prefs.edit().putBoolean("showDismissNotify",false).apply();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                Intent intent = new Intent(appContext, PrivacyAndTerms.class);
                intent.putExtra("termsofuse","termsofuse");
                appContext.startActivity(intent);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (url.contains("http://app-bridge.example/skip")) {
            try{
                // makeOldUserPurchaseCheck defaults to true and is set false at once, so this
                // block runs only on the first skip. Users with none of the four purchase flags
                // get newAssistantParameter; the others get assistantNewPremium.
                if (prefs.getBoolean("makeOldUserPurchaseCheck", true)) {
                    prefs.edit().putBoolean("makeOldUserPurchaseCheck", false).apply();
                    if (!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)||
                            prefs.getBoolean("sixMonthSubscribed", false)||prefs.getBoolean("ConsumablePremiumFullApp", false)))
                        prefs.edit().putBoolean("newAssistantParameter", true).apply();
                    else {
                        prefs.edit().putBoolean("assistantNewPremium",true).apply();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {String[] my = URLDecoder.decode(url, StandardCharsets.UTF_8.name()).split("/");
                if (my[3]!=null && my[3].trim().equals("onboarding") || my[3].trim().equals("changePref") || url.contains("skip")){
                    if (my[4]!=null && !my[4].trim().equals(""))
                        prefs.edit().putString("prefsPlan",""+my[4]).apply();
                }
            }catch (Exception ax){
                ax.printStackTrace();
            }
            try{
                // premiumapp is recomputed from five flags, including cookbookPremiumTest, which
                // the first-skip check ignores. If any one of them is true, premiumapp is true.
                if (!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)|| prefs.getBoolean("cookbookPremiumTest", false)||
                        prefs.getBoolean("sixMonthSubscribed", false)||prefs.getBoolean("ConsumablePremiumFullApp", false)))
                    prefs.edit().putBoolean("premiumapp", false).apply();
                else {
                    prefs.edit().putBoolean("premiumapp", true).apply();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try{
                prefs.edit().putBoolean("appOpened", true).apply();
                Intent i = new Intent(appContext, MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings MainActivity forward and clears activities above
                // an existing instance. Finishing this activity then removes the onboarding
                // screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("target", "none");
                appContext.startActivity(i);
                activity.finish();
                return true;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.contains("app-bridge")) {
            // Catch-all for remaining bridge URLs. SessionHandler handles the decoded URL first,
            // and the purchase flags are read only after that call.
            try {this.sessionHandler.handleUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            Log.d("LOGINclicked::", "Clicked url : " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                // When decoding fails nothing else runs, and the link is consumed.
                e.printStackTrace();
                return true;
            }
            try{
                if (!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)|| prefs.getBoolean("cookbookPremiumTest", false)||
                        prefs.getBoolean("sixMonthSubscribed", false)||prefs.getBoolean("ConsumablePremiumFullApp", false)))
                    prefs.edit().putBoolean("premiumapp", false).apply();
                else {
                    prefs.edit().putBoolean("premiumapp", true).apply();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Catches skip anywhere other than directly after the host, for example as a later
                // path segment, and leaves onboarding the same way the skip branch does.
                if (URLDecoder.decode(url, StandardCharsets.UTF_8.name()).contains("skip")) {
                    prefs.edit().putBoolean("appOpened", true).apply();
                    Intent i = new Intent(appContext, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("target", "none");
                    appContext.startActivity(i);
                    activity.finish();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.contains("skip")) {
            try {
                if (!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)|| prefs.getBoolean("cookbookPremiumTest", false)||
                        prefs.getBoolean("sixMonthSubscribed", false)||prefs.getBoolean("ConsumablePremiumFullApp", false)))
                    prefs.edit().putBoolean("premiumapp", false).apply();
                else {
                    prefs.edit().putBoolean("premiumapp", true).apply();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            prefs.edit().putBoolean("appOpened",true).apply();
            Intent i = new Intent(appContext, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("target", "none");
            appContext.startActivity(i);
            activity.finish();
            return true;
        }
        else {
            // Any other URL is loaded into this same WebView. The original navigation is cancelled
            // by the final return true, so browsing stays inside the app.
            webView.loadUrl(url);
        }
        // Every path through this method returns true, including branches whose try block failed,
        // so the WebView never loads a URL on its own.
        return true;
    }
}
