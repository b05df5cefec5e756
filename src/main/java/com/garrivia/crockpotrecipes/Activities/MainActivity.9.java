package com.garrivia.crockpotrecipes.Activities;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.h;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.ui.AppState;
import com.garrivia.crockpotrecipes.ui.HomeFragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static boolean deepLinkActive = false;
    public static int retryCount = 0;
    public static int loadCount = 0;
    ImageLoader imageLoader = null;
    ArrayList<i> searchSuggestions = null;
    com.google.android.gms.analytics.Tracker tracker;
    public AppController appHelper;
    public d.a.f cacheStore;
    public com.a.a.a.a_2 adHelper;
    public SearchView searchView;
    public FloatingActionButton fabSecondary = null;
    public GoogleApiClient googleApiClient;
    public FavouriteSyncTask loadTask;
    private CharSequence savedTitle;
    private TextToSpeech textToSpeech;
    public RecipeCategories backgroundTask;

    public AdSize adSize;
    h searchHelper;
    SignInButton signInButton = null;
    Button actionButton = null;
    LinearLayout layoutContainer = null;
    private FirebaseRemoteConfig remoteConfig;
    private static Context appContext = null;
    public com.google.firebase.a.a_2 analytics;

    public FloatingActionButton fab = null;

    public DrawerLayout drawerLayout;
    public AppBarLayout appBar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_grid, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            AppController.activityDestroyed = true;
            appHelper.recipeDb.closeWorking();
            appHelper.recipeDb.closeWorking();
            appHelper.responseCache.closeWorking();
            appHelper.offlineDatabase.closeWorking();
            AppState.running = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            appContext = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
        try {
            MainActivity.deepLinkActive = false;
            releaseAppContext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppState.callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
                textToSpeech = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        try {
            if (status == TextToSpeech.SUCCESS) {

                int result;
                try {
                    result = textToSpeech.setLanguage(Locale.getDefault());
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        result = textToSpeech.setLanguage(Locale.US);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

                try {
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    } else {

                        Log.e("TTS", "Initilization Success!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Log.e("TTS", "Initilization Failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatement = true;
        try {
            // Handle item selection
            switch (item.getItemId()) {
                case android.R.id.home:
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.action_search:
                    try {
                        showSearch(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    returnStatement = super.onOptionsItemSelected(item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStatement;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 331: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        try {
            if (appHelper == null) {
                appHelper = new AppController(MainActivity.this, tracker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appContext = MainActivity.this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {

        try {
            FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    public AlertDialog buildNoConnectionDialog() {
        return new AlertDialog.Builder(MainActivity.this)
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(getString(R.string.no_internet))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        boolean connected;
                        connected = AppController.isOnline(MainActivity.this, true);
                        if (!connected) {
                            buildNoConnectionDialog().show();
                        } else {
                            ServerPingTask appVersionCheckTask = new ServerPingTask("?type=newApp");
                            appVersionCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }

                    }
                })
                .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                })
                .create();
    }

    public void loadFeatures() {
        try {
            appHelper.getHttpClient().get((new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvaWFwLnBocD90eXBlPWZlYXR1cmVz", 0))) + appHelper.getUrlParams(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onSuccess(int responceCode, Header[] headers, byte[] responce) {
                    try {
                        if (responce != null) {
                            JSONObject jObj = new JSONObject(new String(responce));
                            String oneliner = jObj.getString("oneliner");
                            if (oneliner == null || oneliner.isEmpty() || oneliner.equals("none")) {
                                AppController.premiumOptionAvailable = false;
                                AppController.preferences.edit().putBoolean("cookbookPremiumOptionAvailable", false).apply();
                            } else {
                                AppController.premiumOptionAvailable = true;
                                AppController.preferences.edit().putBoolean("cookbookPremiumOptionAvailable", true).apply();
                            }

                            JSONArray featuresArray = jObj.getJSONArray("features");
                            ArrayList<String> imageUrls = new ArrayList<>();
                            ArrayList<String> titles = new ArrayList<>();
                            ArrayList<String> subtitles = new ArrayList<>();

                            for (int i = 0; i < featuresArray.length(); i++) {
                                JSONObject eachObj = featuresArray.getJSONObject(i);
                                imageUrls.add(eachObj.getString("img"));
                                imageLoader.loadImage(eachObj.getString("img"), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                                titles.add(eachObj.getString("text"));
                                subtitles.add(eachObj.getString("sub"));
                            }
                            JSONObject products = jObj.getJSONObject("ids");
                            try {
                                AppController.monthlyProductId = products.getString("month");
                                AppController.preferences.edit().putString("monthlyID", products.getString("month")).apply();
                                AppController.annualProductId = products.getString("year");
                                AppController.preferences.edit().putString("annualID", products.getString("year")).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (featuresArray.length() > 0) {
                                appHelper.responseCache.insertInappDetails(new String(responce), AppController.featuresCacheKey);
                            }
                            SubscriptionPriceTask priceTask = new SubscriptionPriceTask();
                            priceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responce, Throwable error) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchRemoteConfig() {
        try {
            long cacheExpiration = 3600; // 1 hour in seconds.
            // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.
            if (remoteConfig.c().getConfigSettings().a()) { //DEVELOPER_MODE
                cacheExpiration = 0;
            }
            //Fetch the remote config
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                try {
                                    // After config data is successfully fetched, it must be activated before newly fetched
                                    // values are returned.
                                    remoteConfig.b();
                                    int retry_count = 0;
                                    String img_url = null;
                                    try {
                                        retry_count = Integer.parseInt(remoteConfig.a("retry_limit"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        img_url = remoteConfig.a("invite_image_url");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        remoteConfig.a("enable_native_ad");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (retry_count != 0) {
                                        try {
                                            AppController.maxTrials = retry_count;
                                            AppController.preferences.edit().putInt("maxtrials", retry_count).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try {
                                        if (img_url != null && !img_url.isEmpty()) {
                                            AppController.inviteImageUrl = img_url;
                                            AppController.preferences.edit().putString("invite_imgurl", img_url).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendInvite() {
        try {
            Intent intent = new AppInviteInvitation.IntentBuilder("Invite your friends")
                    .setMessage("Found this awesome cooking app")
                    .setDeepLink(Uri.parse("http://cookbook.example/homepage"))
                    .setCustomImage(Uri.parse(AppController.inviteImageUrl))
                    .setCallToActionText("Download now")
                    .build();
            startActivityForResult(intent, 612);
            try {
                AppController.logEvent("AppInvite", "User clicked on app invite", AppController.tracker, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        savedTitle = title;
        if (b() != null) {
            b().a(savedTitle);
        }
    }

    public void checkReferral() {
        try {
            if (AppController.referralId.isEmpty()) {
                String id = (AppController.deviceId);
                appHelper.getHttpClient().get((new String(Base64.decode("aHR0cHM6Ly9jb29rYm9vay5haS9yZWZlcnJhbC9yZWZlcnJhbC5waHA=", 0))) + "?devid=" + id + "&generate" + appHelper.getUrlParams(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int responceCode, Header[] headers, byte[] responce) {
                        try {
                            String resultString = new String(responce);
                            JSONObject responceData = new JSONObject(resultString);
                            String toSave = responceData.getString("refKey");

                            if (toSave != null && !toSave.isEmpty()) {
                                AppController.preferences.edit().putString("referalid", toSave).apply();
                                AppController.referralId = toSave;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responce, Throwable error) {

                    }
                });
            } else if (!AppController.isPremium) {
                appHelper.getHttpClient().get((new String(Base64.decode("aHR0cHM6Ly9jb29rYm9vay5haS9yZWZlcnJhbC9yZWZlcnJhbC5waHA=", 0))) + "?check=" + AppController.referralId + appHelper.getUrlParams(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int responceCode, Header[] headers, byte[] responce) {
                        try {
                            String resultString = new String(responce);
                            JSONObject responceData = new JSONObject(resultString);

                            boolean showDialog = false;

                            try {
                                int currentInstalls = Integer.parseInt(responceData.getString("installs"));
                                int maxInstalls = responceData.getInt("installMax");

                                if (currentInstalls >= maxInstalls) {
                                    maxInstalls = maxInstalls + 10;
                                    if (currentInstalls >= maxInstalls) {
                                        AppController.referralPremium = true;
                                        AppController.preferences.edit().putBoolean("referalpremium", true).apply();
                                        AppController.preferences.edit().putString("referalpremiumvalidity", "01-01-2030").apply();
                                        showDialog = true;
                                        try {
                                            AppController.logEvent("Referral", "User got lifetime referral", AppController.tracker, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (AppController.referralValidity.equals("01-01-2011")) {
                                            AppController.referralPremium = true;
                                            AppController.preferences.edit().putBoolean("referalpremium", true).apply();
                                            Calendar now = Calendar.getInstance();
                                            now.add(Calendar.DAY_OF_MONTH, 30);
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                            String validDate = dateFormat.format(now.getTime());
                                            System.out.println("referal valid until date=>" + " " + validDate);
                                            AppController.preferences.edit().putString("referalpremiumvalidity", validDate).apply();
                                            showDialog = true;
                                            try {
                                                AppController.logEvent("Referral", "User got 1 month referral", AppController.tracker, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                    if (showDialog) {
                                        new AlertDialog.Builder(MainActivity.this)
                                                .setCancelable(false)
                                                .setTitle(R.string.welcome_premium)
                                                .setMessage(R.string.welcome_premium_message)
                                                .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(final DialogInterface dialog, final int which) {
                                                        try {
                                                            Intent i = new Intent(MainActivity.this, com.garrivia.crockpotrecipes.Activities.MainActivity.class);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            i.putExtra("target", "none");
                                                            finish();
                                                            startActivity(i);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).create().show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responce, Throwable error) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshFragment() {
        try {
            Fragment f = getSupportFragmentManager().a(R.id.frame_container);
            if (f instanceof HomeFragment) {
                try {
                    HomeFragment currentFragment = (HomeFragment) f;
                    currentFragment.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setupSearch() {
        try {
            try {
                if (searchHelper == null) {
                    searchHelper = new h(this);
                }
                searchHelper.a(5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (searchView != null) {
                    searchView.setHint(R.string.search_hint);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean a(String query) {
                            try {
                                searchRecipes(query, false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean b(String newText) {
                            try {
                                if (newText.trim().isEmpty()) {
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                    searchView.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
                        @Override
                        public boolean b() {
                            try {
                                if (cacheStore != null)
                                    cacheStore.a();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                try {
                                    fabSecondary.b();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!AppController.isOnline(MainActivity.this, true)) {
                                        showSnackbar(getString(R.string.go_online_to_search), false, null, null, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean a() {
                            return true;
                        }
                    });
                    searchView.setVoiceText(getString(R.string.speak_now));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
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

        protected Void fetchPage(Void... data) {
            appHelper.getSyncHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        protected void handleResult(Void result) {
        }

        @Override
        protected Void doInBackground(Void... data) {
            return fetchPage(data);
        }

        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {

            @Override
            public void onSuccess(int responceCode, Header[] headers, byte[] responce) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responce, Throwable error) {
            }

        }

    }

}
