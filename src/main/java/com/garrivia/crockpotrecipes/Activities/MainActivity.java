/*
 * Hosts the app's one-activity shell: a single container view (frame_container) whose fragment is
 * swapped by the navigation drawer, the search bar, the splash dialog and, above all, the static
 * router handleDeepLink, which maps site-host URL paths to screens, shares, downloads, purchases
 * or speech. onCreate wires the services in a fixed order (speech, analytics, the Google client,
 * billing, Facebook login, ads, search) and then picks the first screen from the launch intent,
 * stored user state or a first-run server ping. The static appContext lets static helpers reach
 * the live instance, and static counters pace interstitials and back navigation. Network callbacks
 * write into appHelper's recipe, offline, cache and search-history stores and then refresh the
 * visible fragment. onActivityResult sends each result back out by its request code.
 */
package com.garrivia.crockpotrecipes.Activities;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.vending.billing.IInAppBillingService;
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
import com.flurry.android.FlurryAgent;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.AnalyticsApplication;
import com.garrivia.crockpotrecipes.OtherFragments.CookingFragment;
import com.garrivia.crockpotrecipes.OtherFragments.GatedReviewFragment;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.OtherFragments.PrivacyPolicyFragment;
import com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment;
import com.garrivia.crockpotrecipes.OtherFragments.WebFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.CategoryListFragment;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.fragments.LanguageFragment;
import com.garrivia.crockpotrecipes.fragments.ListingFragment;
import com.garrivia.crockpotrecipes.fragments.OnboardingFragment;
import com.garrivia.crockpotrecipes.fragments.PremiumFragment;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.garrivia.crockpotrecipes.fragments.ViewPagerFragment;
import com.garrivia.crockpotrecipes.imageSubmission.ImageSubmissionFragment;
import com.garrivia.crockpotrecipes.ui.AppState;
import com.garrivia.crockpotrecipes.utils.Constants;
import com.garrivia.crockpotrecipes.utils.DeepLinkPatterns;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lapism.searchview.database.SearchHistoryTable;
import com.lapism.searchview.widget.SearchAdapter;
import com.lapism.searchview.widget.SearchItem;
import com.lapism.searchview.widget.SearchView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces so the instance can pass itself to the text-to-speech
 * engine (onInit) and to the Google API client (connection callbacks and failure listener). Every
 * field below is per instance except the static ones, which outlive any single activity and are
 * shared with the static helpers.
 */
