/*
 * Loads one of two server pages into the WebView, choosing by which intent extra is present, and
 * appends the query parameters that AppController builds.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

// Shows the privacy policy (extra "privacy") or the terms of use (extra "termsofuse")
public class PrivacyAndTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_and_terms);
        WebView webView = findViewById(R.id.privacyandtermsWebview);
        // A new AppController is built here only to produce the parameters; getQueryParams starts
        // with "?", which suits these URLs because they have no query of their own.
        String params = new AppController(this, null, null).getQueryParams();
        // Only whether the extra is present matters, not its value; when neither extra is set,
        // nothing is loaded and the WebView stays blank.
        if (getIntent().getStringExtra("privacy") != null) {
            webView.loadUrl("https://cookbookapp.in/RIA/privacy.php" + params);
        } else if (getIntent().getStringExtra("termsofuse") != null) {
            webView.loadUrl("https://cookbookapp.in/RIA/terms.php" + params);
        }
    }
}
