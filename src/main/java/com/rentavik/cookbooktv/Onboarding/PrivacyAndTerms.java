/*
 * Shows the privacy policy or the terms of use in a JavaScript-enabled full-screen WebView,
 * choosing the page by which intent extra is present. Each link is the site page plus the
 * parameters from BaseValues, and it loads only while a network is connected; offline, a
 * retry/cancel dialog appears instead.
 */
package com.rentavik.cookbooktv.Onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.rentavik.cookbooktv.R;

public class PrivacyAndTerms extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_and_terms);


        Log.d("aefawef", "after cat num: privacy policy");
        try {

            WebView privacyAndTermsWebview = findViewById(R.id.privacyandtermsWebview);
            Intent receivedIntent = getIntent();


            privacyAndTermsWebview.getSettings().setJavaScriptEnabled(true);
            BaseValues mBaseValues = new BaseValues(PrivacyAndTerms.this);

            // The same parameter string is appended to both links.
            String urlParams = mBaseValues.getUrlParameters();
            String termsLink = "http://recipes.example/terms.php" + urlParams;
            String privacyLink = "http://recipes.example/privacy.php" + urlParams;


            // The extras are checked independently. If both are present, both loads start and the
            // terms page, requested second, replaces the privacy page.
            if (receivedIntent.getStringExtra("privacy") != null) {

                loadWebview(privacyAndTermsWebview, privacyLink, PrivacyAndTerms.this);

            }
            if (receivedIntent.getStringExtra("termsofuse") != null) {

                loadWebview(privacyAndTermsWebview, termsLink, PrivacyAndTerms.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the link only when online; otherwise it shows the retry/cancel dialog built below.
     */
    public void loadWebview(WebView playerWebView, String mLink, Context mContext) {
        Log.d("aefawefegg", "url: " + mLink);

        try {

            if (isOnline(mContext)) {
                playerWebView.loadUrl(mLink);
            } else {
                makeAndShowDialogBox(mContext, mLink, playerWebView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed connectivity query counts as online, so the load is attempted.
            return true;
        }

    }


    /**
     * Non-cancelable dialog: retry either loads the link or opens a new dialog, and cancel
     * finishes the activity. It returns null if building fails.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String link, final WebView playerWebview) {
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

                                if (isOnline(mContext)) {

                                    playerWebview.loadUrl(link);
                                } else {
                                    makeAndShowDialogBox(mContext, link, playerWebview).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })


                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // The cast requires the context to be an Activity; any exception
                                // is caught.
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
