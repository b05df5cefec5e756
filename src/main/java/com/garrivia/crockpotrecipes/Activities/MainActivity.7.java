package com.garrivia.crockpotrecipes.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import com.facebook.CallbackManager;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.OtherFragments.CookingFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.ListingFragment;
import com.garrivia.crockpotrecipes.fragments.ViewPagerFragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static boolean deepLinkActive = false;
    public static int retryCount = 0, loadCount = 0;
    static int deepLinkDepth = 0;
    private static Context appContext = null;
    public Toolbar toolbar = null;
    public FloatingActionButton fab, fabSecondary;
    public Credential credential = null;
    public DrawerLayout drawerLayout;
    public SearchView searchView;
    public BackgroundTask backgroundTask;
    public d.a.f cacheStore;
    public com.a.a.a.a_2 adHelper;
    public MainActivity.LoadTask loadTask;
    public AppController appHelper;
    public FirebaseAnalytics analytics;
    public LoadTask favouriteSyncTask;
    boolean exitConfirmed = false;
    boolean cookingModeActive = false;
    SignInButton signInButton = null;
    Button actionButton = null;
    CallbackManager callbackManager;
    ArrayList<String> excludedItems = null;
    ArrayList<i> searchSuggestions = null;
    private ActionBarDrawerToggle drawerToggle;

    public void loadSearchKeywords() {
        final int storedVersion = AppController.preferences.getInt("searchKeywordsVersion", 0);
        String s = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvc2VhcmNocHJlZGljdGlvbnMucGhw", Base64.DEFAULT)) + "?hversion=" + storedVersion + appHelper.getUrlParams();
        appHelper.getHttpClient().get(s, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    int hversion = jsonObject.getInt("hversion");
                    if (hversion != storedVersion) {
                        AppController.preferences.edit().putInt("searchKeywordsVersion", hversion).apply();
                        JSONArray jsonArray = jsonObject.getJSONArray("keys");
                        ArrayList<String> keywords = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            keywords.add(jsonArray.getString(i));
                        }
                        appHelper.searchHistoryDb.deleteAllSearchKeywords();
                        appHelper.searchHistoryDb.insertSearchKeywords(keywords);
                        if (keywords.size() != 0) {
                            new SuggestionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            switch (requestCode) {
                case 2198:
                    if (resultCode == RESULT_OK && intent != null) {
                        try {
                            List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            String spokenText = results.get(0);
                            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                            if (f != null) {
                                if (f instanceof CookingFragment) {
                                    ((CookingFragment) f).onVoiceResult(spokenText);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (requestCode == 23511 && resultCode == RESULT_OK) {
                try {
                    Log.d("MainActivity", "SAVE: OK");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (requestCode == 23411) {
                try {
                    if (resultCode == RESULT_OK) {
                        credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
                        Log.e("onCredentialRetrieved()", "from hint result");
                        trySilentSignIn();
                    } else {
                        Log.e("MainActivity", "Hint Read: NOT OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (requestCode == 2311) {
                try {
                    if (resultCode == RESULT_OK) {
                        credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
                        Log.e("onCredentialRetrieved()", "from read credentials");
                        trySilentSignIn();
                    } else {
                        Log.e("MainActivity", "Credential Read: NOT OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (requestCode == 4000 && resultCode == RESULT_OK) {
                try {
                    if (cacheStore != null) {
                        cacheStore.a();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && results.size() > 0) {
                        String spokenText = results.get(0);
                        if (!TextUtils.isEmpty(spokenText) && searchView != null) {
                            searchView.a(spokenText, true);
                            try {
                                AppController.trackEvent("Voice Search", spokenText, "Language- " + AppController.language
                                        + " Country- " + AppController.simcountry, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                handleSignInResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In-app purchase result: report it to the server and unlock premium
        if (requestCode == 1001) {
            try {
                int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                if (resultCode == RESULT_OK) {
                    try {
                        JSONObject jo = new JSONObject(purchaseData);
                        String productId = jo.getString("productId");
                        String purchaseToken = jo.getString("purchaseToken");

                        String orderId;
                        try {
                            orderId = jo.getString("orderId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            orderId = "unknown";
                        }
                        String purchaseState, productIdFinal = productId;
                        try {
                            purchaseState = jo.getString("purchaseState");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            purchaseState = "unknown";
                        }
                        String token = "?type=premium&subsciptionid=" + URLEncoder.encode(productId) + "&purchasetoken=" + URLEncoder.encode(purchaseToken)
                                + "&purchaseState=" + URLEncoder.encode(purchaseState) + "&orderId=" + URLEncoder.encode(orderId);
                        if (productIdFinal.contains("monthly")) {
                            token += "&subscription=monthly";
                        } else if (productIdFinal.contains("annual") || productIdFinal.contains("yearly")) {
                            token += "&subscription=yearly";
                        }

                        try {
                            String responseCodeEncoded = URLEncoder.encode(String.valueOf(responseCode));
                            token += "&responsecode=" + responseCodeEncoded;
                            String encodedSignature = URLEncoder.encode(dataSignature);
                            token += "&signature=" + encodedSignature;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new ServerPingTask(token).execute();

                        AppController.isPremium = true;
                        AppController.preferences.edit().putBoolean("cookbookPremiumTest", true).apply();
                        try {
                            AppController.trackEvent("User purchased premium", productIdFinal, AppController.simcountry + " " + AppController.eventLabel, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Bundle bundlePurchasePremium = new Bundle();
                            bundlePurchasePremium.putString("product_id", productIdFinal);
                            Long purchaseValueMicros = (long) 0;
                            try {
                                if (productIdFinal.contains("monthly")) {
                                    bundlePurchasePremium.putString("product_name", "monthly premium cookbook");
                                    purchaseValueMicros = Long.valueOf(AppController.monthlyPrice);
                                } else if (productIdFinal.contains("annual") || productIdFinal.contains("yearly")) {
                                    bundlePurchasePremium.putString("product_name", "yearly premium cookbook");
                                    purchaseValueMicros = Long.valueOf(AppController.annualPrice);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            bundlePurchasePremium.putLong("value", purchaseValueMicros);
                            bundlePurchasePremium.putLong("price", purchaseValueMicros);
                            bundlePurchasePremium.putString("currency", AppController.simcountry);
                            bundlePurchasePremium.putInt("quantity", 1);
                            analytics.logEvent("iap", bundlePurchasePremium);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestCode == 612 && resultCode == RESULT_OK) {
            try {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, intent);
                for (String id : ids) {
                    Bundle bundle = new Bundle();
                    bundle.putString("app_invitation_id", id);
                    bundle.putString("item_id", "http://app.example/home");
                    bundle.putString("content_type", "app_invite");
                    analytics.logEvent("share", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.g(GravityCompat.START)) {
                closeNavigationDrawer();
            } else {
                boolean navigateFragment = true;
                boolean handleBackInFragment = false;
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if (f instanceof ViewPagerFragment) {
                    try {
                        if (((ViewPagerFragment) f).viewPager.getCurrentItem() > 0) {
                            ((ViewPagerFragment) f).showPreviousPage();
                        } else {
                            super.onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onBackPressed();
                    }
                } else {
                    try {
                        try {
                            if (f instanceof CookingFragment) {
                                navigateFragment = ((CookingFragment) f).handleBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            navigateFragment = true;
                        }
                        // The fragment consumed the back press itself
                        if (!navigateFragment) {
                            return;
                        }
                        Fragment homeFrag = getSupportFragmentManager().findFragmentByTag(getString(R.string.title_home));
                        try {
                            if (f instanceof CookingFragment) {
                                handleBackInFragment = ((CookingFragment) f).cookingMode;
                                ((CookingFragment) f).cookingMode = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (f != null) {
                            if (f instanceof ListingFragment) {
                                if (ListingFragment.depth == 1) {
                                    ((ListingFragment) f).navigateUp();
                                    return;
                                }
                            }
                        }
                        if (deepLinkDepth == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0 && (homeFrag == null || !homeFrag.isVisible())) {
                            deepLinkDepth = 1;
                            try {
                                if (appContext == null) {
                                    appContext = this;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            backToHome2();
                        } else {
                            if (handleBackInFragment) {
                                try {
                                    new AlertDialog.Builder(this)
                                            .setCancelable(false)
                                            .setMessage(R.string.exit_cooking_mode)
                                            .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        onBackPressed();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        dialog.cancel();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .create().show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e("exit", "Normal Exit");
                                try {
                                    if (AppController.showExitDialog && !AppController.isPremium && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                        if (exitConfirmed) {
                                            try {
                                                super.onBackPressed();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                exitConfirmed = true;
                                                new AlertDialog.Builder(this)
                                                        .setCancelable(false)
                                                        .setMessage(R.string.sure_to_exit)
                                                        .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                try {
                                                                    onBackPressed();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                try {
                                                                    dialog.cancel();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        })
                                                        .create().show();
                                                try {
                                                    showInterstitial("exit");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        super.onBackPressed();
                                    }
                                } catch (Exception e) {
                                    try {
                                        super.onBackPressed();
                                        e.printStackTrace();
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        try {
                            super.onBackPressed();
                        } catch (Exception eee) {
                            eee.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            try {
                super.onBackPressed();
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            drawerToggle.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            showSnackbar("Failed to connect to Google services", false, null, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BackgroundRequestTask extends AsyncTask<Void, Void, Void> {
        final String url;

        public BackgroundRequestTask(String str) {
            url = str;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            appHelper.getSyncHttpClient().get(url, new EmptyResponseHandler());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }

        // The response of this request is ignored
        private class EmptyResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }
        }
    }

}
