/*
 * A full-screen sign-in screen that builds Google sign-in options asking for the user's email. It
 * also offers a WebView loader that checks connectivity first. When the device is offline,
 * loadWebview shows a dialog that cannot be dismissed by tapping outside it. Its Retry button
 * repeats the check and either loads the URL or opens a fresh dialog, while Cancel finishes the
 * hosting activity.
 */
package com.rentavik.cookbooktv.Signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.rentavik.cookbooktv.R;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SigninActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws, so the
        // no-title and full-screen setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_signin);

        // DEFAULT_SIGN_IN gives basic profile scopes, and requestEmail adds the email address to
        // what a sign-in would return.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
    }

    /**
     * Calls loadUrl only when isOnline reports a connection. Any exception, such as a null WebView
     * or a null dialog from makeAndShowDialogBox, is printed and swallowed here.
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
        // Starts as true, so if the connectivity lookup throws, the method reports online and the
        // caller still attempts the load.
        boolean is_Connected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all, so it counts the same as
            // a network that is present but not connected.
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
     * Returns null if building the dialog throws. In that case the show() call in loadWebview
     * throws and is caught there.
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
                                // Each failed retry builds and shows a new dialog, because the
                                // button click closes the current one.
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
                            // The cast assumes the context passed in is an Activity; a
                            // ClassCastException is caught and printed.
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
