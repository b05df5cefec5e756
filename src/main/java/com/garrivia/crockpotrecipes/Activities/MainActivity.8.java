package com.garrivia.crockpotrecipes.Activities;
import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.AnalyticsApplication;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.app.AppController;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static boolean deepLinkActive = false;
    public static int retryCount = 0;
    public static int loadCount = 0;
    private static Context appContext = null;
    Tracker tracker;
    CallbackManager callbackManager;
    private CharSequence savedTitle;
    private com.google.firebase.c.a_2 remoteConfig;
    public com.a.a.a.a_2 billingService;
    public d.a.f externalClient;
    public AppController appHelper;
    public FloatingActionButton fab;
    public FloatingActionButton fabSecondary;
    public SearchView searchView;
    public NavigationView navigationView;
    public FavouriteSyncTask favouriteSyncTask;
    public FavouriteSyncTask loadTask;
    public RecipeCategories backgroundTask;
    public AdSize rectangle;
    public com.google.firebase.a.a_2 analytics;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBar;
    public GoogleApiClient googleApiClient;
    public Toolbar toolbar = null;
    public Credential credential = null;
    boolean exitConfirmed = false;
    boolean cookingModeActive = false;
    InterstitialAd mInterstitialAd = null;
    int adShowCount = 0;
    String lastDeepLink = "";
    String userProfileQuery = null;
    ImageLoader imageLoader = null;
    SignInButton googleSignInButton = null;
    Dialog loginDialog = null;
    SignInButton signInButton = null;
    Button actionButton = null;
    boolean isAdShowing = false;
    ArrayList<String> excludedItems = null;
    ArrayList<i> searchItems = null;
    boolean hasTrackedInstall = false;

    public class UrlFetchTask extends AsyncTask<Void, Void, Void> {
        final String url;

        public UrlFetchTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            appHelper.getHttpClient().get(url, new SilentResponseHandler());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {}

        @Override
        protected void onPreExecute() {}

        // The server's answer is not used
        private class SilentResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main_design_new2);
        try {
            appContext = this;

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appBar = (AppBarLayout) findViewById(R.id.appbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initTextToSpeech();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        331);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            tracker = application.getTracker();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            analytics = com.google.firebase.a.a_2.a(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                    .requestEmail()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)

                    .addApi(AppInvite.API)
                    .addApi(AppIndex.APP_INDEX_API)
                    .addConnectionCallbacks(this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            remoteConfig = com.google.firebase.c.a_2.a();
            com.google.firebase.c.f remoteConfigSettings = new com.google.firebase.c.f.a_2()
                    .a(false).a();
            remoteConfig.a(remoteConfigSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appHelper = new AppController(getApplicationContext(), tracker);


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);


                Intent intentFavourites = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.recipe-site.example/favourites"));
                intentFavourites.setPackage(getPackageName());
                ShortcutInfo shortcutFav = new ShortcutInfo.Builder(this, "favourites")
                        .setShortLabel(getString(R.string.fav_tiles))
                        .setLongLabel(getString(R.string.favourites_label_long))
                        .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.fav_shortcutfeature))
                        .setIntent(intentFavourites)
                        .build();

                List<ShortcutInfo> shortcutList = new ArrayList<>();
                shortcutList.add(shortcutFav);
                Intent intentShoppingList = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.recipe-site.example/shoppinglist"));
                intentShoppingList.setPackage(getPackageName());
                ShortcutInfo shortcutShopping = new ShortcutInfo.Builder(this, "shoppinglist")
                        .setShortLabel(getString(R.string.shop_list_title))
                        .setLongLabel(getString(R.string.shopping_label_long))
                        .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.shoplist_shortcutfeature))
                        .setIntent(intentShoppingList)
                        .build();
                shortcutList.add(shortcutShopping);
                shortcutManager.setDynamicShortcuts(shortcutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getPackageName().equals("com.garrivia.cookbook") || AppController.billingEnabled) {
            try {
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                bindService(serviceIntent, billingServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (AppController.isPremium) {
                AppController.adsRemoved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            AppController.trackEvent("Active phone memmory", appHelper.availableMemory + " ", AppController.simcountry, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            FacebookSdk.sdkInitialize(getApplicationContext());

            AppEventsLogger.activateApp(this);
            callbackManager = CallbackManager.Factory.create();
            AccessTokenTracker fbTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                    if (currentAccessToken == null) {

                        try {
                            AppController.preferences.edit().putBoolean("logged_in", false).apply();
                            AppController.preferences.edit().putBoolean("fb_logged_in", false).apply();
                            appHelper.refreshUserState();

                            updateLoginUi(false);
                            if (googleSignInButton != null) {
                                googleSignInButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                            if (fragment instanceof ContentFragment) {
                                ((ContentFragment) fragment).onLoggedOut();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };

            fbTracker.startTracking();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {

                    try {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                        if (fragment instanceof ContentFragment) {
                            try {
                                ((ContentFragment) fragment).onLoggedIn(true, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!AppController.preferences.getBoolean("fb_logged_in", false)) {

                            try {

                                AppController.preferences.edit().putBoolean("fb_logged_in", true).apply();
                                AppController.preferences.edit().putBoolean("logged_in", true).apply();
                                appHelper.refreshUserState();
                                if (loginDialog != null && loginDialog.isShowing()) {
                                    loginDialog.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject object,
                                                GraphResponse response) {
                                            try {

                                                if (response.getError() == null) {

                                                    userProfileQuery = "";
                                                    String name = "";
                                                    try {
                                                        name = object.getString("name");
                                                        userProfileQuery += "?username=" + URLEncoder.encode(name);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        name = "";
                                                    }
                                                    try {
                                                        String firstName = object.getString("name");
                                                        userProfileQuery += "&firstname=" + URLEncoder.encode(firstName);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        String birthday = object.getString("birthday");
                                                        userProfileQuery += "&birthday=" + URLEncoder.encode(birthday);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    String email = "";
                                                    try {
                                                        email = object.getString("email");
                                                        userProfileQuery += "&platform_email=" + URLEncoder.encode(email);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        email = "";
                                                    }
                                                    String id = "";
                                                    try {
                                                        id = object.getString("id");
                                                        userProfileQuery += "&ID=" + URLEncoder.encode(id);
                                                    } catch (Exception e) {
                                                        id = "";
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        String gender = object.getString("gender");
                                                        userProfileQuery += "&gender=" + URLEncoder.encode(gender);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        JSONObject location = object.getJSONObject("location");
                                                        String locationName = location.getString("name");
                                                        userProfileQuery += "&location=" + URLEncoder.encode(locationName);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (appHelper == null) {

                                                        appHelper = new AppController(getApplicationContext(), tracker);
                                                    }
                                                    userProfileQuery += "&platform=Facebook" + appHelper.getUrlParams();
                                                    // Report the Facebook sign-up to the server
                                                    String URL = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT)) + userProfileQuery + "&type=signup" + appHelper.getUrlParams();
                                                    new UrlFetchTask(URL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    String refID = "";
                                                    appHelper.saveUserProfile(name, email, "https://graph.facebook.com/" + id + "/picture?type=large", refID);

                                                    Toast.makeText(getApplicationContext(), "Signed in as " + name, Toast.LENGTH_LONG).show();
                                                    appHelper.refreshUserState();
                                                    updateLoginUi(true);
                                                }


                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        }


                                    });

                            Bundle parameters = new Bundle();
                            parameters.putString(
                                    "fields",
                                    "id,name,email,gender,birthday,location"
                            );
                            request.setParameters(parameters);
                            request.executeAsync();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppController.isNewSession) {

            try {
                if (AppController.language.toLowerCase().contains("en") || AppController.language.toLowerCase().contains("ar")) {
                    Configuration config = new Configuration();
                    config.locale = Locale.getDefault();
                    getApplicationContext().getResources().updateConfiguration(config, null);
                } else {
                    Locale locale = new Locale(AppController.language);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getApplicationContext().getResources().updateConfiguration(config, null);
                }

                try {
                    Bundle params = new Bundle();
                    params.putString("simCountry", AppController.simcountry);


                    analytics.a("app_open", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        try {
            searchView = (SearchView) findViewById(R.id.searchView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fab = (FloatingActionButton) findViewById(R.id.main_fab);
        try {
            fabSecondary = (FloatingActionButton) findViewById(R.id.main_fab_voice);


            fabSecondary.b();


            if (AppController.adsRemoved || AppController.hideBannerAd) {
                try {
                    int marginInDp = 16;
                    float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            marginInDp, getResources().getDisplayMetrics());
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabSecondary.getLayoutParams();

                    params.setMargins(0, 0, Math.round(pixels), Math.round(pixels));
                    fabSecondary.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        excludedItems = new ArrayList<>();

        setSupportActionBar(toolbar);

        try {

            AppController.trackEvent("MainActivity", "Main Activity loaded", "", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float dpHeight = (displayMetrics.widthPixels) / displayMetrics.density;
            int deviceWidth = Math.round(dpHeight);
            int requiredAdwidth = deviceWidth / 2;
            rectangle = new AdSize(requiredAdwidth - 15, 300 - 30);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (b() != null) {
                b().a(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        favouriteSyncTask = new FavouriteSyncTask();

        loadTask = new FavouriteSyncTask();

        backgroundTask = new RecipeCategories();


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        try {
            searchView.setHint(getString(R.string.search_hint));

            if (!AppController.language.equals("en")) {
                searchView.setVoice(false);
            }


            searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
                @Override
                public void a() {
                    try {
                        openNavigationDrawer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            setupSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appHelper.refreshUserState();
        try {
            if (imageLoader == null) {
                imageLoader = ImageLoader.getInstance();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        savedTitle = getTitle();
        if (!AppController.isInitialized()) {
            AppController.initialize();
        }

        if (!AppController.adsRemoved && AppController.launchCount != 1) {

            try {
                mInterstitialAd = new InterstitialAd(appContext);
                mInterstitialAd.setAdUnitId(getString(R.string.inter_admob_id));
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        try {
                            isAdShowing = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requestNewInterstitial();

                    }

                    @Override
                    public void onAdOpened() {
                        try {
                            isAdShowing = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onAdOpened();
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (getApplicationContext().getPackageName().equals("com.garrivia.fitberry") || getApplicationContext().getPackageName().equals("com.garrivia.crockpotrecipes")) {

                if (AppController.preferences.getBoolean("onboardingResetEnabled", true)) {

                    AppController.preferences.edit().putBoolean("onboardingResetEnabled", false).apply();
                    AppController.preferences.edit().putBoolean("onboarding", false).apply();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent myIntent = getIntent();

        String action = null;
        String activeDeepLink = null;
        try {
            action = myIntent.getAction();
            activeDeepLink = myIntent.getData() != null ? myIntent.getData().toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deepLinkURL = null;
        try {
            deepLinkURL = myIntent.hasExtra("deeplinkURL") ? myIntent.getStringExtra("deeplinkURL") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (action != null && activeDeepLink != null && !(activeDeepLink.equals(lastDeepLink))) {
            lastDeepLink = activeDeepLink;
            handleDeepLink(activeDeepLink, "", getSupportFragmentManager(), true);
        } else if (deepLinkURL != null && !deepLinkURL.isEmpty() && (deepLinkURL.toLowerCase().contains("recipe-site.example") || deepLinkURL.toLowerCase().contains("cookbook://app")) && !(deepLinkURL.equals(lastDeepLink))) {
            String tag = "";
            try {

                tag = myIntent.hasExtra("tag") ? myIntent.getStringExtra("tag") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (myIntent.hasExtra("message")) {
                    try {
                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        AppController.trackEvent("Push message opened", "Country- " + AppController.simcountry, "time - " + hour + " hrs", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {


                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        AppController.trackEvent("Push opened time", "time - " + hour + " hrs", "Country- " + AppController.simcountry, true);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppController.trackEvent("Push Notification", "url- " + deepLinkURL + " message- " + myIntent.getStringExtra("message"), "Country- " + AppController.simcountry, true);

                    try {
                        if (AppController.networkType != null && (AppController.networkType.contains("wifi") || AppController.networkType.contains("4G"))) {
                            String fetchHome = AppController.preferences.getString("fetchhome", "false");

                            if (fetchHome != null && fetchHome.equals("true")) {
                                fetchHomeData(this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastDeepLink = deepLinkURL;
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(getIntent().getIntExtra("notifyID", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            handleDeepLink(deepLinkURL, tag, getSupportFragmentManager(), true);
        } else if (!(AppController.homeConfig == null || AppController.homeConfig.isEmpty() || AppController.homeConfig.equals("default")) || AppController.hasHomeData()) {
            if (!AppController.preferences.getBoolean("onboarding", false)) {
                ContentFragment fragment = new ContentFragment();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.b(R.id.frame_container, fragment, getString(R.string.title_home));
                fragmentTransaction.b();
            } else {
                HomeFragment fragment = new HomeFragment();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.b(R.id.frame_container, fragment, getString(R.string.title_home));
                fragmentTransaction.b();

                if ((AppController.homeConfig == null || AppController.homeConfig.isEmpty() || AppController.homeConfig.equals("default")) && AppController.isOnline(this, true)) {
                    new ServerPingTask("?type=newApp").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if ((AppController.launchCount == 2 || AppController.launchCount == 5 || AppController.launchCount == 7) && !AppController.isInitialized()) {

                    openNavigationDrawer();
                } else if (!AppController.isLoggedIn && AppController.signUpPromptCount < 3 && (AppController.launchCount == 4 || AppController.launchCount == 10 || AppController.launchCount == 16 || AppController.launchCount == 13) && !AppController.isInitialized() && AppController.launchCount > 2) {
                    showSignUpFragment();
                } else if (AppController.isLoggedIn && AppController.welcomeCount == 0 && AppController.isNewSession) {
                    int randomNum = (new Random()).nextInt(3);
                    if (randomNum == 1) {
                        try {

                            if (AppController.userName != null && !(AppController.userName.equals(""))) {
                                final String userName = AppController.userName;
                                Snackbar.make(fab, getString(R.string.welcome_back_user) + " " + userName + ".", Snackbar.LENGTH_SHORT).b();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }
                if (!hasTrackedInstall) {
                    new SuggestionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                }
            }
        } else {
            if (AppController.isOnline(this, true)) {
                new ServerPingTask("?type=newApp").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                Dialog dialog = buildNoConnectionDialog();
                dialog.show();
            }
        }
        try {
            if (AppController.isOnline(getApplicationContext(), true)) {
                if (AppController.isNewSession && AppController.isAppUpdated()) {

                    new ServerPingTask("?type=updated").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                } else if (AppController.isLanguageChanged()) {


                    new ServerPingTask("?type=changeLanguage").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getPackageName().equals("com.garrivia.cookbook") || AppController.billingEnabled) {
                checkPurchases();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (AppController.isPremium) {
                AppController.adsRemoved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (navigationView != null) {
                setupNavigationMenu();


            }
            navigationView.c(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeNavigationDrawer();
                    showSignUpFragment();

                }
            });
            try {
                if (AppController.isLoggedIn) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateLoginUi(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


}
