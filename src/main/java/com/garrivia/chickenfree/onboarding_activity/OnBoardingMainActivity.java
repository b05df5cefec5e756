/*
 * Loads one of the app's bundled web pages into a WebView with JavaScript enabled, picking the
 * page from the intent's extras. OnboardingWebClient handles the page, using the preferences, app
 * values and billing manager built here. startVoiceSearch and openImage start the system speech
 * recognizer or content picker, and onActivityResult passes the result to the page's JavaScript.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import java.util.ArrayList;
import java.util.Locale;

// The newer app's onboarding and premium web pages (and the food assistant page), answered by OnboardingWebClient
public class OnBoardingMainActivity extends AppCompatActivity {
    /**
     * These request codes tell the two kinds of result apart in onActivityResult.
     */
    static final int VOICE_REQUEST = 301, IMAGE_REQUEST = 302;
    WebView webView;
    SharedPreferences sharedPreferences;
    AppController appValues;
    BillingManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_onboarding);
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        appValues = new AppController(this, null, null);
        appValues.pushDb.openWritableWorking(); // the followed categories the page stores
        purchaseManager = new BillingManager(this, this, 1);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before any page loads, so it receives the first page's requests too.
        webView.setWebViewClient(new OnboardingWebClient(this, this, sharedPreferences, appValues, purchaseManager));

        // params opens the query string with ?lang=, so anything added later starts with &; a
        // device set to French sends lang=fr.
        String params = "?lang=" + Locale.getDefault().getLanguage() + appValues.getUrlParams();
        Intent intent = getIntent();
        // The first matching extra wins: fromCardView opens the premium page even when other
        // extras are present.
        if (intent.hasExtra("fromCardView")) {
            webView.loadUrl("file:///android_asset/onboarding/premium.html" + params);
        } else if (intent.getBooleanExtra("fromUniqueName", false)) {
            // The unique name is URL-encoded so that spaces or & in it cannot break the query; the
            // premium flag defaults to false.
            webView.loadUrl("file:///android_asset/nestle/index.html" + params + "&uniqueName=" + Uri.encode(intent.getStringExtra("uniqueName"))
                    + "&premium=" + intent.getBooleanExtra("ItemPremium", false));
        } else if (intent.hasExtra("mRecipe")) {
            webView.loadUrl("file:///android_asset/nestle/index.html" + params);
        } else {
            webView.loadUrl("file:///android_asset/onboarding/onboarding.html" + params);
        }
    }

    public void startVoiceSearch(String prompt) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        startActivityForResult(intent, VOICE_REQUEST);
    }

    public void openImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST);
    }

    // The spoken query or the picked food photo goes to the page
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition or pick, or a result with no data, leaves the page untouched.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == VOICE_REQUEST) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the top recognition result is sent. Backslashes are escaped first, then
            // backticks and ${, so the text stays a single JavaScript template literal.
            if (results != null && !results.isEmpty())
                webView.evaluateJavascript("javascript:askFoodQuery(`" + results.get(0).replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${") + "`)", null);
        } else if (requestCode == IMAGE_REQUEST && data.getData() != null) {
            // The content URI's text is passed as the argument, inside single quotes.
            webView.evaluateJavascript("javascript:setFoodImage('" + data.getData() + "')", null);
        }
    }
}
