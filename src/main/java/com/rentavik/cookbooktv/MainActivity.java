/*
 * Home activity for the TV app. onCreate checks the static BaseValues.cookBkId. If that id is
 * missing, empty or "default" and a network is connected, it runs asyncRegistration, which sends a
 * delayed GET and stores the returned "_id". It then logs a homePageLoaded analytics event with
 * the saved language. Google sign-in goes from signIn to onActivityResult and then
 * handleSignInResult. updateUI stores the account fields in the package-named preferences file
 * that the other screens read, then builds a signup query from them.
 */
package com.rentavik.cookbooktv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.Language.LanguageActivity;
import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    SharedPreferences sharedPreferences;
    /**
     * Request code that links onActivityResult to the intent launched by signIn.
     */
    private static final int RC_SIGN_IN = 0;
    BaseValues mBaseValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Created before the cookBkId check, and used by asyncRegistration and updateUI to append
        // the shared URL parameters.
        mBaseValues = new BaseValues(MainActivity.this);

        // "default" is the value that the registration parse failure writes, so a failed
        // registration is attempted again on a later launch.
        if (BaseValues.cookBkId == null
                || BaseValues.cookBkId.isEmpty()
                || BaseValues.cookBkId.equals("default")) {
            // When offline, registration is skipped for this launch; nothing in this activity
            // tries again later.
            if (isOnline(MainActivity.this)) {
                new asyncRegistration("?type=newApp").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // Analytics failures are caught so that they cannot stop the home screen; the language
        // falls back to "en" when none is saved.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("language", sharedPreferences.getString("lang", "en"));
            bundle.putString("device", "Android TV");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
            firebaseAnalytics.logEvent("homePageLoaded", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the install with the backend. rType is the query prefix. "?type=newApp" makes the
     * response's id be stored and may redirect to language selection. Any value containing
     * "type=premium" shows a welcome dialog once the task completes.
     */
    public class asyncRegistration extends AsyncTask<Void, Void, Void> {
        String rType;

        public asyncRegistration(String rType) {
            this.rType = rType;
        }

        @Override
        protected void onPreExecute() {
            // Guarantees that mBaseValues exists before doInBackground calls append_UrlParameters
            // on it.
            try {
                if (mBaseValues == null)
                    mBaseValues = new BaseValues(MainActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The base URL is Base64-decoded, and rType supplies the '?' that starts the query;
            // the BaseValues parameters and the device type follow.
            String registerUrl = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT)) + rType;
            final String finalRegisterUrl = registerUrl + mBaseValues.append_UrlParameters() + "&devicetype=tvapp";

            // The request is posted to the main looper with a 100 ms delay, so doInBackground
            // returns at once. AsyncHttpClient does the network work, and its callbacks arrive on
            // the looper passed below.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                        // Inside the posted runnable, Looper.myLooper() is the main looper, so
                        // onSuccess and onFailure run on the UI thread.
                        asyncHttpClient.get(finalRegisterUrl, new AsyncHttpResponseHandler(Looper.myLooper()) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                if (rType != null && rType.equals("?type=newApp")) {
                                    try {
                                        Log.d("registedurl", new String(responseBody));
                                        // Expects a JSON object with an "_id" field. Any parse
                                        // error stores "default" instead, which makes onCreate
                                        // register again next launch.
                                        BaseValues.setCookBkId(new JSONObject(new String(responseBody)).getString("_id"));
                                    } catch (Exception e) {
                                        BaseValues.setCookBkId("default");
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // A failure is only logged and cookBkId stays as it was, so the
                                // next online launch repeats the request.
                                Log.d("registedurl", "NoNetwork: " + error.getMessage());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                Log.d("registedurl", "cookBkId: " + sharedPreferences.getString("cookBkId", "yesaa"));
                // A fresh registration with no language chosen replaces this activity with
                // LanguageActivity.
                if (rType != null && rType.equals("?type=newApp") && !BaseValues.isLanguageSet()) {
                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                    startActivity(intent);
                    finish();
                }
                // For example, "?type=premium&subscription=removeads" takes this branch and shows
                // a dialog that cannot be cancelled. "?type=premium" alone takes the else-if and
                // shows a dialog that can be cancelled.
                if (rType != null && rType.contains("type=premium") && rType.contains("subscription=removeads")) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setCancelable(false)
                            .setTitle(R.string.welcome_premium_IAP)
                            .setMessage(R.string.welcome_premium_message_IAP)
                            .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent(MainActivity.this, OnBoardingMainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("target", "none");
                                        // This activity finishes before the onboarding screen
                                        // starts; NEW_TASK with CLEAR_TOP starts it in a fresh
                                        // task state, with target "none".
                                        finish();
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create()
                            .show();
                } else if (rType != null && rType.contains("type=premium")) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setCancelable(true)
                            .setTitle(R.string.welcome_premium)
                            .setMessage(R.string.welcome_premium_message)
                            .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent(MainActivity.this, OnBoardingMainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("target", "none");
                                        finish();
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create()
                            .show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests email scope, builds a client for the sign-in API and launches its intent. The
     * result comes back to onActivityResult under RC_SIGN_IN.
     */
    public void signIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(MainActivity.this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Settings are shown whether sign-in succeeded or failed. The cast requires
            // main_browse_fragment to be a MainFragment.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)).showSettings();
        }
    }

    /**
     * getResult throws ApiException when sign-in failed. "signinsuccess" is written in both paths,
     * so it always reflects the latest attempt.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Toast.makeText(MainActivity.this, "Login success", Toast.LENGTH_SHORT).show();
            sharedPreferences.edit().putBoolean("signinsuccess", true).apply();
            updateUI(account);

        } catch (ApiException e) {
            Toast.makeText(MainActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
            sharedPreferences.edit().putBoolean("signinsuccess", false).apply();
        }
    }

    /**
     * A null account does nothing. Otherwise each field is written with its own apply, and a
     * missing photo is stored as an empty string rather than left at its old value.
     */
    public void updateUI(GoogleSignInAccount acct) {
        if (acct != null) {
            try {
                String personName = acct.getDisplayName();
                String personEmail = acct.getEmail();
                String personId = acct.getId();
                sharedPreferences.edit().putBoolean("signinsuccess", true).apply();
                sharedPreferences.edit().putString("personName", personName).apply();
                sharedPreferences.edit().putString("personEmail", personEmail).apply();
                sharedPreferences.edit().putString("personId", personId).apply();
                if (acct.getPhotoUrl() != null) {
                    sharedPreferences.edit().putString("personPhoto", acct.getPhotoUrl().toString()).apply();
                    Log.d("registedurl", "image url: " + acct.getPhotoUrl().toString());
                } else {
                    sharedPreferences.edit().putString("personPhoto", "").apply();
                    Log.d("registedurl", "no image url: ");
                }

                try {
                    String platform = "Google";
                    // Values are read back from preferences and UTF-8 URL-encoded so that spaces
                    // and symbols survive in the query; for example, "Ann Lee" becomes "Ann+Lee".
                    // The display name fills both username and firstname, and the email fills both
                    // email fields.
                    String personID = URLEncoder.encode(sharedPreferences.getString("personId", ""), "UTF-8");
                    String userName = URLEncoder.encode(sharedPreferences.getString("personName", ""), "UTF-8");
                    String userFirstName = URLEncoder.encode(sharedPreferences.getString("personName", ""), "UTF-8");
                    String platformEmail = URLEncoder.encode(sharedPreferences.getString("personEmail", ""), "UTF-8");
                    String userEmail = URLEncoder.encode(sharedPreferences.getString("personEmail", ""), "UTF-8");
                    // The country code comes from the current configuration locale, such as "US";
                    // it may be empty when the locale has no country.
                    String country = URLEncoder.encode(getResources().getConfiguration().locale.getCountry(), "UTF-8");

                    String signupUrl = "?platform=" + platform
                            + "&ID=" + personID
                            + "&username=" + userName
                            + "&firstname=" + userFirstName
                            + "&platform_email=" + platformEmail
                            + "&email=" + userEmail
                            + "&country=" + country
                            + mBaseValues.append_UrlParameters()
                            + "&type=signup";

                    // The encoded query is appended to the signup endpoint and the full URL is
                    // written to the log.
                    String registerUrl = "https://recipes-backend.example/api/user.php" + signupUrl;
                    Log.d("registedurl", "url is: " + registerUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when the active network reports connected and false when there is none. If
     * the service lookup throws, the initial true is returned.
     */
    public boolean isOnline(Context context) {
        boolean isAvailable = true;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            } else {

                isAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isAvailable;
    }

}
