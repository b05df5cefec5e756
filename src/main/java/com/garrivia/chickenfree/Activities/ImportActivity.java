/*
 * Hosts a JavaScript-enabled WebView that runs a recipe import page. onCreate builds an
 * AppController with analytics handles, sets the title and mirrors page progress in the window
 * progress bar. handleIncomingIntent then turns the launching intent into the page address stored
 * in url. startWebImport finishes when url is empty and otherwise installs ForkWebViewClient and
 * calls loadPage. loadPage checks connectivity, shows the loading state, loads url and tracks an
 * import event. handleIncomingIntent must run after baseValues exists, because every address it
 * builds appends baseValues.getUrlParams().
 */
package com.garrivia.chickenfree.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.garrivia.chickenfree.AnalyticsApplication;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;

import app.ui.ForkWebViewClient;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImportActivity extends AppCompatActivity {

    WebView webView;
    RelativeLayout failedLayout;
    ProgressWheel progressWheel;
    /**
     * Import page address; it stays empty when the intent yields no source, and that makes
     * startWebImport finish.
     */
    String url = "";
    AppController baseValues;
    /**
     * isDeepLink and sharedUrl are set only for VIEW intents and are handed to the web client;
     * sourceTag is appended to the tracked event label.
     */
    Boolean isDeepLink = false; String sharedUrl = ""; String sourceTag = "";

    private AlertDialog buildNoConnectionDialog(String content) {

        // The dialog can't be cancelled, so the user must pick Retry, which reruns loadPage and
        // shows a fresh dialog if still offline, or Exit, which finishes.
        return new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getString(com.garrivia.crockpotrecipes.R.string.no_connection))
                .setMessage(content)
                .setPositiveButton(getString(com.garrivia.crockpotrecipes.R.string.retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                loadPage();
                            }
                        })
                .setNegativeButton(getString(com.garvatia.R.string.exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    ImportActivity.this
                                            .finish();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).create();
    }

    void loadPage(){

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network is treated as offline; any non-null network goes on to load.
        if (activeNetwork == null) {
            AlertDialog b = buildNoConnectionDialog(getString(com.garrivia.crockpotrecipes.R.string.no_internet));
            b.show();
        } else {
            try{
                // The views are reset before each load so a retry after a failure shows the
                // WebView again.
                progressWheel.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                Map<String, String> params = new HashMap();
                params.put("url", this.url);
                params.put("country", AppController.simcountry);
                params.put("language", AppController.language);
                String urlShown = url;
                try{
                    // the shared address sits between "?u=" and "&email"
                    urlShown = urlShown.split("\\.php\\?u=")[1].split("&email")[0];
                }catch(Exception e){
                    e.printStackTrace();
                }
                // sourceTag already starts with "#", so for a deep link the label reads "New
                // recipe import ##deepLink".
                AppController.trackEvent("Forking", "New recipe import #"+sourceTag, urlShown, true);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void startWebImport(){
        // Loads the import page, or closes when there is no URL
        try {
            // The literal text "null" also counts as no address.
            if (url == null || url.equals("null") || url.isEmpty()) {
                finish();
            } else {
                // The client is installed before the first load so that load goes through it; it
                // gets the original url, the views, the deep-link flag, AppController and the
                // shared link.
                webView.setWebViewClient(new ForkWebViewClient(ImportActivity.this, url, failedLayout, webView, progressWheel, isDeepLink, baseValues, sharedUrl));

                loadPage();
            }
        }catch(Exception e){
            // Any failure while starting the import closes the activity.
            e.printStackTrace();
            try{
                finish();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so both requests come before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        try{
            setContentView(com.garrivia.crockpotrecipes.R.layout.import_fragment_layout);

            setSupportProgressBarIndeterminateVisibility(true);
            setSupportProgressBarVisibility(true);

            if (getSupportActionBar() != null) {
                // Enable the Up button
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
            progressWheel = findViewById(com.garrivia.crockpotrecipes.R.id.progress_wheel);
            // Stays null if analytics setup throws, and AppController is then built without a
            // tracker.
            Tracker t = null;
            try {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

                analytics.getLogger().setLogLevel(0);
                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                t = application.getTracker();
            }catch(Exception e){
                e.printStackTrace();
            }

            baseValues = new AppController(ImportActivity.this, t, FirebaseAnalytics.getInstance(ImportActivity.this));
            try{
                // getExtras() is null when the intent has no extras; the outer catch then sets the
                // default title.
                if(getIntent().getExtras().containsKey("title")) {
                    try {
                        setTitle(getIntent().getStringExtra("title"));
                    } catch (Exception e) {
                        setTitle(getString(com.garrivia.crockpotrecipes.R.string.import_title_shown));
                        e.printStackTrace();
                    }
                } else {
                    setTitle(getString(com.garrivia.crockpotrecipes.R.string.import_title_shown));
                }
            }catch(Exception e){
                try{
                    setTitle(getString(com.garrivia.crockpotrecipes.R.string.import_title_shown));
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
            failedLayout = findViewById(com.garrivia.crockpotrecipes.R.id.rel_import_failed);
            webView = findViewById(com.garrivia.crockpotrecipes.R.id.webView_main);

            try {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // window progress runs from 0 to 10000
                        setProgress(progress * 100);
                    }

                });
            }catch(Exception e){
                e.printStackTrace();
            }
            // The intent has to be parsed before the import starts, because startWebImport reads
            // url, isDeepLink and sharedUrl.
            handleIncomingIntent();
            startWebImport();


        }catch(Exception e){
            // A failure here leaves the activity open with whatever was set up before it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to a click on the Up arrow button in the ActionBar
        if (id == android.R.id.home) {
            try {
                finish();
            } catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void handleIncomingIntent()
    {
        try
        {
            // There are three cases: a text share, a VIEW link, and any other intent, which is
            // read from its "url" extra. Apart from the redirect, each case builds url from the
            // same runtime-decoded prefix, then the payload, then the AppController URL
            // parameters, then a source marker.
            String action = getIntent().getAction();

            if (action != null && action.equalsIgnoreCase(android.content.Intent.ACTION_SEND)
                    && getIntent().hasExtra(android.content.Intent.EXTRA_TEXT)) {
                // For one fixed package name, shared text containing "https" is forwarded to
                // MainActivity as a deeplinkURL pointing at a local asset page, and this activity
                // finishes. Text without "https" leaves url empty, so startWebImport finishes too.
                if(getPackageName().equals("recipe.keeper.book.organizer")){
                    if(getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT).contains("https")){
                        String shared = getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("deeplinkURL", "thecookbk.com/openurl2/file:///android_asset/fork/recipeInsertion.html?rUrl=" + shared + baseValues.getUrlParams());
                        intent.putExtra("secondmainactivity", true);
                        this.startActivity(intent);
                        finish();
                    }
                } else{
                    url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) + getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT) + baseValues.getUrlParams() + "&source=browserShare";
                    sourceTag = "#browserShare";
                    if(getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT).equals(null)){
                        url = "";
                    }
                }
                Log.d("gwrgagwa3",getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT)+" , "+action);
                //app linking
            } else if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
                Uri intentData = getIntent().getData();
                URL deepLink = new URL(intentData.getScheme(), intentData.getHost(), intentData.getPath());
                url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) + deepLink.toString() + baseValues.getUrlParams() + "&source=deepLink";

                sourceTag = "#deepLink";
                if(deepLink.toString().equals(null)){
                    url = "";
                } else{
                    isDeepLink = true;
                    // sharedUrl keeps the bare link, without the import prefix or parameters.
                    sharedUrl = deepLink.toString();
                }
            }
            else {
                String refer_post = "";
                try{
                    if(getIntent().hasExtra("source")){
                        // For a source extra of "menu", this gives "&source=menu" and a sourceTag
                        // of "#menu".
                        refer_post = "&source="+getIntent().getStringExtra("source");
                        sourceTag = "#"+getIntent().getStringExtra("source");
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) + getIntent().getStringExtra("url") + baseValues.getUrlParams() + refer_post;
                // A missing "url" extra gets concatenated as the text "null", so url is reset to
                // empty, which startWebImport treats as nothing to import.
                if(getIntent().getStringExtra("url") == null){
                    url = "";
                }
            }
        }
        catch(Exception e)
        {
            // Any parsing failure, such as a null link, closes the activity.
            e.printStackTrace();
            try{
                finish();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