public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static boolean isInitialized = false;
    /**
     * Reset to false in onDestroy together with the static context. Nothing in this class sets it
     * true.
     */
    public static boolean deepLinkActive = false;
    /**
     * Set true by showInterstitial only after an interstitial has actually been shown, so it
     * records that the user saw at least one ad.
     */
    public static boolean isPremiumTest = false;
    // set by the recipe screens' listeners (chickenfree callers) when a list has to be reloaded
    public static boolean refreshRecipes = false;
    public static boolean refreshCollections = false;
    public static boolean mealPlanUpdated = false;
    /**
     * Root drawer layout. setActionBarVisible searches it for the two panel views, so it has to be
     * set in onCreate before any panel toggling.
     */
    public View contentView;
    /**
     * Click counter for maybeShowInterstitial. It grows by one per call while ads are enabled and
     * returns to 0 when it reaches AppController.common_click_counter. The alt path also resets
     * it, so the two counters never fire back to back.
     */
    public static int retryCount = 0;
    /**
     * Counterpart counter for maybeShowInterstitialAlt, compared with common_alt_click_counter.
     * The main path resets it whenever that path fires.
     */
    public static int loadCount = 0;
    /**
     * Back-navigation guard. handleDeepLink and searchRecipes reset it to 0, and onBackPressed
     * sets it to 1 just before sending the user home. A second back press at an empty stack
     * therefore exits instead of looping home again.
     */
    static int deepLinkDepth = 0;
    /**
     * Counts interstitials and premium substitutes shown during this process's life. It is static,
     * so it survives the activity being recreated.
     */
    static int adsShownCount = 0;
    /**
     * Static handle on the live instance, used by the static router and helpers that need an
     * activity. onCreate and onResume set it, and onDestroy clears it. Any helper that casts it
     * while it is null throws inside its own try and does nothing.
     */
    private static Context appContext = null;
    /**
     * Null until the billing service connects, and null again after a disconnect.
     * restorePurchases, launchPurchaseFlow and SubscriptionPriceTask all use it inside try blocks,
     * so with null they do nothing.
     */
    public IInAppBillingService billingService;
    /**
     * The search tutorial overlay. It is cleaned up when the overlay is tapped, when search opens,
     * and after a voice-search result (request 4000).
     */
    public TourGuide tourGuide;
    /**
     * Shared access to the databases and HTTP clients. onCreate creates it. onResume,
     * ServerPingTask and the Facebook profile callback recreate it when they find it null.
     */
    public AppController appHelper;
    public FloatingActionButton fab;
    public FloatingActionButton fabSecondary;
    public NavigationView navigationView;
    /**
     * Built in onCreate with auto-management bound to this activity. trySilentSignIn replaces it
     * with a client that names the account. Every Google sign-in, credential and invite call goes
     * through the current value.
     */
    public GoogleApiClient googleApiClient;
    public boolean isReady = false;
    public Toolbar toolbar = null;
    /**
     * The Google credential that silent sign-in uses. It comes from the credential store, the
     * account chooser (2311), the hint picker (23411) or a successful sign-in.
     */
    public Credential credential = null;
    boolean isCredentialRequested = false;
    /**
     * Set before the exit dialog is first shown. From then on, any back press at the root that
     * reaches the exit check leaves the app without asking again.
     */
    boolean exitConfirmed = false;
    /**
     * Set by showHintPicker. handleCredentialStatus skips the hint picker while it is true, so the
     * picker is offered at most once per activity instance.
     */
    boolean cookingModeActive = false;
    /**
     * Stays null when ads were removed or on the very first launch. Every use sits inside a try,
     * its own or the caller's, so with null the ad paths only log.
     */
    InterstitialAd interstitialAd = null;
    int adRetryCount = 0;
    /**
     * Remembers the last routed launch link so onCreate does not route the same link twice in this
     * instance.
     */
    String lastDeepLink = "";
    /**
     * Query string assembled during Google or Facebook sign-up. Each sign-in empties it before
     * adding fields, and it is then sent to the user endpoint.
     */
    String userProfileQuery = null;
    CredentialRequest credentialRequest;
    ImageLoader imageLoader = null;
    SignInButton googleSignInButton = null;
    CallbackManager callbackManager;
    /**
     * Login dialog, if one is showing. Sign-in success dismisses it, and toggleLoadingView swaps
     * its buttons.
     */
    Dialog loginDialog = null;
    ImageView iconView = null;
    TextView subtitleText = null;
    TextView titleText = null;
    /**
     * signInButton and actionButton are the login dialog's two alternating controls:
     * toggleLoadingView shows exactly one of them.
     */
    SignInButton signInButton = null;
    Button actionButton = null;
    /**
     * Tracks whether an interstitial is on screen, driven by the ad listener's open and close
     * callbacks.
     */
    boolean isAdShowing = false;
    LinearLayout layoutContainer = null;
    /**
     * Terms the user has already searched. SuggestionLoadTask removes them from the keyword list
     * so suggestions show only new terms.
     */
    ArrayList<String> excludedItems = null;
    /**
     * Suggestion rows built by SuggestionLoadTask in the background and turned into the search
     * adapter in onPostExecute.
     */
    ArrayList<SearchItem> suggestionItems = null;
    public SearchView searchView;
    /**
     * Becomes true after the first suggestion load finishes. onCreate starts a suggestion load and
     * a keyword sync only while it is false.
     */
    boolean hasTrackedInstall = false;
    Tracker tracker;
    /**
     * Server keyword list read from the search-history store, before past searches are removed
     * from it.
     */
    ArrayList<String> searchItems;
    /**
     * Search history table, created lazily and limited to the five newest entries.
     */
    SearchHistoryTable searchHelper;
    /**
     * Speech engine created by initTextToSpeech. onDestroy shuts it down and sets it to null,
     * after which speakText only logs.
     */
    private TextToSpeech textToSpeech;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Last title passed to setTitle, kept so the title is known even when no action bar exists.
     */
    private CharSequence savedTitle;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Each of these task objects can execute only once. onCreate creates fresh ones for every
     * activity instance, and only the normal-start path runs backgroundTask and favouriteSyncTask.
     */
    public RecipeCategories backgroundTask;
    public FavouriteSyncTask loadTask;
    public FavouriteSyncTask favouriteSyncTask;
    /**
     * Native ad size computed in onCreate from the screen width.
     */
    public AdSize adSize;
    /**
     * Firebase Analytics instance, used for user properties, search, purchase, invite and app-open
     * events. All calls sit in try blocks, so a null instance only skips events.
     */
    public FirebaseAnalytics analytics;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBar;
    /**
     * Starts a new interstitial load only for non-premium users when no ad is loaded or already
     * loading, so repeated calls from onAdClosed and showFallbackAd never stack requests. The
     * condition is outside the try, so a null interstitialAd throws to the caller, whose own try
     * absorbs it.
     */
    private void requestInterstitial() {
        if (!AppController.isPremium && !interstitialAd.isLoaded()
                && !interstitialAd.isLoading())
            try {
                // The listed device ids receive test ads instead of live ones. They change nothing
                // else about the request.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B6F742756756B0113FF3E110AAC6CA7A")
                        .addTestDevice("8327FE9633D668905C88C94D719BFB2A")
                        .addTestDevice("17D7369F087C5A35001D25B61855A221")
                        .addTestDevice("5686C25138A6981581E105FB6132E594")
                        .addTestDevice("4A2811467F200ABFDD19FC95BEFA22A2")
                        .addTestDevice("ED2199A29E80F539D0C6E8326DE15153")
                        .addTestDevice("42643BD134BD10555171BA29BA1F1E1")
                        .addTestDevice("BAFA8ADD62B540569C5DA6C94B36C27B")
                        .addTestDevice("873B432580CE0F050DA4FAE11A041C65")
                        .build();
                // Loads asynchronously. The listener installed in onCreate calls back here when a
                // shown ad closes, which keeps one ad ready.
                interstitialAd.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * Bound in onCreate only for the main package or when billing is enabled, and unbound in
     * onDestroy. On connect it first restores owned subscriptions and then loads the premium
     * features, so the price query that loadFeatures later starts finds billingService already
     * set.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainActivity.this.billingService = IInAppBillingService.Stub.asInterface(service);
            // A blocking binder call on the main thread, so premium state is settled before
            // loadFeatures starts.
            restorePurchases();

            try {
                MainActivity.this.loadFeatures();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, later billing calls throw inside their own try blocks and do
            // nothing until the service reconnects.
            MainActivity.this.billingService = null;
        }
    };

    /**
     * Asks the billing service (API version 3) for owned subscriptions and rebuilds the premium
     * flag from them. With response 0 and at least one purchase entry, premium ends true, the
     * cookbookPremiumTest preference is stored true and the premiumUser user property is "true".
     * With an empty list, both become false. Any other response code, or a null billingService,
     * leaves the current flag alone. premiumOverride is applied last, so it wins over every
     * outcome.
     */
    private void restorePurchases() {
        boolean restoredPremium = false;
        try {
            // A null continuation token asks for the first page of owned items. The type "subs"
            // limits the query to subscriptions.
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "subs", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            // 0 is the billing API's success code. Any other code skips the whole rebuild,
            // including the reset to non-premium.
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                // The three lists are parallel: position i in each describes the same purchase,
                // which is why they are read together by index.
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
                        // One analytics event per owned item, so a user holding two subscriptions
                        // logs the event twice.
                        AppController.trackEvent("Premium user open the app", AppController.simcountry, AppController.eventLabel, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A single returned item is enough to mark the restore as premium.
                    restoredPremium = true;
                }
                // Reached only with a successful response and no items, which is the one case
                // where premium is actively revoked and the revocation stored.
                if (!restoredPremium) {
                    AppController.isPremium = false;
                    AppController.preferences.edit().putBoolean("cookbookPremiumTest", false).apply();
                    try {
                        analytics.setUserProperty("premiumUser", "false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        analytics.setUserProperty("premiumUser", "true");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept outside the billing try, so the override holds even when the service was
            // unavailable.
            if (AppController.premiumOverride) AppController.isPremium = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every web cookie on the device's WebView store. API 22 and later only need
     * CookieManager: removeAllCookies runs asynchronously and flush writes the empty store to
     * disk. Older releases wrap the removal in a started CookieSyncManager and sync once it has
     * stopped. Failures are printed and ignored.
     */
    public static void clearCookies(Context context) {
        try {
            // CookieSyncManager is used to synchronize the browser cookie store between RAM and permanent storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // A null callback means nobody waits for the asynchronous removal. The flush on
                // the next line persists whatever has been removed by then.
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

    /**
     * Builds a custom share chooser for plain text. It queries every activity accepting
     * ACTION_SEND with text/plain and drops the app family's own packages and any whose package
     * name contains "translate" or "nfc". Each remaining target is wrapped in an explicit
     * LabeledIntent with its label and icon. The first list entry becomes the chooser's primary
     * intent and the rest go in EXTRA_INITIAL_INTENTS. If nothing matches, get(0) throws, the
     * catch takes over and no chooser opens.
     */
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
                // Matching uses substrings, so any package that merely contains one of these
                // fragments is left out too.
                if (packageName.contains("garrivia") || packageName.contains("translate") || packageName.contains("nfc"))
                    continue;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                // Social targets receive the bare text with no subject.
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

                // Orders the list. A Bluetooth target goes to the front, messaging apps are
                // inserted at index 1 once the list is non-empty, and everything else is appended.
                // Example: matches [mail, x.messaging, y.bluetooth] give [mail], then [mail,
                // x.messaging], then [y.bluetooth, mail, x.messaging], so the Bluetooth target
                // becomes the primary intent.
                if (packageName.contains("bluetooth"))
                    intentList.add(0, new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
                else if (intentList.size() > 0 && (packageName.contains("messaging")
                        || packageName.contains("whatsapp") || packageName.contains("android.talk") || packageName.contains("com.facebook.orca") || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike") || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk")))
                    intentList.add(1, new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
                else
                    intentList.add(new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
            }

            // The primary intent is removed from the list so the chooser does not offer it twice.
            Intent openInChooser = Intent.createChooser(intentList.get(0), resources.getString(R.string.share_Recipe));
            intentList.remove(0);

            LabeledIntent[] extraIntents = intentList.toArray(
                    new LabeledIntent[intentList.size()]);
            // The remaining targets appear before the chooser's own matches.
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

            ctx.startActivity(openInChooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends text straight to one package, or through the system chooser when pkg is the literal
     * "share". If the package is not installed, ActivityNotFoundException is caught and nothing
     * opens, and the caller gets no signal.
     */
    public static void sendToPackage(Context context, String pkg, String shareData) {
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareData);
            whatsappIntent.setType("text/plain");
            try {
                // "share" is a reserved value, so it is never treated as a package name.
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

    /**
     * Swaps the fragment in frame_container with a fade and commits. The Backstack flag decides
     * when a back entry is added: false always adds one under fragmentName, while true adds one
     * only when the stack already has entries. handleDeepLink passes its closeDrawer argument
     * here, so a link routed from onCreate with true becomes the root screen without a back entry.
     */
    public static void replaceFragment(Fragment fragment,
                                       String fragmentName, FragmentManager fragmentManager, boolean Backstack) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            try {
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ft.replace(R.id.frame_container, fragment, fragmentName);
            // Example: with 0 entries and Backstack true, no entry is added. With 2 entries, an
            // entry is added for either flag value.
            if (!Backstack || fragmentManager.getBackStackEntryCount() != 0) {
                ft.addToBackStack(fragmentName);
            }
            // Plain commit(), unlike the search paths: a call after the activity has saved its
            // state throws here, the catch prints it, and the swap does not happen.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a signed-in Google account into a signup ping and a local profile. Each field is
     * appended to userProfileQuery in its own try, because URLEncoder.encode throws on null, so a
     * missing field drops only that parameter. The finished query, with type=signup and
     * appHelper's common parameters, goes to the user endpoint in a fire-and-forget UrlFetchTask.
     * The profile is then saved locally, the dialog closes and the drawer header switches to the
     * signed-in view.
     */
    private void registerGoogleUser(GoogleSignInAccount acct) {
        String platformEmail = "";
        try {
            // Get account information
            if (acct != null) {
                // Emptied first so a previous sign-in's parameters never carry over.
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
                    // The display name fills both username and firstname.
                    userProfileQuery += ("&firstname=" + URLEncoder.encode(personName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String personPhotoUrl = "";
                try {
                    personPhotoUrl = acct.getPhotoUrl().toString();
                    // Replaces the last two characters of the photo URL with 200. Example: a URL
                    // ending in "=50" becomes one ending in "=200". The result goes only into the
                    // local profile, not into the query.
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
                    // The account gives no gender, so a fixed placeholder value is sent.
                    userProfileQuery += ("&gender=" + URLEncoder.encode("unknown"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // platform_email is the account's own address, while email is whatever
                    // AppController already holds. The two can differ.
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
                    // The SIM country is appended as location without URL encoding.
                    userProfileQuery += ("&appname" + "=" + URLEncoder.encode(getPackageName())
                            + "&location" + "=" + AppController.simcountry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The endpoint is stored Base64-encoded and decoded here. It is the same user
                // endpoint that ServerPingTask and the Facebook sign-up use.
                String url_esp = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT));
                new UrlFetchTask(url_esp + userProfileQuery + "&type=signup" + appHelper.getUrlParams()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The fourth argument is the referral id, left empty for Google sign-ups.
                appHelper.saveUserProfile(personName, platformEmail, personPhotoUrl, "");

                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                Toast.makeText(this, "Signed in as " + personName, Toast.LENGTH_LONG).show();
                // refreshUserState must run before updateLoginUi so the header reads the profile
                // that was just saved.
                appHelper.refreshUserState();
                updateLoginUi(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for every Google sign-in result: the interactive flow (request 0) and
     * both branches of trySilentSignIn. On success it saves the account to the credential store,
     * switches the dialog to loading, stores the logged_in and google_logged_in flags, tells a
     * visible ContentFragment, and registers the user last. On failure it only restores the
     * sign-in button.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                try {
                    GoogleSignInAccount sign_in_account = result.getSignInAccount();
                    // Built without a password. The Google account type marks it as a federated
                    // identity, so the store keeps only the id, name and picture.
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
                                            // A resolution means the store wants the user to
                                            // confirm the save. The result returns to
                                            // onActivityResult as request 23511, which only logs
                                            // it.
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
                // true hides the sign-in button and shows the progress control while the profile
                // is registered.
                toggleLoadingView(true);
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                // The flags are written before refreshUserState so it reads the new logged-in
                // state.
                AppController.preferences.edit().putBoolean("logged_in", true).apply();
                AppController.preferences.edit().putBoolean("google_logged_in", true).apply();
                appHelper.refreshUserState();
                try {
                    // A visible ContentFragment is told about the login directly, because it is
                    // not otherwise notified.
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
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
                // Runs last. It dismisses the dialog again if needed, shows a toast and fills the
                // drawer header.
                registerGoogleUser(acct);
            } else {
                toggleLoadingView(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a credential read that did not succeed.
     */
    private void handleCredentialStatus(com.google.android.gms.common.api.Status status) {
        try {
            // Resolve the credential request, or fall back to the hint picker.
            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // RESOLUTION_REQUIRED opens the saved-account chooser, whose result returns as
                // request 2311. Any other status falls back to the hint picker, but only while
                // cookingModeActive is still false, which limits it to one offer per instance.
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

    /**
     * Removes a category from the offline store and confirms with a snackbar. Only the
     * deleteoffline route calls it, building the category from the link's title or raw segment. If
     * the store throws, the snackbar is skipped, but the analytics event below still runs because
     * it sits in its own try.
     */
    private void deleteOfflineCategory(final Category category) {
        try {
            // Opened and closed around the single delete. An exception in between skips the close.
            appHelper.offlineDatabase.openWritableWorking();
            appHelper.offlineDatabase.deleteCats(category.getName()); // the offline store's key, as its screen deletes
            appHelper.offlineDatabase.closeWorking();
            showSnackbar((category.getName() + " " + getString(R.string.has_been_deleted)), false, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The event is keyed by the database name, while the delete used the display name.
            AppController.trackEvent("Offline", "Offline cat deleted", category.getDbname(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget GET used for signup pings. doInBackground only hands the URL to appHelper's
     * asynchronous client, so the task finishes before any response arrives. The handler ignores
     * both success and failure, and handleResult does nothing.
     */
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
            // Returns null at once; the request continues on the HTTP client's own threads.
            return fetchPage(params);
        }

        protected  Void fetchPage(Void[] params){
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {
            /**
             * Created on the AsyncTask worker thread, which has no Looper. Passing the main Looper
             * gives the handler a thread to deliver its callbacks on.
             */
            PageResponseHandler() { super(Looper.getMainLooper()); }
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

    /**
     * Downloads one category for offline use. The category page response carries the recipe list,
     * recipe codes and optional top chips. The list is stored in the recipe database, the category
     * is registered in the offline store, and only recipe codes missing locally are fetched in a
     * second request through fetchRecipes. isLastCategory is passed on as fetchRecipes' isFull, so
     * it decides whether recipe images are preloaded; the makeoffline route sets it from the
     * downloadimages marker.
     */
    private void loadCategory(final Category category, final boolean isLastCategory){
        final String url;

        try {
            // URLEncoder.encode without a charset uses the platform default. A null database name
            // throws before any request, and the outer catch ends the call.
            url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT)) + "?type=category&page=" + URLEncoder.encode(category.getDbname()) + this.appHelper.getUrlParams();

            if(AppController.isOnline(this, true)) {
                this.appHelper.getHttpClient().get(url,new AsyncHttpResponseHandler(){

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                String jsonString = new String(responseBody);

                                JSONObject responseJSON = new JSONObject(jsonString);
                                // recipes and recipeCodes are both required. A missing key throws
                                // into the inner catch, but the snackbar and event below still run
                                // because they sit outside it.
                                JSONArray recipesData = responseJSON.getJSONArray("recipes");
                                JSONArray recipeCodes = responseJSON.getJSONArray("recipeCodes");

                                try {
                                    // Top chips are optional, and their absence is ignored without
                                    // a log.
                                    JSONArray topChips = responseJSON.getJSONArray("topChips");
                                    if(topChips != null)
                                        category.setTopChips(topChips.toString());
                                }catch (Exception ex) {}

                                category.setRecipelist_extended(recipesData.toString());
                                appHelper.recipeDb.openWritableWorking();
                                // Reads the list set on the category just above, so
                                // setRecipelist_extended must come first.
                                appHelper.recipeDb.insertMoreRecipes(category, "category", AppController.categoryFlag, 0);
                                appHelper.offlineDatabase.openWritableWorking(); // the store the offline-categories screen lists
                                appHelper.offlineDatabase.insertMoreRecipes(category.getDbname(), category.getName(), category.getImgUrl(), "");
                                ArrayList<String> codes = new ArrayList<>();

                                for (int i = 0; i < recipeCodes.length(); i++) {
                                    codes.add(recipeCodes.getString(i));
                                }

                                // Returns the codes not yet stored as one string that goes
                                // straight into the page parameter. Null or empty means everything
                                // is already local, and no second request is made.
                                String recipeCodeString = appHelper.recipeDb.selectMissingRecipes(codes);
                                appHelper.recipeDb.closeWorking();

                                // Example: codes [a, b, c] with a and c stored give a string for b
                                // only, and fetchRecipes asks for that one recipe.
                                if (recipeCodeString != null && !recipeCodeString.isEmpty()) {

                                    try {
                                        if(AppController.isOnline(MainActivity.this, false)) {
                                            fetchRecipes(new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT)) + "?type=recipes&page=" + recipeCodeString + appHelper.getUrlParams(),isLastCategory);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Shown for any successful HTTP response, even when parsing above
                                // failed.
                                showSnackbar(category.getName() + " " +getString(R.string.downloaded), false, null, "","");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                AppController.trackEvent("Offline", "Cat made offline", category.getName(), false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onRetry(int retryNo) {
                        }

                        // A failed download gives no feedback; only the offline case shows a
                        // message.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        }
                    });
            }else{
                try {
                    showSnackbar(getString(R.string.go_online_to_download), false, null, null, null);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Opens the link in an external app; in-app cookbook links are ignored here.
    public static void openUrl(String url){
        try {
            // The custom-scheme test is a substring check, so any URL containing it anywhere is
            // dropped without a message.
            if (!url.contains("cookbook://app")) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the start work through the static context. If appContext is
                    // null, the call throws and the catch swallows it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Routes an app deep link (or any other URL) to the matching screen or action.
    public static void handleDeepLink(
            String input, String catDisplayName,
            FragmentManager supportFragmentManager, boolean closeDrawer) {
        // Branch order matters: each test is contains() on the whole string, and the first match
        // wins. Trailing slashes keep sibling paths such as recipecategory/ and recipecategory2/
        // apart. A subdomain URL that also contains one of these paths is routed by that path, not
        // by the subdomain branch near the end. Malformed links throw a bare Exception that the
        // final catch absorbs, so they do nothing.
        try {
            if (input.contains("cookbook://app")) {
                // Custom-scheme links are rewritten to the site-host form so both styles share one
                // set of branches.
                input = input.replace("cookbook://app", "thecookbk.com");
            }

            // Any routed link resets the depth, so the next back press at an empty stack goes home
            // once before exiting.
            deepLinkDepth = 0;
            String title = "";

            try {
                // A catdisplayname parameter overrides the passed title. Everything after the
                // marker is taken and decoded, so it must be the last parameter. Example:
                // "...&catdisplayname=Soup%20Ideas" gives the title "Soup Ideas".
                if (input.contains("catdisplayname=")) {
                    String catname = input.split("catdisplayname=")[1];
                    title = URLDecoder.decode(catname);
                } else {
                    title = catDisplayName;
                }
            } catch (Exception ex) {
                title = catDisplayName;
                ex.printStackTrace();
            }

            // Links without the site host leave the app through openUrl at the end.
            if (input.contains("thecookbk.com")) {
                if (input.contains("thecookbk.com/recipe/")) {
                    // Splitting by the recipe pattern leaves the short code in element 1. A code
                    // containing a slash means a deeper path, which is rejected by the thrown
                    // exception.
                    String[] urlArray = DeepLinkPatterns.recipeUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        Fragment frag = new RecipeFragment();

                        Bundle args = new Bundle();
                        Recipe recipe = new Recipe();
                        recipe.setShortCode(urlArray[1]);
                        args.putSerializable("recipe", recipe);

                        frag.setArguments(args);


                        if (title != null && !title.isEmpty()) {
                            recipe.setRecipeName(title);
                        } else {
                            // Without a title, the short code serves as the back-stack name.
                            title = recipe.getShortCode();

                        }

                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipecategory/")) {
                    String[] urlArray = DeepLinkPatterns.recipeCategoryUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        RecipeListFragment frag = new RecipeListFragment();

                        Bundle args = new Bundle();
                        Category cat = new Category();
                        // The URL-decoded segment becomes the database name. The display name
                        // comes from the title or the default.
                        cat.setDbname(URLDecoder.decode(urlArray[1]));

                        args.putSerializable("category", cat);
                        args.putString("type", "category");
                        frag.setArguments(args);

                        if (title != null && !title.isEmpty()) {
                            cat.setName(title);
                        } else {
                            title = Constants.defaultTitle;
                            cat.setName(Constants.defaultTitle);
                        }

                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipecategory2/")) {
                    // Takes "dbname/title" after the prefix. The part after the slash becomes the
                    // title and replaces any catdisplayname; with no slash, the default title is
                    // used.
                    String[] urlArray = DeepLinkPatterns.recipeCategory2Url.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        RecipeListFragment frag = new RecipeListFragment();
                        String _title = "", cat_name = "";

                        // The ten-slot array serves only the no-slash case, which fills two slots.
                        // With a slash, split() returns a new array. A segment like "soups/"
                        // splits into one element, so reading index 1 throws and the route does
                        // nothing.
                        String[] catArray = new String[10];
                        if (urlArray[1].contains("/")) {
                            catArray = urlArray[1].split("/");
                        } else {
                            catArray[0] = urlArray[1];
                            catArray[1] = Constants.defaultTitle;
                        }

                        cat_name = catArray[0];
                        // Example: "soups/Winter%20Soups" gives the database name "soups" and the
                        // title "Winter%20Soups". The title is not decoded here.
                        _title = catArray[1];
                        Bundle args = new Bundle();
                        Category cat = new Category();
                        cat.setDbname(URLDecoder.decode(cat_name));
                        title = _title;
                        args.putSerializable("category", cat);
                        args.putString("type", "category");
                        frag.setArguments(args);

                        if (title != null && !title.isEmpty()) {
                            cat.setName(title);
                        } else {
                            title = Constants.defaultTitle;
                            cat.setName(Constants.defaultTitle);
                        }
                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/makeoffline/")) {
                    // Makes a category available offline through the live instance.
                    String[] urlArray = DeepLinkPatterns.makeOfflineUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        String cat_name = urlArray[1];

                        boolean downloadImages = false;
                        try {
                            // Example: "soups&downloadimages=true" gives the name "soups" with
                            // image preloading on. Without the marker, images are not preloaded.
                            if (urlArray[1].contains("&downloadimages=true")) {
                                downloadImages = true;
                                String[] images_array = urlArray[1].split("&downloadimages=true");
                                cat_name = images_array[0];
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        MainActivity activity = null;
                        try {
                            // The download needs instance state, so the static router casts
                            // appContext. If it is null or another kind of context, the cast
                            // throws and the route is skipped.
                            activity = (MainActivity) appContext;

                            Category cat = new Category();
                            cat.setDbname(URLDecoder.decode(cat_name));
                            if (title != null && !title.isEmpty()) {
                                cat.setName(title);
                            } else {
                                cat.setName(cat_name);
                            }
                            activity.loadCategory(cat, downloadImages);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/deleteoffline/")) {
                    // Mirrors makeoffline but deletes instead.
                    String[] urlArray = DeepLinkPatterns.deleteOfflineUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        String cat_name = urlArray[1];
                        MainActivity activity = null;
                        try {
                            activity = (MainActivity) appContext;
                            Category cat = new Category();
                            cat.setDbname(URLDecoder.decode(cat_name));
                            if (title != null && !title.isEmpty()) {
                                cat.setName(title);
                            } else {
                                // With no title, the raw undecoded segment becomes the name, and
                                // that name is the key deleteOfflineCategory deletes by.
                                cat.setName(cat_name);
                            }
                            activity.deleteOfflineCategory(cat);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/youtubeplayer/")) {
                    // Plays a video in the library's full-screen player activity.
                    String[] urlArray = DeepLinkPatterns.youtubePlayerUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            Intent YouTubeIntent = new Intent(appContext, YouTubePlayerActivity.class);
                            String vidId = URLDecoder.decode(urlArray[1]);
                            YouTubeIntent.putExtra("video_id", vidId);
                            YouTubeIntent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                            // Starts in landscape, with enter and exit slide animations. NEW_TASK
                            // is needed because the start goes through the static context.
                            YouTubeIntent.putExtra("orientation", Orientation.AUTO_START_WITH_LANDSCAPE);
                            YouTubeIntent.putExtra("show_audio_ui", true);
                            YouTubeIntent.putExtra("anim_enter", R.anim.slide_in_left);
                            YouTubeIntent.putExtra("anim_exit", R.anim.slide_out_right);
                            YouTubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(YouTubeIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipesearch/")) {
                    // Runs a search from a link. It commits with state loss so a link arriving
                    // after state save still shows results, and it always adds a back entry,
                    // unlike replaceFragment.
                    String[] urlArray = DeepLinkPatterns.recipeSearchUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            FragmentTransaction ft = supportFragmentManager.beginTransaction();

                            RecipeListFragment frag = new RecipeListFragment();

                            Bundle args = new Bundle();
                            Category cat = new Category();
                            cat.setDbname(URLDecoder.decode(urlArray[1]));

                            if (title != null && !title.isEmpty()) {
                                cat.setName(title);
                            } else {
                                title = URLDecoder.decode(urlArray[1]);
                                cat.setName(URLDecoder.decode(urlArray[1]));
                            }

                            args.putSerializable("category", cat);
                            // "search-deeplink" separates link-driven searches from the native
                            // branch below, which passes "search". searchRecipes uses the same
                            // pair.
                            args.putString("type", "search-deeplink");

                            frag.setArguments(args);
                            ft.replace(R.id.frame_container, frag, cat.getTitle());
                            ft.addToBackStack(cat.getTitle());
                            ft.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/catlist/")) {
                    // Opens a category list by name.
                    String[] urlArray = DeepLinkPatterns.catListUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            CategoryListFragment frag = new CategoryListFragment();

                            Bundle bundle = new Bundle();
                            if (title == null || title.isEmpty()) {
                                title = URLDecoder.decode(urlArray[1]);
                            }
                            // The decoded segment is the list name and, when no title was given,
                            // also the title.
                            bundle.putString("catlistname", URLDecoder.decode(urlArray[1]));
                            bundle.putString("title", title);
                            frag.setArguments(bundle);
                            MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipesearchnative/")) {
                    // Parses with the same recipeSearchUrl pattern as the recipesearch branch
                    // above.
                    String[] urlArray = DeepLinkPatterns.recipeSearchUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            FragmentTransaction ft = supportFragmentManager.beginTransaction();

                            RecipeListFragment frag = new RecipeListFragment();

                            Bundle args = new Bundle();
                            Category cat = new Category();
                            cat.setDbname(URLDecoder.decode(urlArray[1]));

                            if (title != null && !title.isEmpty()) {
                                cat.setName(title);
                            } else {
                                title = URLDecoder.decode(urlArray[1]);
                                cat.setName(URLDecoder.decode(urlArray[1]));
                            }

                            args.putSerializable("category", cat);
                            args.putString("type", "search");

                            frag.setArguments(args);
                            ft.replace(R.id.frame_container, frag, cat.getTitle());
                            ft.addToBackStack(cat.getTitle());
                            ft.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/referralurl/")) {
                    // Everything after the prefix, slashes included, is the target page, so there
                    // is no slash check here.
                    String[] urlArray = DeepLinkPatterns.referralUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        WebFragment frag = new WebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlArray[1]);
                        bundle.putBoolean("referal", true);
                        try {
                            bundle.putString("title", appContext.getString(R.string.referFriendsTitle));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // A "#noparams" marker anywhere in the target sets params false, which
                        // WebFragment receives with the URL.
                        if (urlArray[1].contains("#noparams")) {
                            bundle.putBoolean("params", false);
                        } else {
                            bundle.putBoolean("params", true);
                        }
                        if (title == null || title.isEmpty()) {
                            title = Constants.defaultTitle;
                        }
                        // Overwrites the referral title set a few lines above, so the fragment
                        // receives the routed title or the default.
                        bundle.putString("title", title);
                        frag.setArguments(bundle);
                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/share/")) {
                    // Format is "target/body": the first segment is the app key for shareRecipe
                    // and the rest, slashes included, is the shared text.
                    String[] urlArray = DeepLinkPatterns.shareUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {

                        String[] shareArray = urlArray[1].split("/");
                        if (shareArray != null && shareArray.length > 1) {
                            String to = shareArray[0];
                            // Example: "all/Try this/now" gives the target "all" and the body "Try
                            // this/now". replace removes every "target/" occurrence, not just the
                            // first. With no slash, nothing is shared and no exception is raised.
                            String body = urlArray[1].replace(shareArray[0] + "/", "");
                            MainActivity.shareRecipe(appContext, to, body);
                        }

                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/appinvites")) {
                    MainActivity activity = null;
                    try {
                        activity = (MainActivity) appContext;
                        activity.sendInvite();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/openurl/")) {
                    // Opens any page inside WebFragment, with the same #noparams handling as the
                    // referral route.
                    String[] urlArray = DeepLinkPatterns.openUrlUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        WebFragment frag = new WebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlArray[1]);

                        if (urlArray[1].contains("#noparams")) {
                            bundle.putBoolean("params", false);
                        } else {
                            bundle.putBoolean("params", true);
                        }
                        if (title == null || title.isEmpty()) {
                            title = Constants.defaultTitle;
                        }
                        bundle.putString("title", title);
                        frag.setArguments(bundle);
                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/uploadrecipeimage/")) {
                    // The rest of the path is the recipe short code that the upload dialog passes
                    // on.
                    String[] urlArray = DeepLinkPatterns.uploadRecipeImageUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        MainActivity.showImageUploadDialog(appContext, urlArray[1]);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/openurl2/")) {
                    String[] urlArray = DeepLinkPatterns.openUrl2Url.split(input);

                    try {
                        // Reads element 1 before the length check. With a bare prefix, this read
                        // throws inside its own try, only the event is lost, and the check below
                        // then rejects the link.
                        AppController.trackEvent("Open url 2", urlArray[1], "", false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (urlArray != null && urlArray.length > 1) {
                        WebFragment frag = new WebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlArray[1]);

                        if (urlArray[1].contains("#noparams")) {
                            bundle.putBoolean("params", false);
                        } else {
                            bundle.putBoolean("params", true);
                        }
                        if (title == null || title.isEmpty()) {
                            title = Constants.defaultTitle;
                        }
                        bundle.putString("title", title);
                        frag.setArguments(bundle);
                        MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/openurlexternally/")) {
                    // The embedded URL leaves the app through openUrl, which ignores custom-scheme
                    // targets.
                    String[] urlArray = DeepLinkPatterns.openUrlExternallyUrl.split(input);
                    try {
                        AppController.trackEvent("Open url externally", urlArray[1], "", false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (urlArray != null && urlArray.length > 1) {
                        // Only the part after the prefix is opened, so the target can be any
                        // scheme the system handles.
                        MainActivity.openUrl(urlArray[1]);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/speak/")) {
                    // Speaks decoded text through the instance's engine.
                    String[] urlArray = DeepLinkPatterns.speakUrl.split(input);
                    try {
                        AppController.trackEvent("Voice /speak", urlArray[1], "", false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (urlArray != null && urlArray.length > 1) {
                        try {
                            MainActivity activity = (MainActivity) appContext;
                            // Example: "Stir%20now" is spoken as "Stir now". QUEUE_FLUSH in
                            // speakText cuts off anything still playing.
                            String spoken = URLDecoder.decode(urlArray[1]);

                            activity.speakText(spoken);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/listen")) {
                    MainActivity activity = null;
                    try {
                        activity = (MainActivity) appContext;
                        activity.startVoiceSearch();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/imageuploads")) {
                    ImageSubmissionFragment imageuploads = new ImageSubmissionFragment();
                    String[] urlArray = DeepLinkPatterns.imageUploadsUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("imageurl", urlArray[1]);
                        if (urlArray[1].contains("#noparams")) {
                            bundle.putBoolean("params", false);
                        } else {
                            bundle.putBoolean("params", true);
                        }
                        if (title == null || title.isEmpty()) {
                            title = Constants.defaultTitle;
                        }
                        imageuploads.setArguments(bundle);
                        // The fixed title is used as the back-stack name.
                        MainActivity.replaceFragment(imageuploads, Constants.imageUploadsTitle, supportFragmentManager, closeDrawer);
                    } else {
                        MainActivity.replaceFragment(imageuploads, Constants.imageUploadsTitle, supportFragmentManager, closeDrawer);
                    }
                } else if (input.contains("thecookbk.com/mealplan")) {
                    MealPlanFragment mealPlan = new MealPlanFragment();
                    MainActivity.replaceFragment(mealPlan, Constants.fragmentTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/onboarding")) {
                    OnboardingFragment frag = new OnboardingFragment();
                    MainActivity.replaceFragment(frag, Constants.fragmentTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/homepage")) {
                    // Clears the whole back stack first so home becomes the only screen. The pop
                    // is queued on the fragment manager ahead of the replace that follows.
                    try {
                        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A new HomeFragment every time; the previous one is not reused.
                    HomeFragment frag = new HomeFragment();
                    MainActivity.replaceFragment(frag, Constants.defaultTitle, supportFragmentManager, closeDrawer);

                } else if (input.contains("thecookbk.com/shoppinglist")) {
                    ShoppingListFragment frag = new ShoppingListFragment();
                    MainActivity.replaceFragment(frag, Constants.shoppingListTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/openhome")) {
                    backToHome2();
                } else if (input.contains("thecookbk.com/favourites")) {
                    // Favourites reuse the recipe list with a type the list reads to choose its
                    // source.
                    RecipeListFragment frag = new RecipeListFragment();

                    Bundle args = new Bundle();
                    Category cat = new Category();
                    cat.setDbname(Constants.favouritesTitle);
                    cat.setName(Constants.favouritesTitle);
                    args.putSerializable("category", cat);
                    args.putString("type", "favourites");
                    frag.setArguments(args);
                    MainActivity.replaceFragment(frag, Constants.favouritesTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/review")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(appContext, appContext.getString(R.string.review_on_play), Toast.LENGTH_LONG).show();
                        try {
                            // ActivityNotFoundException is caught here so it does not reach the
                            // outer catch.
                            appContext.startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            // no store app installed; nothing else to open
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/gatedreview")) {
                    // Opens the gated review screen as an ordinary fragment route.
                    GatedReviewFragment frag = new GatedReviewFragment();
                    MainActivity.replaceFragment(frag, Constants.gatedReviewTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/feedback")) {
                    // The feedback page gets an empty URL and the feedback flag.
                    WebFragment frag = new WebFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("feedback", true);
                    args.putString("url", "");
                    args.putString("title", Constants.feedbackTitle);
                    frag.setArguments(args);
                    MainActivity.replaceFragment(frag, Constants.feedbackTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/changelanguage")) {
                    LanguageFragment frag = new LanguageFragment();
                    MainActivity.replaceFragment(frag, Constants.languageTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/premium")) {
                    PremiumFragment frag = new PremiumFragment();
                    MainActivity.replaceFragment(frag, Constants.languageTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/buypremiummonthly")) {
                    // Purchases need the bound billing service, so both buy links go through the
                    // instance. The product ids are those loadFeatures stored.
                    MainActivity activity = null;
                    try {
                        activity = (MainActivity) appContext;
                        activity.launchPurchaseFlow(AppController.monthlyProductId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/buypremiumannual")) {
                    MainActivity activity = null;
                    try {
                        activity = (MainActivity) appContext;
                        activity.launchPurchaseFlow(AppController.annualProductId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/settings")) {
                    // Settings open like any other fragment route.
                    SettingsFragment frag = new SettingsFragment();
                    MainActivity.replaceFragment(frag, Constants.settingsTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/viewforks")) {
                    RecipeListFragment frag = new RecipeListFragment();

                    Bundle args = new Bundle();
                    Category cat = new Category();
                    cat.setDbname(Constants.forksTitle);
                    cat.setName(Constants.forksTitle);
                    args.putSerializable("category", cat);
                    args.putString("type", "forks");
                    frag.setArguments(args);
                    MainActivity.replaceFragment(frag, Constants.forksTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/login")) {
                    // login links are not handled here
                } else if (input.contains("thecookbk.com/privacypolicy")) {
                    PrivacyPolicyFragment frag = new PrivacyPolicyFragment();
                    MainActivity.replaceFragment(frag, Constants.privacyTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/goback")) {
                    try {
                        if (supportFragmentManager.getBackStackEntryCount() == 0) {
                            ((Activity) appContext).onBackPressed();
                        } else {
                            supportFragmentManager.popBackStack();
                        }
                    } catch (Exception ex) {
                        try {
                            supportFragmentManager.popBackStack();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/showinterad")) {
                    try {
                        notifyMainActivity("deeplink");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("food.thecookbk.com")) {
                    WebFragment frag = new WebFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("url", input);
                    title = "food.thecookbk.com";

                    bundle.putString("title", title);

                    frag.setArguments(bundle);
                    MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                } else {
                    // Any other page on the site host opens in WebFragment with params true.
                    WebFragment frag = new WebFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("url", input);
                    if (title == null || title.isEmpty()) {
                        title = Constants.defaultTitle;
                    }

                    bundle.putString("title", title);
                    bundle.putBoolean("params", true);

                    frag.setArguments(bundle);
                    MainActivity.replaceFragment(frag, title, supportFragmentManager, closeDrawer);
                }
            } else {
                // Non-site URLs leave the app.
                MainActivity.openUrl(input);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bridges the static router to the instance's interstitial. With appContext null, the cast
     * throws and nothing is shown.
     */
    private static void notifyMainActivity(String data) {
        try {
            ((MainActivity) appContext).showInterstitial(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches full recipe records for a URL and stores them. Each JSON object becomes a Recipe: id
     * is required, so an object without one is skipped, while the other fields fall back to empty
     * strings or stay unset. All parsed recipes are inserted in one batch and the home screen is
     * refreshed. When isFull is true, each image URL is handed to the image loader so it lands in
     * the cache before display.
     */
    private void fetchRecipes(String url, final boolean isFull) {
        try {
            appHelper.getHttpClient().get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String result = new String(response);
                        ArrayList<Recipe> data = new ArrayList<>();
                        // Opened before the loop and closed right after the batch insert.
                        appHelper.recipeDb.openWritableWorking();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray recipes = jsonObject.getJSONArray("recipes");
                        final ArrayList<String> imageurls = new ArrayList<>();
                        for (int recipeCounter = 0; recipeCounter < recipes.length(); recipeCounter++) {
                            JSONObject jsonSingleRecipe;
                            Recipe singlerecipe = new Recipe();
                            try {
                                jsonSingleRecipe = recipes.getJSONObject(recipeCounter);
                                // getString throws when id is missing, so the object is skipped
                                // and data does not get a partial recipe.
                                singlerecipe.setShortCode(jsonSingleRecipe.getString("id"));
                                try {
                                    singlerecipe.setRecipeName(jsonSingleRecipe.getString("name"));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    singlerecipe.setIngredients(jsonSingleRecipe.getString("ingredients"));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                try {
                                    singlerecipe.setDirectionsString(jsonSingleRecipe.getString("directions"));
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                                try {
                                    singlerecipe.setImgUrl(jsonSingleRecipe.getString("img"));
                                    // Only recipes with an image add a URL, so the preload list
                                    // can be shorter than data.
                                    imageurls.add(jsonSingleRecipe.getString("img"));
                                } catch (Exception e4) {
                                    singlerecipe.setImgUrl("");
                                    e4.printStackTrace();
                                }
                                try {
                                    singlerecipe.setDuration(jsonSingleRecipe.getString("duration"));
                                } catch (Exception e4) {
                                    singlerecipe.setDuration("");
                                    e4.printStackTrace();
                                }
                                try {
                                    singlerecipe.setServings(jsonSingleRecipe.getString("serves"));
                                } catch (Exception e5) {
                                    singlerecipe.setServings("");
                                    e5.printStackTrace();
                                }
                                try {
                                    singlerecipe.setCalorieValue(jsonSingleRecipe.getString("calorie"));
                                } catch (Exception e6) {
                                    singlerecipe.setCalorieValue("");
                                    e6.printStackTrace();
                                }
                                // Reached only once the id was read; optional fields that failed
                                // to parse keep their fallback values.
                                data.add(singlerecipe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // One batch insert for all recipes in the response.
                        appHelper.recipeDb.insertRecipe(data);
                        appHelper.recipeDb.closeWorking();
                        // The handler was created on the main thread, so this runs there and the
                        // visible fragment can be refreshed directly.
                        refreshFragment();
                        try {
                            // Preload the recipe images into the image cache
                            if (isFull) {
                                for (int page = 0; page < imageurls.size(); page++) {
                                    // The listener methods are empty: the loads only warm the
                                    // image cache.
                                    imageLoader.loadImage(imageurls.get(page), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }

                // A failed recipe request is silent, and local data stays as it was.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Launches the system speech recognizer with request code 2198. onActivityResult passes only
     * the first result, and only to a visible CookingFragment. If no recognizer is installed,
     * startActivityForResult throws ActivityNotFoundException and a toast says speech is not
     * supported.
     */
    public void startVoiceSearch() {
        Intent intent;
        try {
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            // The default locale is requested, so recognition follows the device language rather
            // than the app's language setting.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // 2198 is distinct from 4000, which the search bar's voice input uses, so the two
            // results never mix.
            startActivityForResult(intent, 2198);
        } catch (Exception a) {
            try {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
                a.printStackTrace();
            } catch (Exception b) {
                try {
                    b.printStackTrace();
                } catch (Exception c) {
                    c.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows a two-button dialog that starts the image submission activity for one recipe short
     * code. Both buttons start the same activity with the same extras except action: the upload
     * button sends "camera" and the cancel button sends "gallery". Only a back press or an outside
     * tap closes the dialog without starting anything.
     */
    public static void showImageUploadDialog(final Context context, final String shortCode) {
        try {

            Dialog dialog = new Dialog(context);
            dialog.setCancelable(true);
            // Must come before setContentView, which is why the window feature is requested first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popupmenu2);
            dialog.setTitle(context.getString(R.string.uploadPhoto));

            Button upload = ((Button) dialog.findViewById(R.id.btn_upload));
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, com.garrivia.crockpotrecipes.imageSubmission.MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("shortCode", shortCode);
                        bundle.putString("userID", AppController.userId);
                        bundle.putString("action", "camera");
                        bundle.putString("type", "recipesub");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        // Cancelled only after the start succeeds; if the start throws, the dialog
                        // stays open.
                        dialog.cancel();
                    } catch (Exception n) {
                        n.printStackTrace();
                    }
                    try {
                        AppController.trackEvent(
                                "image upload",
                                "camera opened", shortCode, false);
                    } catch (Exception d) {
                        d.printStackTrace();
                    }
                }
            });

            // This button also starts the submission activity, with the gallery as the source.
            Button cancel = ((Button) dialog.findViewById(R.id.btn_cancel));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, com.garrivia.crockpotrecipes.imageSubmission.MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("shortCode", shortCode);
                        bundle.putString("userID", AppController.userId);
                        bundle.putString("action", "gallery");
                        bundle.putString("type", "recipesub");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        dialog.cancel();
                    } catch (Exception n) {
                        n.printStackTrace();
                    }
                    try {
                        AppController.trackEvent(
                                "image upload",
                                "gallery opened", shortCode, false);
                    } catch (Exception d) {
                        d.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception d) {
            d.printStackTrace();
        }
    }

    /**
     * Maps a target key from a share link to a fixed package and sends the text with
     * sendToPackage. "all" and any unknown key fall back to the custom chooser in shareTextToApps.
     * Keys are case-sensitive, so a capitalised key takes the chooser path. A null key throws in
     * the string switch, so nothing is shared and no event is logged.
     */
    public static void shareRecipe(Context context, String appPreference, String url) {
        try {
            int i = -1;
            // First switch: key to index. The index is only the link between the two switches.
            switch (appPreference) {
                case "facebook":
                    i = 1;
                    break;
                case "instagram":
                    i = 2;
                    break;
                case "messenger":
                    i = 3;
                    break;
                case "line":
                    i = 4;
                    break;
                case "wechat":
                    i = 5;
                    break;
                case "whatsapp":
                    // This key takes index 0, while the others count up from 1 in listing order.
                    i = 0;
                    break;
                case "telegram":
                    i = 6;
                    break;
                case "viber":
                    i = 7;
                    break;
                case "imo":
                    i = 8;
                    break;
                case "snapchat":
                    i = 9;
                    break;
                case "hangout":
                    i = 10;
                    break;
                case "skype":
                    i = 11;
                    break;
                case "BBM":
                    i = 12;
                    break;
                case "tumbler":
                    i = 13;
                    break;
                case "twitter":
                    i = 14;
                    break;
                case "kick":
                    i = 15;
                    break;
                case "pinterest":
                    i = 16;
                    break;
                case "vk":
                    i = 17;
                    break;
                case "flicker":
                    i = 18;
                    break;
                case "plus":
                    i = 19;
                    break;
                case "gmail":
                    i = 20;
                    break;
                case "all":
                    i = 21;
                    break;
            }
            // Second switch: index to package. -1, for an unknown key, reaches default.
            switch (i) {
                case 0: {
                    sendToPackage(context, "com.whatsapp",url);
                }
                break;
                case 1: {
                    sendToPackage(context, "com.facebook.katana",url);
                }
                break;
                case 2: {
                    sendToPackage(context, "com.instagram.android",url);
                }
                break;
                case 3: {
                    sendToPackage(context, "com.facebook.orca",url);
                }
                break;
                case 4: {
                    sendToPackage(context, "jp.naver.line.android",url);
                }
                break;
                case 5: {
                    sendToPackage(context, "com.tencent.mm",url);
                }
                break;
                case 6: {
                    sendToPackage(context, "org.telegram.messenger",url);
                }
                break;
                case 7: {
                    sendToPackage(context, "com.viber.voip",url);
                }
                break;
                case 8: {
                    sendToPackage(context, "com.imo.android.imoim",url);
                }
                break;
                case 9: {
                    sendToPackage(context, "com.snapchat.android",url);
                }
                break;
                case 10: {
                    sendToPackage(context, "com.google.android.talk",url);
                }
                break;
                case 11: {
                    sendToPackage(context, "com.skype.raider",url);
                }
                break;
                case 12: {
                    sendToPackage(context, "com.bbm",url);
                }
                break;
                case 13: {
                    sendToPackage(context, "com.tumblr",url);
                }
                break;
                case 14: {
                    sendToPackage(context, "com.twitter.android",url);
                }
                break;
                case 15: {
                    sendToPackage(context, "kik.android",url);
                }
                break;
                case 16: {
                    sendToPackage(context, "com.pinterest",url);
                }
                break;
                case 17: {
                    sendToPackage(context, "com.vkontakte.android",url);
                }
                break;
                case 18: {
                    sendToPackage(context, "com.yahoo.mobile.client.android.flickr",url);
                }
                break;
                case 19: {
                    sendToPackage(context, "com.google.android.apps.plus",url);
                }
                break;
                case 20: {
                    sendToPackage(context, "com.google.android.gm", url);
                }
                break;
                case 21: {
                    shareTextToApps(context, url);
                }
                break;
                // The fallback is the same as "all": the full chooser of installed targets.
                default: {
                    shareTextToApps(context, url);
                }
                break;
            }
            // Logged for every handled key, including the fallback, with the raw key as the label.
            try {
                AppController.trackEvent(
                        "Referral",
                        "User shared referal url", appPreference, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the cached home screen when the server has a newer version. The stored version is
     * sent as hversion and compared with the response's version. Only when they differ are the
     * home object, category list and any missing recipes written. The return value only says the
     * request was issued. Example: stored "12" and server "12" write nothing; server "13" replaces
     * home and fetches the missing recipe codes without image preloading.
     */
    private boolean fetchHomeData(final Context context) {
        try {
            // Opened to read the stored version, and opened again in the callback before writing.
            appHelper.recipeDb.openWritableWorking();
            String hversion = appHelper.recipeDb.selectCurrentVersion(AppController.homeKey);

            String perfomanceAPI = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",
                    Base64.DEFAULT));
            String path = perfomanceAPI + "?page=home&type=home";
            // With no stored version, hversion is not sent, so the server treats the client as
            // fresh.
            if (hversion != null && !hversion.isEmpty()) {
                path = path + "&hversion=" + hversion;
            }
            String pageurl = path;
            pageurl = pageurl + appHelper.getUrlParams();
            final String homeVersion = hversion;
            // The final parameter (the version) is captured in a final local so the callback can
            // compare it.
            appHelper.getHttpClient().get(pageurl, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String result = new String(response);
                        final ArrayList<Category> recipesCategoryList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing version key throws, and nothing is written.
                        String currentVersion = jsonObject.getString("version");
                        // Only update the cached home data when the server version differs
                        if(homeVersion==null || !currentVersion.equals(homeVersion)) {
                            JSONObject jsonRecipe = jsonObject.getJSONObject("home");
                            JSONArray category = jsonObject.getJSONArray("category");
                            JSONArray homeRecipe = jsonObject.getJSONArray("recipelist");
                            for (int categoryCounter = 0; categoryCounter < category.length(); categoryCounter++) {
                                JSONObject jsoncategory = category.getJSONObject(categoryCounter);
                                Category singleCategory = new Category();
                                try {
                                    // A category missing any of its three keys is skipped rather
                                    // than stored partly filled.
                                    singleCategory.setDbname(jsoncategory.getString("category"));
                                    singleCategory.setName(jsoncategory.getString("name"));
                                    singleCategory.setRecipelist(jsoncategory.getString("recipes"));
                                    recipesCategoryList.add(singleCategory);

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            appHelper.recipeDb.openWritableWorking();
                            // Home and categories are written before missing recipes are fetched,
                            // so the screen can redraw with the new layout right away.
                            appHelper.recipeDb.insertHome(jsonRecipe, currentVersion,AppController.homeKey);
                            appHelper.recipeDb.insertCategory(recipesCategoryList);
                            // Refreshed now, and again by fetchRecipes once the missing recipes
                            // arrive.
                            refreshFragment();

                            ArrayList<String> sendList = new ArrayList<>();
                            for (int listFetch = 0; listFetch < homeRecipe.length(); listFetch++) {
                                sendList.add(homeRecipe.getString(listFetch));
                            }
                            String recipeList = appHelper.recipeDb.selectMissingRecipes(sendList);
                            // The result must not be null here. A null throws, and the catch ends
                            // the update after home and categories were already saved.
                            if (!recipeList.isEmpty()) {
                                String perfomanceAPI = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",
                                        Base64.DEFAULT));
                                String pageurl = perfomanceAPI + "?type=recipes&page=" + recipeList;
                                pageurl = pageurl + appHelper.getUrlParams();
                                fetchRecipes(pageurl, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                }

            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Swaps the login dialog between its two controls, and only while the dialog is showing: true
     * shows progress, false restores sign-in. In both cases a visible ContentFragment is refreshed
     * afterwards.
     */
    private void toggleLoadingView(boolean status) {
        try {
            if (loginDialog != null && loginDialog.isShowing()) {
                if (status) {
                    signInButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    signInButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The refresh runs whether or not a dialog exists, so an inline login form updates
            // too.
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (f instanceof ContentFragment) {
                try {
                    ((ContentFragment) f).refresh();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static fallback that empties the back stack and puts a new HomeFragment in the container
     * under the home tag, using appContext's own fragment manager. The tag matters: onBackPressed
     * looks up the home screen by it to choose between going home and exiting.
     */
    public static void backToHome2() {
        try {
            Log.d("MainActivity", "Worst case backToHome()");
            FragmentTransaction fr = ((MainActivity) appContext).getSupportFragmentManager().beginTransaction();
            // The pop is queued before this transaction is committed, so home ends up alone at the
            // root.
            try {
                ((MainActivity) appContext).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            fr.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // Tagged with the home title, the tag onBackPressed searches for.
            fr.replace(R.id.frame_container, new HomeFragment(), appContext.getString(R.string.title_home));
            fr.commit();
        } catch (Exception n) {
            n.printStackTrace();
        }
    }

    /**
     * QUEUE_FLUSH drops anything still playing so the newest text speaks at once.
     */
    private void speakText(String text) {
        try {
            Log.e("tts text", text);
            // Nothing plays when the engine is null, for instance after onDestroy, or when the
            // text is empty. Both cases log only.
            if (textToSpeech != null && text != null && !text.isEmpty())
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            else
                Log.e("tts", "tts is null");
        } catch (Exception a) {
            a.printStackTrace();
        }
    }

    /**
     * Puts the search view in the toolbar's place and opens it without animation.
     */
    public void showSearch(MenuItem item) {
        try {
            // INVISIBLE keeps the toolbar's space, so the layout does not jump while search is
            // open.
            toolbar.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.VISIBLE);
            searchView.open(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a long snackbar anchored to the main FAB. With showAction, the action opens the given
     * fragment with url as its back-stack name, or, when fragment is null, routes url as a deep
     * link. fab must already exist, which onCreate ensures before any network callback can call
     * this.
     */
    public void showSnackbar(String content, boolean showAction, final Fragment fragment, String actionText, final String url) {
        try {
            Snackbar snackbar;
            if (showAction) {
                snackbar = Snackbar.make(fab, content, Snackbar.LENGTH_LONG).setAction(actionText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // replaceFragment with false always adds a back entry, so the user can
                            // return from the action's screen.
                            if (fragment != null) replaceFragment(fragment, url, getSupportFragmentManager(), false); else handleDeepLink(url, "", getSupportFragmentManager(), false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                snackbar = Snackbar.make(fab, content, Snackbar.LENGTH_LONG);
            }
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a RecipeListFragment for a trimmed query and closes the search view first. Only
     * user-typed searches (isDeepLink false) are logged to analytics, and the list type is
     * "search" or "search-deeplink" to match. The query becomes both name and title of a new
     * Category that the list reads from its arguments, and the title also tags the transaction and
     * its back entry.
     */
    public void searchRecipes(String query , boolean doCapitalize, boolean isDeepLink) {

        try {
            // A search starts fresh navigation, so the back guard resets just as it does for deep
            // links.
            deepLinkDepth = 0;
            query = query.trim();
            Category category = null;
            FragmentTransaction fragmentTransaction = null;

            // Closes the search view before the results replace the screen.
            searchView.close(false);

            // Link-driven searches are not counted as user searches in analytics.
            if(!isDeepLink) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_term", query);
                    analytics.logEvent("search", bundle);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new RecipeListFragment();
            Bundle args = new Bundle();

            category = new Category();

            category.setName(query);
            category.setTitle(query);

            args.putSerializable("category", category);
            // The type lets the list treat link-driven searches apart from typed ones.
            if (isDeepLink) {
                args.putString("type", "search-deeplink");
            } else {
                args.putString("type", "search");
            }
            fragment.setArguments(args);

            fragmentTransaction.replace(R.id.frame_container, fragment, category.getTitle());

            fragmentTransaction.addToBackStack(category.getTitle());
            // A state-loss commit lets a search submitted while the activity is stopping still
            // apply.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a term to the search history table, creating the table on first use. Returns false only
     * when creating the table or adding the item throws.
     */
    public boolean addSearchSuggestion(String term) {
        try {
            if (searchHelper == null) {
                searchHelper = new SearchHistoryTable(this);
                // Only the five newest entries are kept.
                searchHelper.setHistorySize(5);
            }
            SearchItem newItem = new SearchItem(term);
            searchHelper.addItem(newItem);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Fills the drawer header from AppController's cached profile after a login, or resets it to
     * the signed-out look. The header views are looked up by id on every call, so the header must
     * already be inflated; otherwise findViewById returns null and the catch ends the update.
     */
    public void updateLoginUi(boolean newLogin) {
        try {
            appHelper.refreshUserState();
            // refreshUserState runs first so the cached profile fields are current.
            ImageView profile = (ImageView) findViewById(R.id.userProfile_pic);
            ImageView indicator = (ImageView) findViewById(R.id.loginIndicator);
            ImageView cover = (ImageView) findViewById(R.id.userCoverPic);
            TextView email_text = (TextView) findViewById(R.id.userEmail_txt);
            TextView uname = (TextView) findViewById(R.id.username_txt);

            if (newLogin) {
                // A new Typeface is created from assets on every call, and only the signed-in
                // branch applies it.
                email_text.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                uname.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                email_text.setText(AppController.userEmail);
                uname.setText(AppController.userName);
                // Empty picture URLs are skipped, so the previous image stays in place.
                if (AppController.userProfilePic != null && !AppController.userProfilePic.isEmpty()) {
                    imageLoader.displayImage(AppController.userProfilePic, profile);
                }
                if (AppController.userCoverPic != null && !AppController.userCoverPic.isEmpty()) {
                    imageLoader.displayImage(AppController.userCoverPic, cover);
                }
                indicator.setImageResource(R.drawable.login_indicator);
            } else {
                uname.setText("");
                email_text.setText(getString(R.string.click_to_login));
                profile.setImageResource(R.mipmap.ic_launcher);
                cover.setImageResource(R.drawable.sidebar_wallpaper);
                indicator.setImageResource(R.drawable.ic_account_circle_white_24dp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Returns true only when the premium screen was opened instead of an interstitial.
    public boolean maybeShowInterstitial(String TAG) {

        // Counts calls and acts on every common_click_counter-th one. Example: with a counter of
        // 3, calls 1 and 2 return false at once. Call 3 resets both counters and then either opens
        // the premium screen (a 1-in-10 draw plus purchase checks) or shows a loaded interstitial,
        // or requests one for next time if none is loaded.
        boolean adShown = false;

        try {
            if (!AppController.adsDisabled) {
                // Counting happens only while ads are enabled, so the counter stays frozen for
                // ad-free users.
                retryCount++;
                if (retryCount >= AppController.common_click_counter) {
                    retryCount = 0;
                    loadCount=0;
                    String adName = "Inter ad shown";
                    // Now and then offer premium instead of showing an interstitial
                    if (new java.util.Random().nextInt(10) == 5 && AppController.enableInAppPurchase && AppController.allowAdsOnClicks(getApplicationContext(), true)) {
                        try {
                            adsShownCount++;
                            AppController.trackEvent("Inapp from interstitial", "Interstitial", AppController.eventLabel, false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            Fragment fragment = new PremiumFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            try {
                                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("from", "Interstitial");
                            fragment.setArguments(arguments);

                            fragmentTransaction.replace(R.id.frame_container, fragment);
                            fragmentTransaction.addToBackStack(getString(R.string.premium_title));
                            fragmentTransaction.commit();
                            // Only this branch returns true. A shown interstitial still counts in
                            // adsShownCount but returns false.
                            adShown = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // No ad is shown when none has finished loading; showFallbackAd requests
                        // one instead.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adsShownCount++;
                            try {
                                AppController.trackEvent(adName, TAG, AppController.eventLabel, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // The click that reached the threshold is used up even without an ad,
                            // because the counter was already reset.
                            showFallbackAd();
                        }
                    }

                } else {
                    adShown = false;
                }
            } else {
                adShown = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adShown;
    }

    /**
     * Shows a loaded interstitial at once, with no counter check. The exit dialog and the
     * showinterad route use it. When nothing is loaded, or ads are disabled, it only asks
     * showFallbackAd for a new load.
     */
    public void showInterstitial(String TAG) {
        String adName = "Inter ad shown";
        try {
            if (!AppController.adsDisabled) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // Set only when an ad is actually shown, unlike the counted paths.
                    isPremiumTest = true;
                    try {
                        AppController.trackEvent(adName, TAG, AppController.eventLabel, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    showFallbackAd();
                }
            } else {
                showFallbackAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Returns true only when the premium screen was opened instead of an interstitial.
    public boolean maybeShowInterstitialAlt(String TAG) {

        // Same flow as maybeShowInterstitial, but with loadCount against common_alt_click_counter
        // and a 1-in-8 draw; each path resets the other's counter when it fires. Example: with
        // thresholds 5 (main) and 3 (alt), two main calls bring retryCount to 2; then three alt
        // calls fire the alt path and reset retryCount to 0, so the main path again needs five
        // calls.
        boolean adShown = false;

        try {
            if (!AppController.adsDisabled) {
                // Counts only while ads are enabled, like the main counter.
                loadCount++;
                if (loadCount >= AppController.common_alt_click_counter) {
                    loadCount = 0;
                    retryCount=0;
                    String adName = "Inter ad shown";
                    // Now and then offer premium instead of showing an interstitial
                    if (new java.util.Random().nextInt(8) == 5 && AppController.enableInAppPurchase && AppController.allowAdsOnClicks(getApplicationContext(), true)) {
                        try {
                            adsShownCount++;
                            AppController.trackEvent("Inapp from interstitial", "Interstitial", AppController.eventLabel, false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            Fragment fragment = new PremiumFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            try {
                                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("from", "Interstitial");
                            fragment.setArguments(arguments);

                            fragmentTransaction.replace(R.id.frame_container, fragment);
                            fragmentTransaction.addToBackStack(getString(R.string.premium_title));
                            fragmentTransaction.commit();
                            adShown = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adsShownCount++;
                            try {
                                AppController.trackEvent(adName, TAG, AppController.eventLabel, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            showFallbackAd();
                        }
                    }

                } else {
                    adShown = false;
                }
            } else {
                adShown = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adShown;
    }

    /**
     * Starts the store's subscription purchase for a product id, with the result returning to
     * onActivityResult as request 1001. A null billingService, or a bundle without a BUY_INTENT,
     * throws and is caught, so nothing opens.
     */
    public void launchPurchaseFlow(String type) {
        try {
            Bundle buyIntentBundle = null;

            // Billing API version 3, subscription type. The last argument is the developer
            // payload, which the store returns with the purchase.
            buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), type, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

            // The store returns its own purchase screen as a PendingIntent.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // The three zeros are flagsMask, flagsValues and extraFlags, so no intent flags are
            // changed.
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));

        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Points at the toolbar with a one-time tooltip and a dimmed overlay, but only when the
     * language code contains "en", because the tooltip text is hard-coded English. Tapping the
     * overlay clears it, and so do opening search and finishing a voice search through tourGuide.
     */
    public void showSearchTutorial() {
        try {
            if (AppController.language.toLowerCase().contains("en")) {
                // Slides the tooltip up from 200 pixels below its place over one second with a
                // bounce, and holds the end position.
                Animation myAnim = new TranslateAnimation(0, 0, 200, 0);
                myAnim.setDuration(1000);
                myAnim.setFillAfter(true);
                myAnim.setInterpolator(new BounceInterpolator());

                TourGuide.Technique technique = TourGuide.Technique.Click;
                ToolTip toolTip = new ToolTip()
                        .setTitle("Improved search")
                        .setDescription("Click here to search for cuisines, recipes and more..")
                        .setShadow(true)
                        .setGravity(Gravity.BOTTOM)
                        .setEnterAnimation(myAnim);

                // The overlay ignores clicks on the target, so the tutorial must be cleared by
                // tapping the overlay or opening search.
                Overlay overlay = new Overlay()
                        .disableClick(true)
                        .setStyle(Overlay.Style.Rectangle)
                        .setBackgroundColor(Color.parseColor("#B3a9a9a9"));

                // Counts dismissals in adRetryCount and cleans up the guide.
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            adRetryCount++;
                            if (tourGuide != null) {
                                tourGuide.cleanUp();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Anchored to the toolbar, so the toolbar must already be set as the action bar.
                tourGuide = TourGuide.init(this).with(technique)
                        .setPointer(
                                new Pointer().setColor(Color.parseColor("#0bbcc9"))
                        )
                        .setToolTip(toolTip)
                        .setOverlay(overlay)
                        .playOn(toolbar);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the drawer, but only after onboarding has finished; before that the menu has no item
     * listener and taps do nothing. It shows the premium item when premium is offered (relabelled
     * for premium users) and the uploads item when enabled or unlocked. It then installs one
     * listener that closes the drawer, builds one transaction per tap and commits it. onCreate
     * calls it, and SubscriptionPriceTask calls it again once prices load so the premium item
     * catches up.
     */
    public void setupNavigationMenu() {
        try {
            // The onboarding preference gates the whole drawer setup.
            if (AppController.preferences.getBoolean("onboarding", false)) {

                try {
                    // Item visibility can only be switched on here. A later call does not hide an
                    // item that was shown earlier.
                    if (AppController.premiumOptionAvailable) {
                        MenuItem item = navigationView.getMenu().findItem(R.id.nav_premium);
                        item.setVisible(true);
                        if (AppController.isPremium) {
                            item.setTitle(R.string.preium_user);
                        }
                    }
                    // Either flag is enough to show the uploads item.
                    if (AppController.imageUploadsEnabled || AppController.imageUploadsUnlocked) {
                        navigationView.getMenu().findItem(R.id.nav_imageUploads).setVisible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replacing the listener on each call means only the latest one handles taps.
                navigationView.setNavigationItemSelectedListener(
                        new NavigationView.OnNavigationItemSelectedListener() {
                            // This method will trigger on item Click of navigation menu
                            @Override
                            public boolean onNavigationItemSelected(MenuItem menuItem) {
                                // Set item in checked state
                                menuItem.setChecked(true);

                                // Closing first lets the drawer slide away while the new screen
                                // fades in.
                                drawerLayout.closeDrawers();

                                FragmentTransaction fragmentTransaction =
                                        getSupportFragmentManager().beginTransaction();

                                try {
                                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R
                                            .anim.fade_out);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                switch (menuItem.getItemId()) {

                                    case R.id.nav_home:
                                        try {
                                            // Home empties the back stack and adds no entry, so
                                            // back from home reaches the exit logic in
                                            // onBackPressed.
                                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new HomeFragment(),
                                                getString(R.string.title_home));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Home", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Favourites open the shared recipe list with type
                                    // "favourites" and a back entry under the list title.
                                    case R.id.nav_favs:

                                        Fragment recipeListFragment =
                                                new RecipeListFragment();
                                        Bundle args = new Bundle();


                                        Category category = new Category();
                                        category.setName(getString(R.string.fav_tiles));
                                        category.setTitle(getString(R.string.fav_tiles));
                                        args.putSerializable("category", category);

                                        args.putString("type", "favourites");
                                        recipeListFragment.setArguments(args);

                                        try {
                                            // Java assertions are off at runtime on Android, so
                                            // these assert lines check nothing; a null action bar
                                            // is left to the surrounding try.
                                            assert getSupportActionBar() != null;
                                            getSupportActionBar().setTitle(category.getTitle());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        fragmentTransaction.replace(R.id.frame_container,
                                                recipeListFragment,
                                                getString(R.string.fav_tiles));
                                        fragmentTransaction.addToBackStack(category.getTitle());
                                        try {
                                            AppController.logEvent("Slider",
                                                    "Favourites", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    // Imported recipes use the same list with type "forks". There
                                    // is no try around the title here, so a null action bar ends
                                    // the listener before commit.
                                    case R.id.nav_forks:

                                        Fragment recipeListFragment2 =
                                                new RecipeListFragment();
                                        Bundle args2 = new Bundle();


                                        Category category2 = new Category();
                                        category2.setName(getString(R.string.title_import));
                                        category2.setTitle(getString(R.string.title_import));
                                        args2.putSerializable("category", category2);

                                        args2.putString("type", "forks");
                                        recipeListFragment2.setArguments(args2);


                                        assert getSupportActionBar() != null;
                                        getSupportActionBar().setTitle(getString(R.string.title_import));

                                        fragmentTransaction.replace(R.id.frame_container,
                                                recipeListFragment2,
                                                getString(R.string.title_import));
                                        fragmentTransaction.addToBackStack(category2.getTitle());
                                        try {
                                            AppController.logEvent("Slider",
                                                    "My Forks", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    // Shopping list: fixed back-stack name "shoppingList".
                                    case R.id.nav_shoppinglist:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new ShoppingListFragment(),
                                                getString(R.string.shop_list_title));

                                        assert getSupportActionBar() != null;
                                        // Screens without search hide the search view and bring
                                        // back the toolbar, since an open search view replaces the
                                        // toolbar.
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        getSupportActionBar().setTitle(getString(R.string
                                                .shop_list_title));
                                        fragmentTransaction.addToBackStack("shoppingList");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Shopping List", AppController.tracker,
                                                    true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Uploads check the action bar for null before setting the
                                    // title, unlike the neighbouring cases.
                                    case R.id.nav_imageUploads:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new ImageSubmissionFragment(),
                                                getString(R.string.imageupload_title));
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setTitle(getString(R.string
                                                    .imageupload_title));
                                        }
                                        fragmentTransaction.addToBackStack(getString(R.string.imageupload_title));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Image Uploads", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Offline categories: the back-stack name is the localized
                                    // title.
                                    case R.id.nav_offlinecats:

                                        fragmentTransaction.replace(R.id.frame_container,
                                                new OfflineCategoriesFragment(),
                                                getString(R.string.offline_title));

                                        assert getSupportActionBar() != null;
                                        getSupportActionBar()
                                                .setTitle(getString(R.string.offline_title));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        fragmentTransaction.addToBackStack(getString(R.string.offline_title));


                                        try {
                                            AppController.logEvent("Slider",
                                                    "Offline Categories", AppController.tracker,
                                                    true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Meal planner: same pattern with its own localized title.
                                    case R.id.nav_mealplan:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new MealPlanFragment(),
                                                getString(R.string.mealplanner_title));

                                        assert getSupportActionBar() != null;
                                        getSupportActionBar()
                                                .setTitle(getString(R.string.mealplanner_title));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        fragmentTransaction.addToBackStack(getString(R.string.mealplanner_title));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Meal Plan", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // The premium screen hides the toolbar too; INVISIBLE keeps
                                    // its height.
                                    case R.id.nav_premium:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new PremiumFragment(),
                                                getString(R.string.premium_title));

                                        assert getSupportActionBar() != null;
                                        searchView.setVisibility(View.GONE);
                                        // The back-stack name is the fixed "premium", not the
                                        // localized title.
                                        toolbar.setVisibility(View.INVISIBLE);
                                        getSupportActionBar().setTitle(getString(R.string.premium_title));
                                        fragmentTransaction.addToBackStack("premium");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "GO Premium", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Language picker from the drawer; the first-run picker uses a
                                    // separate entry point.
                                    case R.id.nav_language:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new LanguageFragment(),
                                                getString(R.string.language_title));
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setTitle(getString(R.string
                                                    .language_title));
                                        }
                                        fragmentTransaction.addToBackStack(getString(R.string.language_title));

                                        try {
                                            AppController.logEvent("Slider", "Change Language", AppController
                                                    .tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Invites start their own activity, so this tap commits an
                                    // empty transaction.
                                    case R.id.nav_invite:
                                        try {
                                            AppController.logEvent("Slider", "AppInvites", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            sendInvite();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    // Opens the referral flow. Premium users of the main package
                                    // get a dialog to choose app invites or the referral web page;
                                    // everyone else goes straight to the referral page through the
                                    // deep-link router.
                                    case R.id.nav_removeAds:
                                        try {

                                            // Exact package comparison: other builds always skip
                                            // the dialog.
                                            if (getPackageName().equals("com.garrivia.cookbook") &&
                                                    AppController.isPremium
                                                    ) {

                                                // Built on the static appContext, which points at
                                                // this activity while it is resumed.
                                                new AlertDialog.Builder(MainActivity
                                                        .appContext)
                                                        .setCancelable(true)
                                                        .setTitle(appContext
                                                                .getString(R.string
                                                                        .referFriendsTitle))
                                                        .setMessage(
                                                                appContext
                                                                        .getString(R.string
                                                                                .choser_share))
                                                        .setNegativeButton(appContext
                                                                        .getString(R.string
                                                                                .share_email),
                                                                new DialogInterface
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick
                                                                            (DialogInterface
                                                                                     dialog,
                                                                             int id) {
                                                                        try {
                                                                            dialog.cancel();
                                                                            sendInvite();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                })
                                                        .setPositiveButton(appContext
                                                                        .getString(R.string
                                                                                .share_others),
                                                                new DialogInterface
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick
                                                                            (DialogInterface
                                                                                     dialog,
                                                                             int id) {
                                                                        try {
                                                                            dialog.cancel();
                                                                            // Routed with false, so the referral page gets a
                                                                            // back entry.
                                                                            MainActivity.handleDeepLink(
                                                                                    "http://thecookbk.com/referralurl" +
                                                                                            "/https" +
                                                                                            "://invites.example" +
                                                                                            "/referral/referral.php",
                                                                                    "",
                                                                                    getSupportFragmentManager(),
                                                                                    false);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                })
                                                        .create()
                                                        .show();

                                            } else {
                                                // Non-premium path: straight to the referral page.
                                                try {
                                                    MainActivity.handleDeepLink(
                                                            "http://thecookbk.com/referralurl" +
                                                                    "/https" +
                                                                    "://invites.example" +
                                                                    "/referral/referral.php",
                                                            "",
                                                            getSupportFragmentManager(),
                                                            false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Hides both bars while the referral flow runs.
                                            searchView.setVisibility(View.GONE);
                                            toolbar.setVisibility(View.INVISIBLE);
                                            try {
                                                AppController.logEvent("Referral",
                                                        "Referral from slider",
                                                        AppController.tracker,
                                                        false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            AppController.logEvent("Slider",
                                                    getString(R.string.removeAds),
                                                    AppController.tracker,
                                                    true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_settings:
                                        fragmentTransaction.replace(R.id.frame_container,
                                                new SettingsFragment(),
                                                getString(R.string.action_settings));

                                        assert getSupportActionBar() != null;
                                        getSupportActionBar()
                                                .setTitle(getString(R.string.action_settings));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        fragmentTransaction.addToBackStack("settings");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Settings", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;


                                    // Unknown ids still reach the commit below with an empty
                                    // transaction, which changes nothing.
                                    default:
                                        break;


                                }

                                // Commits whatever the case added, possibly nothing.
                                try {
                                    // If a normal commit throws, for example after state save, a
                                    // state-loss commit is tried instead.
                                    fragmentTransaction.commit();
                                } catch (Exception e) {
                                    try {
                                        fragmentTransaction.commitAllowingStateLoss();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void openNavigationDrawer() {
        // Both drawer helpers use drawerLayout, which onCreate sets; calling them earlier throws.
        drawerLayout.openDrawer(Gravity.START);
    }


    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    ////////////////////////////////////////////
// LOGIN (GOOGLE)
////////////////////////////////////////////

    /**
     * Start a google sign in
     */
    public void startGoogleSignIn() {

        try {

            // Request code 0 is what onActivityResult checks before decoding the result. Only
            // RESULT_OK is handled, so a cancelled sign-in leaves the dialog as it was.
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign out of google and clean up local information
     */
    public void signOutOfGoogle() {
        // Signs out asynchronously. The callback clears both login flags and the cached user data,
        // then resets the drawer header and the dialog. disableAutoSignIn runs right away, before
        // that callback, so the next credential request will not sign the user back in without
        // asking.
        try {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(

                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {

                            try {

                                // The Facebook flag is left untouched, so a Facebook login
                                // survives a Google sign-out.
                                AppController.preferences.edit().putBoolean("logged_in", false).apply();
                                AppController.preferences.edit().putBoolean("google_logged_in", false).apply();

                                appHelper.clearUserData();

                                updateLoginUi(false);

                                toggleLoadingView(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // Independent of the sign-out result: it runs even if the sign-out later fails.
            try {
                Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ContentFragment in sign-up mode with a back entry. It is tagged with the home title,
     * so while it is visible onBackPressed's home lookup finds this fragment.
     */
    public void showSignUpFragment() {
        try {
            Fragment signUpFragment =
                    new ContentFragment();
            Bundle args = new Bundle();
            args.putString("signUp", "true");
            signUpFragment.setArguments(args);


            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            // The home tag is reused here.
            fragmentTransaction.replace(R.id.frame_container, signUpFragment,
                    getString(R.string.title_home));
            fragmentTransaction.addToBackStack("siginUp");

            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First-run language picker. It sets English as the starting language, clears the firstrun
     * preference and opens LanguageFragment in first-run mode as the root screen with no back
     * entry. ServerPingTask calls it after the newApp ping when isNewUser returns false.
     */
    public void showFirstRunLanguage() {
        try {
            try {

                // Language and flag are stored before any UI work, so they stick even if the
                // screen swap below fails.
                AppController.setLanguage("en");
                AppController.preferences.edit().putBoolean("firstrun", false).apply();
                getSupportActionBar().setTitle(getString(R.string.language_title));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Fragment languageFragment =
                    new LanguageFragment();
            Bundle args = new Bundle();
            args.putString("firstRunLang", "true");
            languageFragment.setArguments(args);


            FragmentTransaction firstRunFragment = getSupportFragmentManager()
                    .beginTransaction();

            try {
                firstRunFragment.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                toolbar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // No back entry: the picker becomes the root.
            firstRunFragment.replace(R.id.frame_container,
                    languageFragment, getString(R.string.title_home));
            // A state-loss commit lets it run from an AsyncTask callback that may arrive after the
            // activity saved its state.
            firstRunFragment.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Syncs the search keyword list with the server by version number.
     */
    public void loadSearchKeywords() {
        // 0 means no keywords stored yet. It is sent as hversion so the server can skip the list
        // when nothing changed.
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
                    // Only a different version rewrites anything. Example: stored 3 and server 3
                    // do nothing; server 4 stores 4, wipes the table, inserts the new keys and
                    // restarts suggestion loading.
                    if (hversion != storedVersion) {
                        AppController.preferences.edit().putInt("searchKeywordsVersion", hversion).apply();
                        JSONArray jsonArray = jsonObject.getJSONArray("keys");
                        ArrayList<String> keywords = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            keywords.add(jsonArray.getString(i));
                        }
                        appHelper.searchHistoryDb.openWritableWorking();
                        // Wipe then insert replaces the list entirely, so keys removed on the
                        // server disappear locally.
                        appHelper.searchHistoryDb.deleteAllSearchKeywords();
                        appHelper.searchHistoryDb.insertSearchKeywords(keywords);
                        if (keywords.size() != 0) {
                            // A new task object is needed because an AsyncTask runs only once; an
                            // empty list keeps the current adapter.
                            new SuggestionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches results by request code; each block is independent, so one code never stops the
     * others from being checked. 2198 is cooking-mode speech, 23511 a credential save, 23411 the
     * hint picker, 2311 the account chooser, 4000 search-bar voice, 0 Google sign-in, 1001 a
     * purchase and 612 invites. Every result also goes to the Facebook CallbackManager and finally
     * to super, so fragments receive theirs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // A switch with a single case; the other codes are handled by the if blocks below.
            switch (requestCode) {
                case 2198:
                    if (resultCode == RESULT_OK && intent != null) {
                        try {
                            List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            // The recognizer lists its best match first. Only that match is used,
                            // and only a visible CookingFragment receives it.
                            String spokenText = results.get(0);
                            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                            if (f != null) {
                                // Any other visible screen ignores the spoken text.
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
            // The save result is only logged.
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
            // Hint picker result from showHintPicker.
            if (requestCode == 23411) {
                try {
                    if (resultCode == RESULT_OK) {
                        // The chosen hint becomes the credential, and silent sign-in tries that
                        // account.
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
            // Same as the hint path, but the credential comes from the saved-account chooser
            // opened by handleCredentialStatus.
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
            // Voice input for the search bar. The tutorial is cleared first because the voice
            // button sits where it points.
            if (requestCode == 4000 && resultCode == RESULT_OK) {
                try {
                    if (tourGuide != null) {
                        tourGuide.cleanUp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && results.size() > 0) {
                        String spokenText = results.get(0);
                        // Empty speech is ignored, so no search opens.
                        if (!TextUtils.isEmpty(spokenText) && searchView != null) {
                            // true submits the query, so the query listener runs searchRecipes
                            // with it.
                            searchView.setQuery(spokenText, true);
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
        // Only a successful sign-in intent is decoded; a cancel returns without touching the login
        // dialog.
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
                // RESPONSE_CODE defaults to 0 when absent. The purchase data is the store's JSON,
                // where productId and purchaseToken are required and orderId and purchaseState
                // fall back to "unknown".
                int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                // Only RESULT_OK continues; a cancelled purchase changes nothing.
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
                        // Builds the premium report query. Example: product "x.monthly", token
                        // "t", state "0" and order "o" give
                        // "?type=premium&subsciptionid=x.monthly&purchasetoken=t&purchaseState=0&orderId=o&subscription=monthly";
                        // responsecode and signature follow.
                        String token = "?type=premium&subsciptionid=" + URLEncoder.encode(productId) + "&purchasetoken=" + URLEncoder.encode(purchaseToken)
                                + "&purchaseState=" + URLEncoder.encode(purchaseState) + "&orderId=" + URLEncoder.encode(orderId);
                        // The plan name comes from the product id text, and ids matching neither
                        // word get no subscription parameter.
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
                        // ServerPingTask's onPostExecute sees type=premium and shows the welcome
                        // dialog that restarts the activity.
                        new ServerPingTask(token).execute();

                        // Premium is granted locally at once, without waiting for the server's
                        // reply.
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
                            // Long.valueOf accepts only plain digits. Any other stored price text
                            // raises NumberFormatException, caught just below, and the value stays
                            // 0.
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
            // Facebook login results arrive here too, and CallbackManager must see them for the
            // LoginManager callback from onCreate to fire.
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Invite results come from sendInvite.
        if (requestCode == 612 && resultCode == RESULT_OK) {
            try {
                // One share event per invited recipient id.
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
            // super passes results on to fragments that started their own requests.
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides what back does, in this order: close an open drawer; in a ViewPagerFragment step
     * back a page or leave; let a CookingFragment consume the press; in a ListingFragment at depth
     * 1 go up a level; at an empty stack with home not visible go home once; leave cooking mode
     * through a confirm dialog; otherwise exit, asking first for non-premium users at the root
     * when the exit dialog is on. Any exception falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            // An open drawer always takes the press first.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeNavigationDrawer();
            } else {
                boolean navigateFragment = true;
                boolean handleBackInFragment = false;
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                // Pager screens step back one page at a time and leave only from the first page.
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
                            // handleBackPressed returns false when the fragment used the press
                            // itself. An exception counts as not consumed.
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
                        // Looked up by tag, so any fragment tagged with the home title counts as
                        // home.
                        Fragment homeFrag = getSupportFragmentManager().findFragmentByTag(getString(R.string.title_home));
                        try {
                            // cookingMode is read and then cleared, so the dialog's Exit button,
                            // which calls onBackPressed again, passes this branch and leaves
                            // normally.
                            if (f instanceof CookingFragment) {
                                handleBackInFragment = ((CookingFragment) f).cookingMode;
                                ((CookingFragment) f).cookingMode = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (f != null) {
                            if (f instanceof ListingFragment) {
                                // At depth 1 the listing goes up a level itself instead of leaving
                                // the screen.
                                if (ListingFragment.depth == 1) {
                                    ((ListingFragment) f).navigateUp();
                                    return;
                                }
                            }
                        }
                        // Loop guard: the first back press at an empty stack away from home sets
                        // the depth to 1 and goes home, and the next press finds 1 and takes the
                        // exit path. Example: a launch link opened as root with no back entry,
                        // then back goes home, then back again exits.
                        if (deepLinkDepth == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0 && (homeFrag == null || !homeFrag.isVisible())) {
                            deepLinkDepth = 1;
                            try {
                                // backToHome2 works through appContext, so it is restored here in
                                // case it was cleared.
                                if (appContext == null) {
                                    appContext = this;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            backToHome2();
                        } else {
                            // Cooking mode was on, so leaving asks first. Exit re-enters this
                            // method with cookingMode already cleared.
                            if (handleBackInFragment) {
                                try {
                                    new AlertDialog.Builder(this)
                                            .setCancelable(false)
                                            .setMessage(R.string.exit_cooking_mode)
                                            .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // The second pass through onBackPressed finds
                                                        // cooking mode off and navigates.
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
                                    // Exit confirmation is only for non-premium users at the root
                                    // with showExitDialog on. Everyone else goes straight to the
                                    // default back handling.
                                    if (AppController.showExitDialog && !AppController.isPremium && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                        if (exitConfirmed) {
                                            try {
                                                super.onBackPressed();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                // Set before the dialog appears, so even cancelling
                                                // it leaves the next back press exiting without a
                                                // prompt.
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
                                                    // An interstitial is shown behind the exit dialog.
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
            // The drawer toggle must hear configuration changes to redraw its icon. An exception
            // from it is caught without affecting super's handling above.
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

    /**
     * The auto-managed client reports failures here that it could not resolve. The user only sees
     * a snackbar, and Google-backed sign-in and invites stay unavailable.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            showSnackbar("Failed to connect to Google services", false, null, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shell in a fixed order: layout and static context first so static helpers work;
     * then speech, analytics, the Google client, remote config and appHelper, which most later
     * steps use; then shortcuts, the billing bind, Facebook login, locale, views, search, the
     * image loader and the interstitial. Last come the first screen, chosen from the intent or
     * stored state, the version pings, purchase restore and the drawer menu. Most steps sit in
     * their own try, so one failing service does not stop the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // is_phone is a resource flag, so phones are locked to portrait while larger screens keep
        // free rotation.
        if (getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main_design_new2);
        contentView = findViewById(R.id.drawer_layout);
        try {
            // Set before anything else so the router, backToHome2 and openUrl reach this instance
            // for the rest of onCreate.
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
            // Storage permission is requested up front with code 331. The answer changes nothing
            // in this class.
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
            // The tracker comes from the application object and is passed into appHelper below.
            tracker = application.getTracker();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // trySilentSignIn rebuilds the same options with an account name added, so the two
            // must stay in step.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                    .requestEmail()
                    .build();
            // enableAutoManage connects and disconnects with this activity's lifecycle and sends
            // unresolved failures to onConnectionFailed.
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
            // Developer mode off means fetchRemoteConfig caches for an hour.
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false).build();
            remoteConfig.setConfigSettings(remoteConfigSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created after the tracker so its events carry it. Everything below that touches data or
        // HTTP goes through this object.
        appHelper = new AppController(getApplicationContext(), tracker);


        try {
            // App shortcuts exist from API 25. Each is an ACTION_VIEW of a site link limited to
            // this package, so launching one comes back through the intent-data branch below and
            // the router.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);


                Intent intentFavourites = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://thecookbk.com/favourites"));
                // setPackage keeps the shortcut from resolving to a browser.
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
                        Uri.parse("http://thecookbk.com/shoppinglist"));
                intentShoppingList.setPackage(getPackageName());
                ShortcutInfo shortcutShopping = new ShortcutInfo.Builder(this, "shoppinglist")
                        .setShortLabel(getString(R.string.shop_list_title))
                        .setLongLabel(getString(R.string.shopping_label_long))
                        .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.shoplist_shortcutfeature))
                        .setIntent(intentShoppingList)
                        .build();
                shortcutList.add(shortcutShopping);
                // Dynamic shortcuts are replaced on every launch, so the list always has exactly
                // these two.
                shortcutManager.setDynamicShortcuts(shortcutList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Billing is bound only for the main package or when billing is enabled. Binding is
        // asynchronous, so the restore near the end of onCreate usually finds billingService still
        // null and only applies premiumOverride; onServiceConnected then restores for real.
        if (getPackageName().equals("com.garrivia.cookbook") || AppController.billingEnabled) {
            try {
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                // BIND_AUTO_CREATE starts the store's billing service if needed; onDestroy unbinds
                // it.
                bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Premium always implies no ads. The same check is repeated after the restore at the
            // end of onCreate.
            if (AppController.isPremium) {
                AppController.adsRemoved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Logs available memory as a text label with the SIM country.
            AppController.trackEvent("Active phone memmory", appHelper.availableMemory + " ", AppController.simcountry, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // The SDK is initialized before activateApp, the token tracker and the login callback,
            // which all depend on it.
            FacebookSdk.sdkInitialize(getApplicationContext());

            AppEventsLogger.activateApp(this);
            callbackManager = CallbackManager.Factory.create();
            // Watches the Facebook token. A null current token, from logout or expiry, clears the
            // Facebook login flags, resets the header and shows the Google button again. Non-null
            // changes are left to the LoginManager callback below.
            AccessTokenTracker fbTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                    // Only logouts are handled here.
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

            // The tracker must be started before it reports changes.
            fbTracker.startTracking();
            // Success first tells a visible ContentFragment. Then, only on the first Facebook
            // login (fb_logged_in still false), it stores the flags and asks the Graph API for
            // profile fields to build the signup query. Later successes skip the profile request.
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
                        // The stored flag keeps repeat logins from sending a second signup ping.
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


                            // Each field is read in its own try, so a field the user did not share
                            // is simply left out of the query. name and email fall back to empty
                            // strings for the local profile.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject object,
                                                GraphResponse response) {
                                            try {

                                                // An error response sends nothing and leaves the
                                                // header unchanged, although the login flags were
                                                // already stored above.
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
                                                        // firstname reuses the full name, because the
                                                        // request asks for no separate first-name field.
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
                                                        // location is a nested object whose name field
                                                        // becomes the location parameter.
                                                        JSONObject location = object.getJSONObject("location");
                                                        String locationName = location.getString("name");
                                                        userProfileQuery += "&location=" + URLEncoder.encode(locationName);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The callback can arrive after onDestroy has run,
                                                    // so appHelper is recreated if missing.
                                                    if (appHelper == null) {

                                                        appHelper = new AppController(getApplicationContext(), tracker);
                                                    }
                                                    userProfileQuery += "&platform=Facebook" + appHelper.getUrlParams();
                                                    // Report the Facebook sign-up to the server
                                                    String URL = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA=", Base64.DEFAULT)) + userProfileQuery + "&type=signup" + appHelper.getUrlParams();
                                                    new UrlFetchTask(URL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    String refID = "";
                                                    // The picture URL is built from the user id with the
                                                    // Graph API's large-picture path.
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

                            // Only these fields are requested. Fields outside the granted
                            // permissions come back missing and are skipped by the per-field
                            // tries.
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
        // Locale and app-open event run only at the start of a session. Codes containing "en" or
        // "ar" keep the device locale, and any other code forces that language on the application
        // resources. Example: "fr" gives new Locale("fr"), while "en-US" keeps the device default.
        if (AppController.isNewSession) {

            try {
                // The checks are contains(), not equals(), so any code containing either letter
                // pair keeps the device locale.
                if (AppController.language.toLowerCase().contains("en") || AppController.language.toLowerCase().contains("ar")) {
                    Configuration config = new Configuration();
                    config.locale = Locale.getDefault();
                    getApplicationContext().getResources().updateConfiguration(config, null);
                } else {
                    // updateConfiguration changes the application's resources, so later getString
                    // calls use this language.
                    Locale locale = new Locale(AppController.language);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getApplicationContext().getResources().updateConfiguration(config, null);
                }

                try {
                    Bundle params = new Bundle();
                    params.putString("simCountry", AppController.simcountry);


                    // The SIM country is attached to the app-open event.
                    analytics.logEvent("app_open", params);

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

        // The FAB anchors every snackbar, so it must be found before any network callback can show
        // one.
        fab = (FloatingActionButton) findViewById(R.id.main_fab);
        try {
            fabSecondary = (FloatingActionButton) findViewById(R.id.main_fab_voice);


            // The voice FAB starts hidden, and opening search hides it again.
            fabSecondary.hide();


            // With no banner at the bottom, the FAB moves down to a 16dp margin. Example: on a
            // density-2.0 screen, 16dp is 32 pixels for the right and bottom margins.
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

        // Must run before getSupportActionBar is used below and in later handlers.
        setSupportActionBar(toolbar);

        try {

            AppController.trackEvent("MainActivity", "Main Activity loaded", "", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Native ad size: half the screen width in dp minus 15, by 270dp tall. Example: a
            // 411dp-wide screen gives 205 after integer halving, so 190 by 270.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float dpHeight = (displayMetrics.widthPixels) / displayMetrics.density;
            int deviceWidth = Math.round(dpHeight);
            int requiredAdwidth = deviceWidth / 2;
            adSize = new AdSize(requiredAdwidth - 15, 300 - 30);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Separate objects because each AsyncTask runs once. Only the normal-start path executes
        // favouriteSyncTask and backgroundTask.
        favouriteSyncTask = new FavouriteSyncTask();

        loadTask = new FavouriteSyncTask();

        backgroundTask = new RecipeCategories();


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        try {
            searchView.setHint(getString(R.string.search_hint));

            // Voice input in the search bar is offered only for the exact code "en".
            if (!AppController.language.equals("en")) {
                searchView.setVoice(false);
            }


            // The search view's menu icon opens the drawer, standing in for the hidden toolbar's
            // hamburger.
            searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
                @Override
                public void onMenuClick() {
                    try {
                        openNavigationDrawer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // setupSearch runs now and again in SuggestionLoadTask.onPreExecute. It creates the
            // history table only when missing, so later calls just reinstall the listeners.
            setupSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appHelper.refreshUserState();
        try {
            // ImageLoader is a process-wide singleton. The field check only avoids calling init
            // twice within this instance.
            if (imageLoader == null) {
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        savedTitle = getTitle();
        if (!AppController.isInitialized()) {
            AppController.initialize();
        }

        // No interstitial on the very first launch or after ads were removed, and interstitialAd
        // then stays null for this instance.
        if (!AppController.adsRemoved && AppController.launchCount != 1) {

            try {
                // Built with appContext, which was set to this activity at the top of onCreate.
                interstitialAd = new InterstitialAd(appContext);
                interstitialAd.setAdUnitId(getString(R.string.inter_admob_id));
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        try {
                            isAdShowing = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloads as soon as an ad closes, so the next counter hit has one ready.
                        requestInterstitial();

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
                requestInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // For two specific package names, onboarding is reset once: the first launch that
            // finds onboardingResetEnabled still at its default true clears both flags, so
            // existing users see onboarding again exactly once.
            if (getApplicationContext().getPackageName().equals("com.garrivia.fitberry") || getApplicationContext().getPackageName().equals("com.garrivia.crockpotrecipes")) {

                if (AppController.preferences.getBoolean("onboardingResetEnabled", true)) {

                    AppController.preferences.edit().putBoolean("onboardingResetEnabled", false).apply();
                    AppController.preferences.edit().putBoolean("onboarding", false).apply();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three launch paths, in priority: intent data (app links and shortcuts), a deeplinkURL
        // extra (notifications), then a normal start.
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
        // lastDeepLink stops this instance from routing the same link twice.
        if (action != null && activeDeepLink != null && !(activeDeepLink.equals(lastDeepLink))) {
            lastDeepLink = activeDeepLink;
            handleDeepLink(activeDeepLink, "", getSupportFragmentManager(), true);
        } else if (deepLinkURL != null && !deepLinkURL.isEmpty() && (deepLinkURL.toLowerCase().contains("thecookbk.com") || deepLinkURL.toLowerCase().contains("cookbook://app")) && !(deepLinkURL.equals(lastDeepLink))) {
            String tag = "";
            try {

                tag = myIntent.hasExtra("tag") ? myIntent.getStringExtra("tag") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A message extra marks a notification launch. The opening is tracked, and on
                // Wi-Fi or 4G with the fetchhome preference "true" the home data is refreshed
                // before routing.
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
                        // networkType is matched by substring, and a null type skips the refresh.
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
            // Remembered before routing so a repeated intent is ignored.
            lastDeepLink = deepLinkURL;
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification whose id came in the intent.
                notificationManager.cancel(getIntent().getIntExtra("notifyID", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // tag, the notification's title extra, becomes the route's fallback title.
            handleDeepLink(deepLinkURL, tag, getSupportFragmentManager(), true);
        } else if (!(AppController.userId == null || AppController.userId.isEmpty() || AppController.userId.equals("default")) || AppController.hasHomeData()) {
            if (AppController.isOnline(this, true)) {
                fetchHomeData(this);
            }
            // Onboarding not finished: ContentFragment is the root. Finished: HomeFragment. Both
            // use the home tag.
            if (!AppController.preferences.getBoolean("onboarding", false)) {
                ContentFragment fragment = new ContentFragment();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment, getString(R.string.title_home));
                fragmentTransaction.commit();
            } else {
                HomeFragment fragment = new HomeFragment();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment, getString(R.string.title_home));
                fragmentTransaction.commit();

                // No user id yet: register through the newApp ping. Otherwise, when online, start
                // the splash check and the favourite sync.
                if ((AppController.userId == null || AppController.userId.isEmpty() || AppController.userId.equals("default")) && AppController.isOnline(this, true)) {
                    new ServerPingTask("?type=newApp").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (AppController.isOnline(this, true)) {
                    // Both tasks run on the thread pool, so they run in parallel.
                    backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    favouriteSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // At most one nudge per launch: the drawer opens on launches 2, 5 and 7. Sign-up
                // is offered on launches 4, 10, 13 and 16 while signed out and prompted fewer than
                // three times. A returning signed-in user is greeted by name at the start of
                // roughly one session in three.
                if ((AppController.launchCount == 2 || AppController.launchCount == 5 || AppController.launchCount == 7) && !AppController.isInitialized()) {

                    openNavigationDrawer();
                } else if (!AppController.isLoggedIn && AppController.signUpPromptCount < 3 && (AppController.launchCount == 4 || AppController.launchCount == 10 || AppController.launchCount == 16 || AppController.launchCount == 13) && !AppController.isInitialized() && AppController.launchCount > 2) {
                    showSignUpFragment();
                } else if (AppController.isLoggedIn && AppController.welcomeCount == 0 && AppController.isNewSession) {
                    // nextInt(3) == 1 gives the greeting about a third of the time, and only when
                    // a user name is known.
                    int randomNum = (new Random()).nextInt(3);
                    if (randomNum == 1) {
                        try {

                            if (AppController.userName != null && !(AppController.userName.equals(""))) {
                                final String userName = AppController.userName;
                                Snackbar.make(fab, getString(R.string.welcome_back_user) + " " + userName + ".", Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }
                // Suggestions load from the local table and the keywords sync with the server.
                // hasTrackedInstall turns true after the first load, so this block runs only once
                // per instance.
                if (!hasTrackedInstall) {
                    new SuggestionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    loadSearchKeywords();


                }
            }
        } else {
            // First run with no stored user: register online, or block with the retry dialog.
            if (AppController.isOnline(this, true)) {
                new ServerPingTask("?type=newApp").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                // Non-cancellable: the user must retry or exit.
                Dialog dialog = buildNoConnectionDialog();
                dialog.show();
            }
        }
        try {
            if (AppController.isOnline(getApplicationContext(), true)) {
                // The update ping wins over the language-change ping, so at most one is sent.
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
                // Usually runs before the billing service has connected, so it mostly just applies
                // premiumOverride; onServiceConnected does the real restore.
                restorePurchases();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Re-applied after the restore so an override also removes ads.
            if (AppController.isPremium) {
                AppController.adsRemoved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Menu setup runs only with a drawer view; getHeaderView below is not guarded the same
            // way and throws into the outer catch if the drawer view is missing.
            if (navigationView != null) {
                setupNavigationMenu();


            }
            // Tapping the drawer header always opens the sign-up screen, signed in or not.
            navigationView.getHeaderView(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeNavigationDrawer();
                    showSignUpFragment();

                }
            });
            try {
                if (AppController.isLoggedIn) {
                    // After two seconds, the header is filled from the cached profile for a
                    // signed-in user.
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

    /**
     * Inflates the toolbar menu; only its search item and home are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_grid, menu);
        return true;
    }

    /**
     * Tears down in order: marks the activity destroyed, closes the database working handles,
     * clears the static context, unbinds billing, clears shared state and shuts down
     * text-to-speech. Each step has its own try, so one failure does not skip the rest.
     */
    @Override
    public void onDestroy() {
        try {
            // Lets other components know this activity is gone.
            AppController.activityDestroyed = true;
            // The recipe store's working handle is closed, then closeWorking is called on it once
            // more before the other two stores.
            appHelper.recipeDb.closeWorking();
            appHelper.recipeDb.closeWorking();
            appHelper.responseCache.closeWorking();
            appHelper.offlineDatabase.closeWorking();
            AppState.running = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Cleared here; releaseAppContext below then compares against null.
            appContext = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Throws when billing was never bound, as in other packages; the empty catch absorbs
            // that.
            unbindService(billingConnection);
        } catch (Exception e) {
        }
        try {
            MainActivity.deepLinkActive = false;
            // Clears the static context only if it still points at this instance.
            releaseAppContext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Drops the shared callback so nothing calls into a destroyed activity.
            AppState.callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // stop ends current speech and shutdown releases the engine. Nulling the field makes
            // later speakText calls only log.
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

    /**
     * Called by the engine once it is ready.
     */
    @Override
    public void onInit(int status) {

        try {
            if (status == TextToSpeech.SUCCESS) {

                int result;
                try {
                    // Tries the device locale first; if setLanguage throws, US English is tried,
                    // and a second failure ends setup.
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
                    // A missing or unsupported language is only logged. Speech is not disabled, so
                    // speakText can still be called.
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

    /**
     * The up arrow runs the same back logic as the system back key, and search opens the search
     * view. Everything else goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatement = true;
        try {
            // Handle item selection
            switch (item.getItemId()) {
                // The up arrow maps to the full back handling.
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
        // Only request 331 from onCreate is expected. A grant or a denial leads to no further
        // action here.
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

    /**
     * Restores the static context for this instance, which is needed after another instance was
     * destroyed or when returning to this one, and recreates appHelper if needed.
     */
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
            // Whichever instance resumed last owns appContext.
            appContext = MainActivity.this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Analytics sessions bracket the visible lifetime: started before super.onStart and ended
     * before super.onStop.
     */
    @Override
    protected void onStart() {

        try {
            // The session key is read from string resources.
            FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Ends the session opened in onStart.
     */
    @Override
    protected void onStop() {
        try {
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Non-cancellable dialog shown at a first launch with no network.
     */
    public AlertDialog buildNoConnectionDialog() {
        return new AlertDialog.Builder(MainActivity.this)
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(getString(R.string.no_internet))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        boolean connected;
                        // Retry checks again: still offline shows a freshly built dialog, because
                        // the clicked one has already closed.
                        connected = AppController.isOnline(MainActivity.this, true);
                        if (!connected) {
                            buildNoConnectionDialog().show();
                        } else {
                            // Online: the newApp ping runs, and its onPostExecute opens the
                            // first-run language screen.
                            ServerPingTask appVersionCheckTask = new ServerPingTask("?type=newApp");
                            appVersionCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }

                    }
                })
                .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Exit closes the activity without registering.
                        finish();
                    }
                })
                .create();
    }

    /**
     * Loads the premium feature list and product ids after billing connects. oneliner empty or
     * "none" turns the premium option off and anything else turns it on, and the choice is stored.
     * Each feature image is preloaded, the month and year product ids are stored, the raw response
     * is cached when there is at least one feature, and SubscriptionPriceTask then asks the store
     * for prices.
     */
    public void loadFeatures() {
        try {
            // The features endpoint is decoded from Base64 at call time, followed by the common
            // parameters.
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
                            // A missing oneliner key throws instead and ends the whole parse.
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

                            // Every feature needs img, text and sub. One missing key ends the
                            // parse, including the product ids and the price query.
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
                            // ids is required: a missing object stops before the ids, the cache
                            // and the price query.
                            JSONObject products = jObj.getJSONObject("ids");
                            // Both ids are read in one try: a missing "year" keeps the new monthly
                            // id and the previous annual id.
                            try {
                                AppController.monthlyProductId = products.getString("month");
                                AppController.preferences.edit().putString("monthlyID", products.getString("month")).apply();
                                AppController.annualProductId = products.getString("year");
                                AppController.preferences.edit().putString("annualID", products.getString("year")).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // An empty feature list is not cached, so an earlier cached copy
                            // survives.
                            if (featuresArray.length() > 0) {
                                appHelper.responseCache.openWritableWorking();
                                appHelper.responseCache.insertInappDetails(new String(responce), AppController.featuresCacheKey);
                            }
                            // getSkuDetails is a blocking binder call, so the price query runs on
                            // a worker thread.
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
        // Fetches remote config, cached for an hour (no caching in developer mode, which onCreate
        // turns off), activates it, then applies two values. retry_limit becomes maxTrials and is
        // stored when it parses to a non-zero number. invite_image_url, when non-empty, becomes
        // the invite image used by sendInvite.
        try {
            long cacheExpiration = 3600; // 1 hour in seconds.
            // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.
            if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) { //DEVELOPER_MODE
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
                                    remoteConfig.activateFetched();
                                    // Starts at 0, which the check below treats as "no value".
                                    int retry_count = 0;
                                    String img_url = null;
                                    try {
                                        // Example: "5" sets maxTrials to 5. "" or "abc" fail to
                                        // parse, leave 0 and keep the old value.
                                        retry_count = Integer.parseInt(remoteConfig.getString("retry_limit"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        img_url = remoteConfig.getString("invite_image_url");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        remoteConfig.getString("enable_native_ad");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Zero, from a missing, unparsable or literal 0 value, never
                                    // overwrites maxTrials.
                                    if (retry_count != 0) {
                                        try {
                                            AppController.maxTrials = retry_count;
                                            AppController.preferences.edit().putInt("maxtrials", retry_count).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try {
                                        // An empty image URL keeps the previous invite image.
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

    /**
     * Opens the app-invite composer with request code 612. On success, onActivityResult logs one
     * share event per invitation id.
     */
    public void sendInvite() {
        try {
            // The custom image comes from remote config or stored preferences through
            // AppController.inviteImageUrl.
            Intent intent = new AppInviteInvitation.IntentBuilder("Invite your friends")
                    .setMessage("Found this awesome cooking app")
                    .setDeepLink(Uri.parse("http://cookbook.example/homepage"))
                    .setCustomImage(Uri.parse(AppController.inviteImageUrl))
                    .setCallToActionText("Download now")
                    .build();
            // The invite result returns as 612.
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

    /**
     * Keeps the title even without an action bar and shows it when one exists.
     */
    @Override
    public void setTitle(CharSequence title) {
        savedTitle = title;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(savedTitle);
        }
    }

    /**
     * Two-stage referral check. Without a referral id, it asks the server to generate one for this
     * device and stores refKey. With one, and only for non-premium users, it fetches install
     * counts and may grant referral premium: lifetime when installs reach installMax plus 10, or
     * 30 days when they reach installMax and the stored validity still holds its initial marker.
     * Either grant shows a dialog that restarts the activity.
     */
    public void checkReferral() {
        try {
            // Only an empty id is checked here, so a null referralId throws into the outer catch.
            if (AppController.referralId.isEmpty()) {
                String id = (AppController.deviceId);
                // The referral endpoint is decoded at call time, and generate asks for a new key.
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
                // Premium users skip the install check entirely.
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

                                // Example: with installMax 5, 4 installs do nothing, 7 installs
                                // grant 30 days (if not granted before), and 15 installs grant
                                // lifetime.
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
                                        // The month is granted only while the stored validity
                                        // still equals the initial marker. Once a validity is
                                        // written the comparison fails, so the month is granted
                                        // once.
                                        if (AppController.referralValidity.equals("01-01-2011")) {
                                            AppController.referralPremium = true;
                                            AppController.preferences.edit().putBoolean("referalpremium", true).apply();
                                            Calendar now = Calendar.getInstance();
                                            now.add(Calendar.DAY_OF_MONTH, 30);
                                            // Written in dd-MMM-yyyy form, unlike the lifetime
                                            // value's dd-MM-yyyy.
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
                                                            Intent i = new Intent(MainActivity.this, MainActivity.class);
                                                            // CLEAR_TOP with NEW_TASK, plus finish(), restarts
                                                            // this activity so onCreate reads the premium state
                                                            // afresh.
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

    /**
     * Refreshes the visible screen only when it is HomeFragment; other screens show new data on
     * their next load.
     */
    public void refreshFragment() {
        try {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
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

    /**
     * Connects the search view. Submit runs searchRecipes, and text changes are reported as
     * handled only when blank. Opening search clears the tutorial, hides the voice FAB and warns
     * when offline. Calling it again replaces the listeners.
     */
    protected void setupSearch() {
        try {
            try {
                if (searchHelper == null) {
                    searchHelper = new SearchHistoryTable(this);
                }
                // The history size is set even when the table already existed.
                searchHelper.setHistorySize(5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (searchView != null) {
                    searchView.setHint(R.string.search_hint);
                    // Submitting, whether typed, spoken or a tapped suggestion, always goes
                    // through searchRecipes.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            try {
                                searchRecipes(query, false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            try {
                                // Returning true tells the view blank text was handled; other text
                                // returns false, leaving the view's own handling in place.
                                if (newText.trim().isEmpty()) {
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                    // Open and close callbacks both report handled.
                    searchView.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
                        @Override
                        public boolean onOpen() {
                            try {
                                if (tourGuide != null)
                                    tourGuide.cleanUp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                try {
                                    fabSecondary.hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Search needs the network, so an offline user is warned as
                                    // soon as search opens.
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
                        public boolean onClose() {
                            return true;
                        }
                    });
                    // Prompt text for the view's voice input.
                    searchView.setVoiceText(getString(R.string.speak_now));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs in without UI from a Google credential. It rebuilds googleApiClient with the
     * credential's account name so the silent sign-in targets that account, then passes the result
     * to handleSignInResult, immediately when cached or later through a callback. Non-Google and
     * null credentials do nothing.
     */
    public void trySilentSignIn() {
        try {
            if (credential != null) {
                String type = credential.getAccountType();
                if (type != null && type.equals(IdentityProviders.GOOGLE)) {
                    try {
                        // The auto-managed client must be released before a new one is registered,
                        // since one activity can auto-manage only one client under the same id.
                        googleApiClient.stopAutoManage(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope(Scopes.PLUS_LOGIN)).requestEmail();
                    // Without an id, the silent sign-in uses the default account.
                    if (credential.getId() != null) {
                        builder.setAccountName(credential.getId());
                    }
                    if (googleApiClient != null) {
                        googleApiClient.stopAutoManage(this);
                    }


                    // Replaces the field, so later credential and invite calls use the new client.
                    googleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .enableAutoManage(this, this)
                            .addApi(Auth.CREDENTIALS_API)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, builder.build())
                            .addApi(AppInvite.API)
                            .addApi(AppIndex.APP_INDEX_API)
                            .addConnectionCallbacks(this)
                            .build();

                    // Done at once when the cached sign-in is valid; otherwise it completes later
                    // through the callback.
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

    /**
     * Reads saved Google credentials from the credential store.
     */
    public void requestCredentials() {
        try {
            // Restricted to Google accounts, the only type trySilentSignIn acts on.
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
                                    // Failure goes to handleCredentialStatus, which may show the
                                    // account chooser or the hint picker.
                                    handleCredentialStatus(credentialRequestResult.getStatus());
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

    /**
     * Shows the system account hint picker with a cancel button, returning as 23411.
     */
    public void showHintPicker() {
        try {
            // Set first so handleCredentialStatus will not offer the picker a second time.
            cookingModeActive = true;
            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(new CredentialPickerConfig.Builder()
                            .setShowCancelButton(true)
                            .build())
                    .setAccountTypes(IdentityProviders.GOOGLE)
                    .build();

            PendingIntent hintPickerIntent = Auth.CredentialsApi.getHintPickerIntent(
                    googleApiClient, hintRequest);
            try {
                // The three zeros leave the intent flags unchanged.
                startIntentSenderForResult(hintPickerIntent.getIntentSender(), 23411, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.e("MainActivity", "Could not start hint picker Intent", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Prefers a named engine package. If creating it throws, the default engine is used, and
     * either way onInit on this activity completes the setup.
     */
    public void initTextToSpeech() {
        try {
            textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");
        } catch (Exception e) {
            // fall back to the default engine
            try {
                // The default engine; onInit still sets its language.
                textToSpeech = new TextToSpeech(this, this);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Queries the store for the two subscription ids in the background and stores each formatted
     * price under its id; ids the store does not return keep their old price. onPostExecute then
     * refreshes the home screen and rebuilds the drawer so the premium item shows the current
     * state.
     */
    public class SubscriptionPriceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The ids come from loadFeatures, which runs this task right after storing them.
                ArrayList<String> moreSkus = new ArrayList<String>();
                moreSkus.add(AppController.monthlyProductId);
                moreSkus.add(AppController.annualProductId);
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", moreSkus);
                // A blocking call, which is why it runs in doInBackground. A null billingService
                // throws and ends the task quietly.
                Bundle skuDetails =
                        billingService.getSkuDetails(3, getPackageName(),
                                "subs", querySkus);
                int responseCode = skuDetails.getInt("RESPONSE_CODE");

                if (responseCode == 0) {
                    ArrayList<String> responseList
                            = skuDetails.getStringArrayList("DETAILS_LIST");

                    // Matching is by exact product id, and details for any other id are ignored.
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
            // Back on the main thread: the home screen can show the new prices.
            try {
                refreshFragment();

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

    /**
     * Sends one user-endpoint request tagged by queryParam (newApp, updated, changeLanguage or the
     * premium report) along with the common parameters and the device type. For newApp, the
     * returned _id becomes the user id, or "default" when the response cannot be parsed.
     * onPostExecute then opens the first-run language screen unless isNewUser is true, and for a
     * premium report shows the welcome dialog that restarts the activity.
     */
    public class ServerPingTask extends AsyncTask<Void, Void, Void> {


        /**
         * Starts with "?", so it must come first in the URL, before the common parameters.
         */
        String queryParam;

        public ServerPingTask(String queryParam) {
            this.queryParam = queryParam;
        }

        @Override
        protected void onPreExecute() {
            // Makes sure appHelper exists, on the main thread, before doInBackground uses it.
            if (appHelper == null) {
                appHelper = new AppController(MainActivity.this, tracker);
            }
        }

        /**
         * The synchronous client blocks this worker thread until the response, so the callback has
         * run before onPostExecute.
         */
        protected Void doInBackground(Void... params) {
            // server endpoint is kept Base64-encoded
            String url = new String(
                    android.util.Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvdXNlci5waHA="
                            , Base64.DEFAULT)
            );

            url += queryParam;
            url += appHelper.getUrlParams();
            // screen_type is a resource string and can vary by screen configuration.
            url += "&devicetype=" + getString(R.string.screen_type);
            appHelper.getSyncHttpClient().get(url, new AsyncHttpResponseHandler(Looper.getMainLooper()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only registration replies are parsed; other ping types ignore the body.
                    if (queryParam != null && queryParam.equals("?type=newApp")) {
                        try {
                            String data = new String(responseBody);
                            JSONObject object = new JSONObject(data);
                            String userId = object.getString("_id");
                            AppController.saveUserId(userId);
                        } catch (Exception e) {
                            // Any parse failure stores "default", which the startup checks treat
                            // the same as having no user id.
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



        /**
         * Runs after the callback, so the newApp user id is already saved here.
         */
        protected void onPostExecute(Void result) {
            try {
                if (queryParam != null) {
                    // isNewUser is checked after the id has been saved.
                    if (queryParam.equals("?type=newApp") && !AppController.isNewUser()) {
                        showFirstRunLanguage();
                    }
                    // A substring test, so it matches the full premium query built in
                    // onActivityResult.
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

    /**
     * Pushes favourite changes to the server. In the background it reads the codes to mark (1) and
     * unmark (0), then sends one request for each non-empty list. On success the matching local
     * rows are recorded as synced through insertSyncedFavourites, while failures leave them
     * pending for the next sync.
     */
    public class FavouriteSyncTask extends AsyncTask<Void, String, Void> {
        protected Void doInBackground(Void... voids) {
            try {
                MainActivity.this.appHelper.recipeDb.openWritableWorking();
                // Each call returns the codes of one status as a single string that goes into the
                // page parameter.
                String onNew = MainActivity.this.appHelper.recipeDb.selectFavouritesToSync(1);
                String offNew = MainActivity.this.appHelper.recipeDb.selectFavouritesToSync(0);
                MainActivity.this.appHelper.recipeDb.closeWorking();
                // An empty list sends no request.
                if ((onNew != null) && (!onNew.isEmpty())) {
                    MainActivity.this.appHelper.getHttpClient().get(new String(Base64.decode(
                            "aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                            + "?type=setFavourite&page=" + onNew + "&favstatus=1" + MainActivity.this.appHelper.getUrlParams(), new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                        // Delivered on the main thread because of the main Looper argument, so the
                        // database write runs there.
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                MainActivity.this.appHelper.recipeDb.openWritable();
                                MainActivity.this.appHelper.recipeDb.insertSyncedFavourites(1);
                                MainActivity.this.appHelper.recipeDb.closeWorking();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        }
                    });

                }

                // Same flow for favourites that were removed, with favstatus 0.
                if ((offNew != null) && (!offNew.isEmpty())) {
                    MainActivity.this.appHelper.getHttpClient().get(new String(Base64.decode(
                            "aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                            + "?type=setFavourite&page=" + offNew + "&favstatus=0" + MainActivity.this.appHelper.getUrlParams(), new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            MainActivity.this.appHelper.recipeDb.openWritable();
                            MainActivity.this.appHelper.recipeDb.insertSyncedFavourites(0);
                            MainActivity.this.appHelper.recipeDb.closeWorking();

                        }

                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        protected void onPreExecute() {
        }

        protected void onPostExecute(Void result) {
        }
    }


    /**
     * Builds search suggestions from the server keyword list minus what the user already searched.
     * onPreExecute reinstalls the search listeners, doInBackground reads both lists and builds
     * SearchItems, and onPostExecute installs the adapter and sets hasTrackedInstall. With no
     * keywords, no adapter is installed.
     */
    public class SuggestionLoadTask extends AsyncTask<Void, String, Void> {


        /**
         * Created in onPostExecute only when there are suggestions.
         */
        SearchAdapter suggestionAdapter;

        protected Void doInBackground(Void... voids) {

            try {
                // Both lists are read in one open and close.
                MainActivity.this.appHelper.searchHistoryDb.openWritableWorking();
                MainActivity.this.excludedItems = MainActivity.this.appHelper.searchHistoryDb.selectAllSearches();
                MainActivity.this.searchItems = MainActivity.this.appHelper.searchHistoryDb.getSearchKeywords();
                MainActivity.this.appHelper.searchHistoryDb.closeWorking();

                MainActivity.this.suggestionItems = new ArrayList();
                // AsyncTask makes these field writes visible in onPostExecute, which reads them on
                // the main thread.
                if ((MainActivity.this.searchItems != null) && (MainActivity.this.searchItems.size() != 0)) {

                    try {
                        if (MainActivity.this.excludedItems != null) {

                            // removeAll drops every occurrence of each past search. Example:
                            // keywords [soup, stew, pie] with history [stew] give suggestions soup
                            // and pie.
                            MainActivity.this.searchItems.removeAll(MainActivity.this.excludedItems);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Each keyword gets the same search icon.
                    for (int s = 0; s < MainActivity.this.searchItems.size(); s += 1) {
                        MainActivity.this.suggestionItems.add(new SearchItem(R.drawable.search_icon, MainActivity.this.searchItems.get(s)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread before the background work, so the listeners are in place before
         * the adapter arrives.
         */
        protected void onPreExecute() {


            MainActivity.this.setupSearch();
        }

        protected void onPostExecute(Void result) {


            try {
                // An empty list leaves the previous adapter, if any, in place.
                if ((MainActivity.this.suggestionItems != null) && (MainActivity.this.suggestionItems.size() > 0)) {

                    this.suggestionAdapter = new SearchAdapter(MainActivity.this.getApplicationContext(), MainActivity.this.suggestionItems);

                    this.suggestionAdapter.addOnItemClickListener(new SearchAdapter.OnItemClickListener() {
                        public void onItemClick(View view, int position) {
                            try {


                                // The clicked text is read back from the row view and submitted,
                                // which runs searchRecipes.
                                TextView itemText = ((TextView) view.findViewById(R.id.textView_item_text));
                                String suggestion = itemText.getText().toString();
                                MainActivity.this.searchView.setQuery(suggestion, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // Replaces any earlier adapter with the new suggestions.
                    MainActivity.this.searchView.setAdapter(this.suggestionAdapter);

                }

                // Set even when no suggestions were found, so onCreate does not repeat the load in
                // this instance.
                MainActivity.this.hasTrackedInstall = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks the server for a splash message and, when the message is new or marked unlimited,
     * shows it in a dialog once its image has loaded. The response gives message, image, button
     * text and a type: "url" opens an external link, "inapp" opens a screen by deep link or short
     * name, and "display" just closes. dismiss "false" makes the dialog non-cancellable. A message
     * counts as seen only after its button or image is tapped.
     */
    public class RecipeCategories extends AsyncTask<Void, String, Void> {
        String message = "";
        String type = "";
        String url = "";
        String fragment = "";
        String image = "";
        String button = "";
        /**
         * The defaults match the no-splash case: nothing is shown unless doInBackground sets
         * showFlag.
         */
        String defaultStatus = "0";
        Boolean showFlag = false;
        String responseBody = "";
        String unlimited = "false";
        String dismiss = "true";
        String track = "";


        /**
         * Runs the request and the decision off the main thread; only the dialog is built in
         * onPostExecute.
         */
        protected Void doInBackground(Void... voids) {
            try {
                // The first launch adds pass=1 and clears the flag, so only the very first request
                // carries it.
                String urlMainCat = "https://recipes-backend.example/splash.php" + MainActivity.this.appHelper.getQueryParams();
                if (AppController.preferences.getBoolean("firstAppLaunch", true)) {
                    urlMainCat += "&pass=1";
                    AppController.preferences.edit().putBoolean("firstAppLaunch", false).apply();
                }


                // The synchronous client fills responseBody before get returns. On failure it
                // stays empty, parsing throws, and showFlag stays false.
                MainActivity.this.appHelper.getSyncHttpClient().get(urlMainCat, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        RecipeCategories.this.responseBody = new String(responseBody);
                    }

                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });

                // The payload sits under a "splash" key; message, image, button and type are
                // required.
                JSONObject splash = new JSONObject(this.responseBody);
                splash = splash.getJSONObject("splash");
                this.message = splash.getString("message");
                this.image = splash.getString("image");
                this.button = splash.getString("button");
                this.defaultStatus = "0";
                this.type = splash.getString("type");
                try {
                    this.track = splash.getString("track");
                } catch (Exception e) {

                }
                // The type may arrive as the text "null"; that and an empty type mean display
                // only.
                if ((this.type != null) && (!this.type.equals("null"))) {
                    if (!this.type.isEmpty()) {
                        if (this.type.toLowerCase().equals("url")) {
                            this.url = splash.getString("url");
                        } else if (this.type.toLowerCase().equals("inapp")) {
                            this.fragment = splash.getString("fragment");
                        }
                    }
                }
                // Optional keys fall back to the defaults: limited, and dismissible.
                try {
                    this.unlimited = splash.getString("unlimited");
                } catch (Exception e) {
                    this.unlimited = "false";
                }
                try {
                    this.dismiss = splash.getString("dismiss");
                } catch (Exception e) {
                    this.dismiss = "true";
                }
                try {
                    MainActivity.this.appHelper.responseCache.openWritableWorking();
                    // Shown when the message was never clicked, or every time when unlimited is
                    // "true".
                    if ((!MainActivity.this.appHelper.responseCache.checkSplashMessage(this.message)) || (this.unlimited != null && this.unlimited.equals("true"))) {
                        this.showFlag = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

            }


            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(Void result) {
            // Nothing to show, so the dialog is not built.
            if (!this.showFlag) return;
            try {
                final Dialog dialog = new Dialog(MainActivity.this);
                try {
                    // Only the exact text "false" makes the dialog non-cancellable.
                    if (this.dismiss != null && this.dismiss.equals("false")) {
                        dialog.setCancelable(false);
                    } else {
                        dialog.setCancelable(true);
                    }
                } catch (Exception e) {
                    dialog.setCancelable(true);
                    e.printStackTrace();
                }
                try {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The no-title request above must come before this call.
                dialog.setContentView(R.layout.flash_dialog);

                ImageView button = (ImageView) dialog.findViewById(R.id.flashButton);
                ImageView flImage = (ImageView) dialog.findViewById(R.id.imageFlash);
                TextView text = (TextView) dialog.findViewById(R.id.textFlash);
                TextView bText = (TextView) dialog.findViewById(R.id.buttonText);
                ImageView close = (ImageView) dialog.findViewById(R.id.flashClose);

                text.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "Roboto-Regular.ttf"));
                text.setText(this.message);
                bText.setText(this.button);

                // dialog.show() sits in the load-complete callback, so a splash whose image fails
                // to load is never shown.
                MainActivity.this.imageLoader.displayImage(this.image, flImage, new ImageLoadingListener() {


                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }


                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            AppController.trackEvent("Splash dialog shown", RecipeCategories.this.message, "AppVersion: " + AppController.appVersion, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (RecipeCategories.this.track != null && !RecipeCategories.this.track.isEmpty()) {
                                AppController.trackEvent("Splash dialog shown - track", RecipeCategories.this.track, "AppVersion: " + AppController.appVersion, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }


                });
                // if the close button is clicked, close the custom dialog

                close.setOnClickListener(new View.OnClickListener() {
                    // Closing does not mark the message as seen, so it can appear again on a later
                    // launch.
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.cancel();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            AppController.trackEvent("Splash dialog Cancelled", RecipeCategories.this.message, "AppVersion: " + AppController.appVersion, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                View.OnClickListener ocl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click marks the message seen before acting on it.
                        try {


                            // Stored both in preferences and in the response cache, which
                            // checkSplashMessage reads.
                            AppController.preferences.edit().putString("messageSplash", RecipeCategories.this.message).apply();
                        } catch (Exception e) {

                            try {
                                e.printStackTrace();
                            } catch (Exception es) {
                                es.printStackTrace();
                                return;
                            }
                        }
                        try {
                            try {

                                // This insert is what stops the message from showing again.
                                MainActivity.this.appHelper.responseCache.insertSplashMessage(RecipeCategories.this.message);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                AppController.trackEvent("Splash dialog clicked", RecipeCategories.this.message, "AppVersion: " + AppController.appVersion, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (RecipeCategories.this.track != null && !RecipeCategories.this.track.isEmpty()) {
                                    AppController.trackEvent("Splash dialog clicked - track", RecipeCategories.this.track, "AppVersion: " + AppController.appVersion, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // No type, or the text "null", leaves the dialog open after the click.
                            if ((RecipeCategories.this.type != null) && (!RecipeCategories.this.type.equals("null"))) {
                                if (!RecipeCategories.this.type.isEmpty()) {
                                    if (RecipeCategories.this.type.toLowerCase().equals("display")) {
                                        try {
                                            dialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (RecipeCategories.this.type.toLowerCase().equals("url")) {

                                        // An empty URL just closes the dialog.
                                        if ((RecipeCategories.this.url != null) && (!RecipeCategories.this.url.isEmpty())) {

                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(RecipeCategories.this.url));
                                                MainActivity.this.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        dialog.cancel();

                                    } else if (RecipeCategories.this.type.toLowerCase().equals("inapp")) {
                                        // An empty fragment name just closes the dialog.
                                        if ((RecipeCategories.this.fragment != null) && (!RecipeCategories.this.fragment.isEmpty())) {
                                            FragmentTransaction ft = MainActivity.this.getSupportFragmentManager().beginTransaction();
                                            // Custom-scheme targets are rewritten as in
                                            // handleDeepLink, which then routes them itself.
                                            if (RecipeCategories.this.fragment.contains("cookbook://app")) {
                                                RecipeCategories.this.fragment = RecipeCategories.this.fragment.replace("cookbook://app", "thecookbk.com");
                                            }
                                            // A site-host target goes to the router, which commits
                                            // its own transaction.
                                            if (RecipeCategories.this.fragment.contains("thecookbk.com")) {
                                                MainActivity.handleDeepLink(RecipeCategories.this.fragment, "", MainActivity.this.getSupportFragmentManager(), false);
                                            } else {
                                                Fragment fg = null;
                                                // Short names: language, shopping, mealplan,
                                                // settings, review, fork, favourites. Unknown names
                                                // commit an empty transaction.
                                                switch (RecipeCategories.this.fragment) {

                                                    case "language":
                                                        Fragment languageFragment = new LanguageFragment();
                                                        ft.replace(R.id.frame_container, languageFragment, getString(R.string.language_title));
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        if (MainActivity.this.getSupportActionBar() != null) {
                                                            MainActivity.this.getSupportActionBar().setTitle(getString(R.string.language_title));
                                                        }

                                                        ft.addToBackStack(getString(R.string.language_title));
                                                        break;

                                                    case "shopping":
                                                        Fragment fragmentShop = new ShoppingListFragment();
                                                        ft.replace(R.id.frame_container, fragmentShop, getString(R.string.shop_list_title));
                                                        assert MainActivity.this.getSupportActionBar() != null;
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.shop_list_title));

                                                        ft.addToBackStack("shoppingList");
                                                        break;
                                                    case "mealplan":
                                                        Fragment mealPlanFrag = new MealPlanFragment();
                                                        ft.replace(R.id.frame_container, mealPlanFrag, getString(R.string.mealplanner_title));
                                                        assert MainActivity.this.getSupportActionBar() != null;
                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.mealplanner_title));
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        ft.addToBackStack("mealPlanner");
                                                        break;
                                                    case "settings":
                                                        Fragment settings = new SettingsFragment();
                                                        ft.replace(R.id.frame_container, settings, getString(R.string.action_settings));
                                                        assert MainActivity.this.getSupportActionBar() != null;
                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.action_settings));
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        ft.addToBackStack("settings");
                                                        break;
                                                    case "review":

                                                        try {
                                                            Uri uri = Uri.parse("market://details?id=" + MainActivity.appContext.getPackageName());
                                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                            Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.review_on_play), Toast.LENGTH_LONG).show();
                                                            try {
                                                                MainActivity.appContext.startActivity(goToMarket);
                                                            } catch (ActivityNotFoundException e) {
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    case "fork":
                                                        fg = new RecipeListFragment();
                                                        Bundle b = new Bundle();
                                                        Category c = new Category();
                                                        c.setTitle(getString(R.string.import_fragment_title));
                                                        c.setName(getString(R.string.import_fragment_title));

                                                        b.putSerializable("category", c);
                                                        b.putString("type", "forks");
                                                        fg.setArguments(b);

                                                        assert MainActivity.this.getSupportActionBar() != null;

                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.import_fragment_title));
                                                        ft.replace(R.id.frame_container, fg, getString(R.string.import_fragment_title));
                                                        ft.addToBackStack(c.getName());
                                                        break;
                                                    case "favourites":
                                                        fg = new RecipeListFragment();
                                                        Bundle b1 = new Bundle();
                                                        Category c1 = new Category();
                                                        c1.setTitle(getString(R.string.fav_tiles));
                                                        c1.setName(getString(R.string.fav_tiles));
                                                        b1.putSerializable("category", c1);
                                                        b1.putString("type", "favourites");
                                                        fg.setArguments(b1);
                                                        try {
                                                            assert MainActivity.this.getSupportActionBar() != null;
                                                            MainActivity.this.getSupportActionBar().setTitle(c1.getName());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        ft.replace(R.id.frame_container, fg, getString(R.string.fav_tiles));
                                                        ft.addToBackStack(c1.getName());
                                                    default:
                                                        break;
                                                }
                                            }
                                            // One commit covers every short-name case; for a
                                            // routed link it commits an empty transaction.
                                            ft.commit();
                                            try {
                                                dialog.cancel();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            try {
                                                dialog.cancel();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // The button and the image share one listener, so tapping either one acts the
                // same.
                button.setOnClickListener(ocl);
                flImage.setOnClickListener(ocl);

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        }
    }

    // Called when no interstitial can be shown now: load one for the next time.
    private void showFallbackAd() {
        // Called when no interstitial can be shown now, so one is loaded for next time.
        requestInterstitial();
    }

    /**
     * Clears the static context only when it still refers to the given activity, so a newer
     * instance that has already taken over keeps its reference.
     */
    private static void releaseAppContext(Context context) {
        if (appContext == context) appContext = null;
    }

    // chickenfree callers: an app link goes through the router
    public void openTarget(String url) {
        // Passes false, so the target screen always gets a back entry.
        handleDeepLink(url, "", getSupportFragmentManager(), false);
    }

    // the collections panel takes the action bar's place while it is open
    public void setActionBarVisible(boolean visible) {
        appBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The two panel views get the opposite visibility to the app bar, and both must exist
        // inside contentView or findViewById returns null and this throws.
        contentView.findViewById(R.id.horizontal_scroll1).setVisibility(visible ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.cat_rel22).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    // chickenfree callers pass false once the panel is filled: the action bar gives way to it
    public void setCollectionPanelVisible(boolean visible) {
        // Forwards as is, so the panel views flip together with the app bar.
        setActionBarVisible(visible);
    }
}
