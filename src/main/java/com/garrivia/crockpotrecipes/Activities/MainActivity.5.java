package com.garrivia.crockpotrecipes.Activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.h;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.c.PremiumFragment;
import com.garrivia.crockpotrecipes.c.RecipeListFragment;
import com.garrivia.chickenfree.ModelClasses.Category;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends android.support.v7.app.c_2
        implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static int retryCount = 0;
    public static int loadCount = 0;

    static int deepLinkDepth = 0;
    static int adsShownCount = 0;

    public static boolean isPremiumTest = false;

    public RecipeCategories backgroundTask;
    public FloatingActionButton fab;
    public com.lapism.searchview.SearchView searchView;
    h searchHelper;

    public AppController appHelper;
    public com.a.a.a.a_2 adHelper;

    public d.a.f cacheStore;
    public FirebaseAnalytics analytics;

    public Toolbar toolbar = null;

    InterstitialAd interstitialAd;
    int adRetryCount = 0;

    ImageLoader imageLoader = null;

    Button actionButton = null;

    public void showSearch(MenuItem item) {
        try {
            toolbar.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.VISIBLE);
            searchView.a(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showSnackbar(String content, boolean showAction, final Fragment fragment, String actionText, final String url) {
        try {
            Snackbar snackbar;
            if (showAction) {
                snackbar = Snackbar.make(fab, content, Snackbar.LENGTH_LONG).setAction(actionText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            handleDeepLink(fragment, url, getSupportFragmentManager(), false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                snackbar = Snackbar.make(fab, content, Snackbar.LENGTH_LONG);
            }
            snackbar.b();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void searchRecipes(String query , boolean doCapitalize, boolean isDeepLink) {

        try {
            deepLinkDepth = 0;
            query = query.trim();
            Category category = null;
            FragmentTransaction fragmentManager = null;

            searchView.b(false);

            if(!isDeepLink) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_term", query);
                    analytics.logEvent("search", bundle);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            fragmentManager = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new RecipeListFragment();
            Bundle args = new Bundle();

            category = new Category();

            category.setName(query);
            category.setTitle(query);

            args.putSerializable("category", category);
            if (isDeepLink) {
                args.putString("type", "search-deeplink");
            } else {
                args.putString("type", "search");
            }
            fragment.setArguments(args);

            fragmentManager.b(R.id.frame_container, fragment, category.getTitle());

            fragmentManager.a(category.getTitle());
            fragmentManager.c();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean addSearchSuggestion(String term) {
        try {
            if (searchHelper == null) {
                searchHelper = new h(this);
                searchHelper.a(5);
            }
            i newItem = new i(term);
            searchHelper.a(newItem);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void updateLoginUi(boolean newLogin) {
        try {
            appHelper.refreshUserState();
            ImageView profile = (ImageView) findViewById(R.id.userProfile_pic);
            ImageView indicator = (ImageView) findViewById(R.id.loginIndicator);
            ImageView cover = (ImageView) findViewById(R.id.userCoverPic);
            TextView email_text = (TextView) findViewById(R.id.userEmail_txt);
            TextView uname = (TextView) findViewById(R.id.username_txt);

            if (newLogin) {
                email_text.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                uname.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
                email_text.setText(AppController.userEmail);
                uname.setText(AppController.userName);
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

        boolean adShown = false;

        try {
            if (!AppController.adsDisabled) {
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
                            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

                            try {
                                fragmentManager.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("from", "Interstitial");
                            fragment.setArguments(arguments);

                            fragmentManager.b(R.id.frame_container, fragment);
                            fragmentManager.a(getString(R.string.premium_title));
                            fragmentManager.b();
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

    public void showInterstitial(String TAG) {
        String adName = "Inter ad shown";
        try {
            if (!AppController.adsDisabled) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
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

        boolean adShown = false;

        try {
            if (!AppController.adsDisabled) {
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
                            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

                            try {
                                fragmentManager.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("from", "Interstitial");
                            fragment.setArguments(arguments);

                            fragmentManager.b(R.id.frame_container, fragment);
                            fragmentManager.a(getString(R.string.premium_title));
                            fragmentManager.b();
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

    public void launchPurchaseFlow(String type) {
        try {
            Bundle buyIntentBundle = null;

            buyIntentBundle = adHelper.a(3, getPackageName(), type, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));

        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showSearchTutorial() {
        try {
            if (AppController.language.toLowerCase().contains("en")) {
                Animation myAnim = new TranslateAnimation(0, 0, 200, 0);
                myAnim.setDuration(1000);
                myAnim.setFillAfter(true);
                myAnim.setInterpolator(new BounceInterpolator());

                d.a.f.b_2 technique = d.a.f.b_2.Click;
                d.a.e font = new d.a.e()
                        .a("Improved search")
                        .b("Click here to search for cuisines, recipes and more..")
                        .a(true)
                        .b(80)
                        .a(myAnim);

                d.a.b_2 paint = new d.a.b_2()
                        .a(true)
                        .a(d.a.b_2.a_2.Rectangle)
                        .a(Color.parseColor("#B3a9a9a9"));

                paint.a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            adRetryCount++;
                            if (cacheStore != null) {
                                cacheStore.a();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                cacheStore = d.a.f.a(this).a(technique)
                        .a(
                                new d.a.c_2().a(Color.parseColor("#0bbcc9"))
                        )
                        .a(font)
                        .a(paint)
                        .a(toolbar);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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

        @Override
        protected Void doInBackground(Void... params) {
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        @Override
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


}
