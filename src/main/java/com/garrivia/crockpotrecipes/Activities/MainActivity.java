package com.garrivia.crockpotrecipes.Activities;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.b.ac;
import android.support.v4.b.q;
import android.support.v4.b.v;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.h;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends android.support.v7.app.c_2
        implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static boolean isInitialized = false;
    public static int retryCount = 0, loadCount = 0;
    static int deepLinkDepth = 0;
    static int adsShownCount = 0;
    private static Context appContext = null;
    public com.a.a.a.a_2 billingService;
    public d.a.f externalSdk;
    public AppController appHelper;
    public FloatingActionButton fab;
    public FloatingActionButton fabSecondary;
    public NavigationView navigationView;
    public GoogleApiClient googleApiClient;
    public boolean isReady = false;
    public Toolbar toolbar = null;
    public Credential credential = null;
    boolean isCredentialRequested = false;
    boolean exitConfirmed = false;
    boolean cookingModeActive = false;
    InterstitialAd interstitialAd = null;
    int adRetryCount = 0;
    String lastDeepLink = "";
    String userProfileQuery = null;
    CredentialRequest credentialRequest;
    ImageLoader imageLoader = null;
    SignInButton googleSignInButton = null;
    CallbackManager callbackManager;
    Dialog loginDialog = null;
    ImageView iconView = null;
    TextView subtitleText = null;
    TextView titleText = null;
    SignInButton signInButton = null;
    Button actionButton = null;
    boolean isAdShowing = false;
    LinearLayout layoutContainer = null;
    ArrayList<String> excludedItems = null;
    ArrayList<i> suggestions = null;
    public SearchView searchView;
    boolean hasTrackedInstall = false;
    Tracker tracker;
    ArrayList<String> searchItems;
    h searchHelper;
    private TextToSpeech textToSpeech;
    private ActionBarDrawerToggle drawerToggle;
    private CharSequence savedTitle;
    private com.google.firebase.c.a_2 remoteConfig;
    public MainActivity.BackgroundTask backgroundTask;
    public MainActivity.BackgroundTask pendingTask;
    public FavouriteSyncTask favouriteSyncTask;
    public AdSize adSize;
    public com.google.firebase.a.a_2 analytics;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBar;
    private void requestInterstitial() {
        if (!AppController.isPremium && !interstitialAd.isLoaded()
                && !interstitialAd.isLoading())
            try {
                AdRequest adRequest_local = new AdRequest.Builder()
                        .addTestDevice("B65E0FCC3F509731222CC2D5D310F060")
                        .addTestDevice("832C2B9D8AA8ECB6A2590A50BE97FEFD")
                        .addTestDevice("179112BA35838C8BCEE8AB872DD52ADD")
                        .addTestDevice("567F2552E858C7847A1BB65A7B2C28C9")
                        .addTestDevice("4A4C3AE335A745AD3483CDA1D6B65E37")
                        .addTestDevice("ED41449328AFB68C61C1AE003FDAA8F7")
                        .addTestDevice("42643BD134BD10555171BA29BA1F1E1")
                        .addTestDevice("BA47E88F3C68F1F8FFAAEEAF844B2189")
                        .addTestDevice("87B79949E01F09689C727EE74289BA9E")
                        .build();
                interstitialAd.loadAd(adRequest_local);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainActivity.this.billingService = com.a.a.a.a_2.a_3.a(service);

            try {
                MainActivity.this.loadFeatures();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MainActivity.this.billingService = null;
        }
    };

    private void restorePurchases() {
        boolean restoredPremium = false;
        try {
            Bundle ownedItems = billingService.a(3, getPackageName(), "subs", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);
                    try {
                        if (sku != null && !sku.isEmpty()) {
                            if (sku.contains("monthly")) {
                                AppController.isPremium = true;
                                AppController.preferences.edit().putBoolean("cookbookPremiumTest", true).apply();
                            } else if (sku != null && !sku.isEmpty() && (sku.contains("annual") || sku.contains("yearly"))) {
                                AppController.isPremium = true;
                                AppController.preferences.edit().putBoolean("cookbookPremiumTest", true).apply();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AppController.isPremium = true;
                        AppController.preferences.edit().putBoolean("cookbookPremiumTest", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AppController.trackEvent("Premium user open the app", AppController.simcountry, AppController.eventLabel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    restoredPremium = true;
                }
                if (!restoredPremium) {
                    AppController.isPremium = false;
                    AppController.preferences.edit().putBoolean("cookbookPremiumTest", false).apply();
                    try {
                        analytics.a("premiumUser", "false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        analytics.a("premiumUser", "true");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (AppController.premiumOverride) AppController.isPremium = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCookies(Context context) {
        try {
            // CookieSyncManager is used to synchronize the browser cookie store between RAM and permanent storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
                android.webkit.CookieManager.getInstance().flush();
            } else {
                android.webkit.CookieSyncManager cookieSyncMngr = android.webkit.CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareTextToApps(Context ctx, String shareData) {
        try {
            Resources resources = ctx.getResources();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            final PackageManager pm = ctx.getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

            for (int i = 0; i < matches.size(); i++) {
                ResolveInfo info = matches.get(i);
                String packageName = info.activityInfo.packageName;
                if (packageName.contains("garrivia") || packageName.contains("translate") || packageName.contains("nfc"))
                    continue;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                if (packageName.contains("facebook") || packageName.contains("twitter")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareData);
                } else if (packageName.contains("android.apps.inbox") || packageName.contains("android.gm")) {
                    intent.setAction(Intent.ACTION_SEND);

                    intent.putExtra(Intent.EXTRA_TEXT, shareData);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                    intent.setType("message/rfc822");
                } else {
                    try {
                        intent.setType("text/plain");
                    } catch (Exception e) {
                        intent.setType("text/plain");
                        e.printStackTrace();
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, shareData);
                }

                if (packageName.contains("bluetooth"))
                    intentList.add(0, new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
                else if (intentList.size() > 0 && (packageName.contains("messaging")
                        || packageName.contains("whatsapp") || packageName.contains("android.talk") || packageName.contains("com.facebook.orca") || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike") || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk")))
                    intentList.add(1, new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
                else
                    intentList.add(new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
            }

            Intent openInChooser = Intent.createChooser(intentList.get(0), resources.getString(R.string.share_Recipe));
            intentList.remove(0);

            LabeledIntent[] extraIntents = intentList.toArray(
                    new LabeledIntent[intentList.size()]);
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

            ctx.startActivity(openInChooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendToPackage(Context context, String pkg, String shareData) {
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareData);
            whatsappIntent.setType("text/plain");
            try {
                if (pkg.equals("share")) {
                    context.startActivity(Intent.createChooser(whatsappIntent, "Share Lune"));
                } else {
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.setPackage(pkg);
                    context.startActivity(whatsappIntent);
                }
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replaceFragment(q mFragmentHome,
                                       String fragmentName, v fragmentManager_local, boolean Backstack) {
        try {
            ac ft = fragmentManager_local.a();
            try {
                ft.a(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ft.b(R.id.frame_container, mFragmentHome, fragmentName);
            if (!Backstack || fragmentManager_local.d() != 0) {
                ft.a(fragmentName);
            }
            ft.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerGoogleUser(GoogleSignInAccount acct) {
        String platformEmail = "";
        try {
            // Get account information
            if (acct != null) {
                userProfileQuery = "";
                userProfileQuery += "?platform=Google";
                String personId = "";
                try {
                    personId = acct.getId();
                    userProfileQuery += ("&ID=" + URLEncoder.encode(personId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String personName = "";
                try {
                    personName = acct.getDisplayName();
                    userProfileQuery += ("&username=" + URLEncoder.encode(personName));
                    userProfileQuery += ("&firstname=" + URLEncoder.encode(personName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String personPhotoUrl = "";
                try {
                    personPhotoUrl = acct.getPhotoUrl().toString();
                    personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + 200;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    platformEmail = acct.getEmail();
                    userProfileQuery += ("&platform_email" + "=" + URLEncoder.encode(platformEmail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    userProfileQuery += ("&gender=" + URLEncoder.encode("unknown"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    userProfileQuery += ("&email" + "=" + URLEncoder.encode(AppController.userEmail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    userProfileQuery += ("&country=" + URLEncoder.encode(getResources().getConfiguration().locale.getCountry()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    userProfileQuery += ("&appname" + "=" + URLEncoder.encode(getPackageName())
                            + "&location" + "=" + AppController.simcountry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url_esp = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT));
                new UrlFetchTask(url_esp + userProfileQuery + "&type=signup" + appHelper.getUrlParams()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                appHelper.saveUserProfile(personName, platformEmail, personPhotoUrl, "");

                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                Toast.makeText(this, "Signed in as " + personName, Toast.LENGTH_LONG).show();
                appHelper.refreshUserState();
                updateLoginUi(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                try {
                    GoogleSignInAccount sign_in_account = result.getSignInAccount();
                    credential = new Credential.Builder(sign_in_account.getEmail())
                            .setAccountType(IdentityProviders.GOOGLE)
                            .setName(sign_in_account.getDisplayName())
                            .setProfilePictureUri(sign_in_account.getPhotoUrl())
                            .build();
                    // Save the credential using the SmartLock API
                    Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(
                            new ResultCallback<com.google.android.gms.common.api.Status>() {
                                @Override
                                public void onResult(com.google.android.gms.common.api.Status status) {
                                    try {
                                        if (status.isSuccess()) {
                                            Log.d("MainActivity", "SAVE: OK");
                                        } else {
                                            if (status.hasResolution()) {
                                                try {
                                                    // Try to resolve the save request. This will prompt the user if
                                                    // the credential is new.
                                                    status.startResolutionForResult(MainActivity.this, 23511);
                                                } catch (IntentSender.SendIntentException e) {
                                                    // Could not resolve the request
                                                    Log.e("MainActivity", "STATUS: Failed to send resolution.", e);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleLoadingView(true);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                AppController.preferences.edit().putBoolean("logged_in", true).apply();
                AppController.preferences.edit().putBoolean("google_logged_in", true).apply();
                appHelper.refreshUserState();
                try {
                    q currentFragment = getSupportFragmentManager().a(R.id.frame_container);
                    if (currentFragment instanceof ContentFragment) {
                        ContentFragment contentFragment = (ContentFragment) currentFragment;
                        try {
                            contentFragment.updateLoginState(true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                registerGoogleUser(acct);
            } else {
                toggleLoadingView(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCredentialStatus(com.google.android.gms.common.api.Status status) {
        try {
            // Resolve the credential request, or fall back to the hint picker.
            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(this, 2311);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("MainActivity", "STATUS: Failed to send resolution.", e);
                }
            } else {
                Log.e("MainActivity", "STATUS: Unsuccessful credential request.");
                if (!cookingModeActive)
                    showHintPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteOfflineCategory(final Category category) {
        try {
            appHelper.offlineDatabase.openWritableWorking();
            appHelper.offlineDatabase.deleteCats(category.getDbname());
            appHelper.offlineDatabase.closeWorking();
            showSnackbar((category.getName() + " " + getString(R.string.has_been_deleted)), false, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppController.trackEvent("Offline", "Offline cat deleted", category.getDbname(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class UrlFetchTask extends AsyncTask<Void, Void, Void> {
        final String url;
        public UrlFetchTask(String url){
            this.url = url;
        }

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected Void doInBackground(Void... params){
            return fetchPage(params);
        }

        protected  Void fetchPage(Void[] params){
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
            }
        }
        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }


        protected void handleResult(Void result) {

        }

    }
}
