/*
 * Loads a recipe page in a WebView for importing. The incoming intent can be a text share, a view
 * link, or an internal launch carrying "url" and optional "source" extras. It becomes a request
 * address made of a decoded base, the URL-encoded target, the helper's URL parameters and a source
 * value. onCreate must call parseIntent before startImport, because startImport reads the url,
 * isDeepLink and deepLinkUrl fields that parseIntent sets. startImport passes those fields to a
 * ForkWebViewClient and calls loadRecipe, which checks connectivity, shows the WebView and logs
 * Flurry and analytics events.
 */
package com.garrivia.crockpotrecipes.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.garrivia.crockpotrecipes.AnalyticsApplication;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import app.ui.ForkWebViewClient;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ImportActivity extends AppCompatActivity {
  ProgressWheel progressWheel;
  RelativeLayout failedLayout;
  WebView webView;
  /**
   * url is the full request address that loadRecipe loads; sourceTag is a "#"-prefixed label added
   * to the analytics event action and stays empty unless parseIntent sets it.
   */
  String url, sourceTag;
  AppController analyticsHelper;
  /**
   * Only the ACTION_VIEW branch of parseIntent sets these two, and they are handed unchanged to
   * the ForkWebViewClient.
   */
  Boolean isDeepLink;
  String deepLinkUrl;
  
  /**
   * Every field starts empty or false, so startImport finishes the activity when parseIntent
   * assigns no url.
   */
  public ImportActivity() {
    url = "";
    isDeepLink = false;
    deepLinkUrl = "";
    sourceTag = "";
  }
  
  /**
   * The dialog cannot be dismissed, so the user must choose Retry, which reruns loadRecipe and its
   * connectivity check, or Exit, which finishes the activity.
   */
  private AlertDialog createConnectionDialog(String errorMessage) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    
    builder.setCancelable(false)
        .setTitle(getString(R.string.no_connection))
        .setMessage(errorMessage)
        .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            loadRecipe();
          }
        })
        .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
    
    return builder.create();
  }
  
  /**
   * The branch is chosen by intent action. For example, sharing the text "x" gives url = decoded
   * base + URLEncoder.encode("x") + helper params + "&source=browserShare" and sourceTag
   * "#browserShare". Any exception, such as a null data Uri or a missing extra, finishes the
   * activity.
   */
  public void parseIntent() {
    try {
      String action = getIntent().getAction();
      if (action != null && action.equalsIgnoreCase(Intent.ACTION_SEND) && getIntent().hasExtra(Intent.EXTRA_TEXT)) {
        url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) +
            URLEncoder.encode(getIntent().getStringExtra(Intent.EXTRA_TEXT)) + analyticsHelper.getUrlParams() + "&source=browserShare";
        sourceTag = "#browserShare";
        if (getIntent().getStringExtra(Intent.EXTRA_TEXT).equals(null)) {
          url = "";
        }
      }
      else if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
        Uri data = getIntent().getData();
        URL baseURL = new URL(data.getScheme(), data.getHost(), data.getPath());
        url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) + URLEncoder.encode(baseURL.toString()) + analyticsHelper.getUrlParams() +
            "&source=deepLink";
        sourceTag = "#deepLink";
        if (baseURL.toString().equals(null)) {
          url = "";
        }
        else {
          isDeepLink = true;
          deepLinkUrl = baseURL.toString();
        }
      }
      else {
        // For any other action, a "source" extra adds both a "&source=" query value and the
        // analytics sourceTag.
        String source;
        try {
          if (getIntent().hasExtra("source")) {
            source = "&source=" + getIntent().getStringExtra("source");
            sourceTag = "#" + getIntent().getStringExtra("source");
          }
          else {
            source = "";
          }
        }
        catch (Exception e) {
          source = "";
          e.printStackTrace();
        }
        url = new String(Base64.decode("aHR0cDovL2Nvb2tib29rYXBwLmluL2Nvb2tib29rcHJvL3N1cGVyL3dlYi5waHA/dT0=", Base64.DEFAULT)) +
            URLEncoder.encode(getIntent().getStringExtra(
                "url")) + analyticsHelper.getUrlParams() + source;
        if (getIntent().getStringExtra("url")
            .equals(null)) {
          url = "";
        }
      }
      
    }
    catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }
  
  /**
   * The activity finishes when url is null, the text "null", or empty. Otherwise the
   * ForkWebViewClient gets the current field values before the first load.
   */
  public void startImport() {
    try {
      if (url == null || url.equals("null") || url.isEmpty()) {
        finish();
      }
      else {
        webView.setWebViewClient(
            new ForkWebViewClient(this, url, failedLayout, webView, progressWheel, isDeepLink, analyticsHelper, deepLinkUrl));
        loadRecipe();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      finish();
    }
    
  }
  
  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void onCreate(Bundle savedInstanceState) {
    // Window features have to be requested before the content view is set.
    supportRequestWindowFeature(Window.FEATURE_PROGRESS);
    supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.import_fragment_layout);
    setSupportProgressBarIndeterminateVisibility(true);
    setSupportProgressBarVisibility(true);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    
    // If analytics setup fails, t stays null and AppController is built with a null tracker.
    Tracker t = null;
    try {
      GoogleAnalytics.getInstance(this)
          .getLogger()
          .setLogLevel(Logger.LogLevel.VERBOSE);
      t = ((AnalyticsApplication) getApplication())
          .getTracker();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    analyticsHelper = new AppController(this, t);
    // getExtras() returns null when the intent has no extras; that throws here, and the outer
    // catch sets the default title.
    try {
      if (getIntent().getExtras()
          .containsKey("title")) {
        try {
          setTitle(getIntent().getStringExtra(
              "title"));
        }
        catch (Exception e) {
          setTitle(getString(R.string.import_title_shown));
          e.printStackTrace();
        }
      }
      else {
        setTitle(getString(R.string.import_title_shown));
      }
    }
    catch (Exception e) {
      try {
        setTitle(getString(R.string.import_title_shown));
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
      e.printStackTrace();
    }
    
    failedLayout = (RelativeLayout) findViewById(R.id.rel_import_failed);
    
    webView = (WebView) findViewById(R.id.webView_main);
    try {
      webView.getSettings()
          .setJavaScriptEnabled(true);
      final Activity activity = this;
      webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
          // WebChromeClient reports progress as 0 to 100, while the window progress bar runs 0 to
          // 10000, so a value of 45 becomes 4500.
          activity.setProgress(progress * 100);
        }
      });
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    FlurryAgent.logEvent("Forking Recipe Page #importactivity");
    // parseIntent must run first, because startImport reads the fields it fills.
    parseIntent();
    startImport();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  void loadRecipe() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network counts as offline and shows the retry dialog instead of loading.
    if (cm.getActiveNetworkInfo() == null) {
      createConnectionDialog(getString(R.string.no_internet))
          .show();
    }
    else {
      try {
        progressWheel.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("url", url);
        articleParams.put("country", AppController.country);
        articleParams.put("language", AppController.language);
        FlurryAgent.logEvent("Forking a Recipe", articleParams);
        try {
          String importedUrl = url;
          try {
            // take the imported address between the "u" parameter and the email parameter
            importedUrl = URLDecoder.decode(url.split("\\.php\\?u=")[1].split("&email")[0]);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          // sourceTag already starts with "#", so a deep link produces the action "New recipe
          // import ##deepLink".
          AppController.trackEvent("Forking", "New recipe import #" + sourceTag, importedUrl, true);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
