package com.garrivia.crockpotrecipes.Activities;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import data.store.CacheStore;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static boolean deepLinkActive = false;
    public static int retryCount = 0;
    Tracker tracker;
    CredentialRequest credentialRequest;
    private TextToSpeech textToSpeech;
    public FavouriteSyncTask loadTask;
    public AppController appHelper;
    public GoogleApiClient googleApiClient;
    public Credential credential = null;
    boolean isCredentialRequested = false;
    public FloatingActionButton fab;
    public NavigationView navigationView;
    boolean exitConfirmed = false;
    boolean cookingModeActive = false;
    public com.google.firebase.a.a_2 analytics;
    public IInAppBillingService adHelper;
    public FavouriteSyncTask favouriteSyncTask;
    ArrayList<i> suggestions = null;
    String lastDeepLink = "";
    public CacheStore cacheStore;


    public void trySilentSignIn() {
        try {
            if (credential != null) {
                String type = credential.getAccountType();
                if (type != null && type.equals(IdentityProviders.GOOGLE)) {
                    try {
                        googleApiClient.stopAutoManage(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope(Scopes.PLUS_LOGIN)).requestEmail();
                    if (credential.getId() != null) {
                        builder.setAccountName(credential.getId());
                    }
                    if (googleApiClient != null) {
                        googleApiClient.stopAutoManage(this);
                    }


                    googleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .enableAutoManage(this, this)
                            .addApi(Auth.CREDENTIALS_API)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, builder.build())
                            .addApi(AppInvite.API)
                            .addApi(AppIndex.APP_INDEX_API)
                            .addConnectionCallbacks(this)
                            .build();

                    OptionalPendingResult<GoogleSignInResult> opr =
                            Auth.GoogleSignInApi.silentSignIn(googleApiClient);
                    try {
                        if (opr.isDone()) {
                            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
                            // and the GoogleSignInResult will be available instantly.
                            Log.d("MainActivity", "Got cached sign-in");
                            GoogleSignInResult signInResult = opr.get();
                            handleSignInResult(signInResult);
                        } else {
                            // Otherwise the silent sign-in completes asynchronously.
                            Log.d("MainActivity", "non cached ");
                            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                                @Override
                                public void onResult(GoogleSignInResult googleSignInResult) {
                                    try {
                                        handleSignInResult(googleSignInResult);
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestCredentials() {
        try {
            credentialRequest = new CredentialRequest.Builder()
                    .setAccountTypes(IdentityProviders.GOOGLE)
                    .build();

            Auth.CredentialsApi.request(googleApiClient, credentialRequest).setResultCallback(
                    new ResultCallback<CredentialRequestResult>() {
                        @Override
                        public void onResult(CredentialRequestResult credentialRequestResult) {
                            try {
                                if (credentialRequestResult.getStatus().isSuccess()) {
                                    credential = credentialRequestResult.getCredential();
                                    Log.e("onCredentialRetrieved()", "from smartlogin");

                                    trySilentSignIn();
                                }
                                else {
                                    handleStatus(credentialRequestResult.getStatus());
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

    public void showHintPicker() {
        try {
            cookingModeActive = true;
            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(new CredentialPickerConfig.Builder()
                            .setShowCancelButton(true)
                            .build())
                    .setAccountTypes(IdentityProviders.GOOGLE)
                    .build();

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    googleApiClient, hintRequest);
            try {
                startIntentSenderForResult(intent.getIntentSender(), 23411, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.e("MainActivity", "Could not start hint picker Intent", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void initTextToSpeech() {
        try {
            textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        } catch (Exception e) {
            // fall back to the default engine
            try {
                textToSpeech = new TextToSpeech(this, this);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    public class SubscriptionPriceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ArrayList<String> moreSkus = new ArrayList<String>();
                moreSkus.add(AppController.monthlyProductId);
                moreSkus.add(AppController.annualProductId);
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", moreSkus);
                Bundle skuDetails =
                        adHelper.getSkuDetails(3, getPackageName(),
                                "subs", querySkus);
                int responseCode = skuDetails.getInt("RESPONSE_CODE");

                if (responseCode == 0) {
                    ArrayList<String> responseList
                            = skuDetails.getStringArrayList("DETAILS_LIST");

                    for (String thisResponse : responseList) {
                        try {
                            JSONObject object = new JSONObject(thisResponse);
                            String sku = object.getString("productId");
                            String price = object.getString("price");
                            if (sku.equals(AppController.monthlyProductId)) {
                                AppController.monthlyPrice = price;
                                AppController.preferences.edit().putString("monthlyPrice", price).apply();

                            } else if (sku.equals(AppController.annualProductId)) {
                                AppController.annualPrice = price;
                                AppController.preferences.edit().putString("annualPrice", price).apply();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                refreshState();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setupNavigationMenu();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
        }
    }


    public class UrlFetchTask extends AsyncTask<Void, Void, Void> {
        final String url;

        public UrlFetchTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... params) {
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }


        protected void onPostExecute(Void result) {
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        }
    }

    public class ServerPingTask extends AsyncTask<Void, Void, Void> {


        String queryParam;

        public ServerPingTask(String queryParam) {
            this.queryParam = queryParam;
        }

        @Override
        protected void onPreExecute() {
            if (appHelper == null) {
                appHelper = new AppController(MainActivity.this, tracker);
            }
        }

        protected Void doInBackground(Void... params) {
            // server endpoint is kept Base64-encoded
            String url = new String(
                    android.util.Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA="
                            , Base64.DEFAULT)
            );

            url += queryParam;
            url += appHelper.getUrlParams();
            url += "&devicetype=" + getString(R.string.screen_type);
            appHelper.getHttpClient().get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (queryParam != null && queryParam.equals("?type=newApp")) {
                        try {
                            String data = new String(responseBody);
                            JSONObject object = new JSONObject(data);
                            String userId = object.getString("_id");
                            AppController.saveUserId(userId);
                        } catch (Exception e) {
                            AppController.saveUserId("default");
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {


                }
            });


            return null;
        }



        protected void onPostExecute(Void result) {
            try {
                if (queryParam != null) {
                    if (queryParam.equals("?type=newApp") && !AppController.isNewUser()) {
                        showFirstRunLanguage();
                    }
                    if (queryParam.contains("type=premium")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(true);
                        builder.setTitle(R.string.welcome_premium);
                        builder.setMessage(R.string.welcome_premium_message);
                        // restart the activity so the premium state is applied
                        builder.setPositiveButton(getString(R.string.ok_button),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                        intent.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                        intent.putExtra("target", "none");
                                        finish();
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
