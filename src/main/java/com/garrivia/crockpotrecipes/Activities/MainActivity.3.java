package com.garrivia.crockpotrecipes.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.b.ac;
import android.support.v4.b.q;
import android.support.v4.b.v;
import android.support.v7.app.ActionBarDrawerToggle;
import android.widget.Toast;
import com.facebook.CallbackManager;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.h;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.OtherFragments.GatedReviewFragment;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.PrivacyPolicyFragment;
import com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment;
import com.garrivia.crockpotrecipes.OtherFragments.WebFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.fragments.BillingHelper;
import com.garrivia.crockpotrecipes.fragments.CategoryFragment;
import com.garrivia.crockpotrecipes.fragments.CategoryListFragment;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.fragments.LanguageFragment;
import com.garrivia.crockpotrecipes.fragments.OnboardingFragment;
import com.garrivia.crockpotrecipes.fragments.PremiumFragment;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.garrivia.crockpotrecipes.imageSubmission.ImageUploadsFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.utils.Constants;
import com.garrivia.crockpotrecipes.utils.DeepLinkPatterns;
import com.thefinestartist.ytpa.YouTubePlayerActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends android.support.v7.app.c_2 implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static boolean deepLinkActive = false;

    public static int retryCount = 0;

    public static int loadCount = 0;
    static int deepLinkDepth = 0;
    private static Context appContext = null;
    h searchHelper;
    Tracker tracker;
    CallbackManager callbackManager;
    CredentialRequest credentialRequest;
    private TextToSpeech textToSpeech;
    private ActionBarDrawerToggle drawerToggle;
    private CharSequence savedTitle;
    private com.google.firebase.c.a_2 remoteConfig;
    public com.a.a.a.a_2 adHelper;
    public d.a.f cacheStore;
    public FloatingActionButton fab;
    public FloatingActionButton secondaryFab;
    public SearchView searchView;
    public NavigationView navigationView;
    public MainActivity.BackgroundTask primaryTask;
    public MainActivity.BackgroundTask secondaryTask;
    public DataTask dataTask;
    public com.google.firebase.a.a_2 firebaseAnalytics;
    public GoogleApiClient googleApiClient;
    ArrayList<i> searchSuggestions = null;

    // Routes an app deep link (or any other URL) to the matching screen or action.
    public static void handleDeepLink(
            String input, String catDisplayName,
            v supportFragmentManager, boolean closeDrawer) {
        try {
            if (input.contains("cookbook://app")) {
                input = input.replace("cookbook://app", "thecookbk.com");
            }

            deepLinkDepth = 0;
            String title = "";

            try {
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

            if (input.contains("thecookbk.com")) {
                if (input.contains("thecookbk.com/recipe/")) {
                    String[] urlArray = DeepLinkPatterns.recipeUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        q frag = new BillingHelper();

                        Bundle args = new Bundle();
                        Recipe recipe = new Recipe();
                        recipe.setShortCode(urlArray[1]);
                        args.putSerializable("recipe", recipe);

                        frag.setArguments(args);


                        if (title != null && !title.isEmpty()) {
                            recipe.setRecipeName(title);
                        } else {
                            title = recipe.getShortCode();

                        }

                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipecategory/")) {
                    String[] urlArray = DeepLinkPatterns.recipeCategoryUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        CategoryFragment frag = new CategoryFragment();

                        Bundle args = new Bundle();
                        Category cat = new Category();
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

                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipecategory2/")) {
                    String[] urlArray = DeepLinkPatterns.recipeCategory2Url.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        CategoryFragment frag = new CategoryFragment();
                        String _title = "", cat_name = "";

                        String[] catArray = new String[10];
                        if (urlArray[1].contains("/")) {
                            catArray = urlArray[1].split("/");
                        } else {
                            catArray[0] = urlArray[1];
                            catArray[1] = Constants.defaultTitle;
                        }

                        cat_name = catArray[0];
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
                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/makeoffline/")) {
                    String[] urlArray = DeepLinkPatterns.makeOfflineUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        String cat_name = urlArray[1];

                        boolean downloadImages = false;
                        try {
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
                                cat.setName(cat_name);
                            }
                            activity.deleteOffline(cat);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/youtubeplayer/")) {
                    String[] urlArray = DeepLinkPatterns.youtubePlayerUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            Intent YouTubeIntent = new Intent(appContext, YouTubePlayerActivity.class);
                            String vidId = URLDecoder.decode(urlArray[1]);
                            YouTubeIntent.putExtra("video_id", vidId);
                            YouTubeIntent.putExtra("player_style", com.google.android.b.a.d_2.e.DEFAULT);
                            YouTubeIntent.putExtra("orientation", com.thefinestartist.ytpa.a.a_2.AUTO_START_WITH_LANDSCAPE);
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
                    String[] urlArray = DeepLinkPatterns.recipeSearchUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            ac fm = supportFragmentManager.a();

                            CategoryFragment frag = new CategoryFragment();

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
                            args.putString("type", "search-deeplink");

                            frag.setArguments(args);
                            fm.b(R.id.frame_container, frag, cat.getTitle());
                            fm.a(cat.getTitle());
                            fm.c();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/catlist/")) {
                    String[] urlArray = DeepLinkPatterns.catListUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            CategoryListFragment frag = new CategoryListFragment();

                            Bundle bundle = new Bundle();
                            if (title == null || title.isEmpty()) {
                                title = URLDecoder.decode(urlArray[1]);
                            }
                            bundle.putString("catlistname", URLDecoder.decode(urlArray[1]));
                            bundle.putString("title", title);
                            frag.setArguments(bundle);
                            MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/recipesearchnative/")) {
                    String[] urlArray = DeepLinkPatterns.recipeSearchUrl.split(input);
                    if (urlArray != null && urlArray.length > 1 && !urlArray[1].contains("/")) {
                        try {
                            ac fm = supportFragmentManager.a();

                            CategoryFragment frag = new CategoryFragment();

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
                            fm.b(R.id.frame_container, frag, cat.getTitle());
                            fm.a(cat.getTitle());
                            fm.c();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/referralurl/")) {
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
                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/share/")) {
                    String[] urlArray = DeepLinkPatterns.shareUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {

                        String[] shareArray = urlArray[1].split("/");
                        if (shareArray != null && shareArray.length > 1) {
                            String to = shareArray[0];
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
                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/uploadrecipeimage/")) {
                    String[] urlArray = DeepLinkPatterns.uploadRecipeImageUrl.split(input);
                    if (urlArray != null && urlArray.length > 1) {
                        MainActivity.showImageUploadDialog(appContext, urlArray[1]);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/openurl2/")) {
                    String[] urlArray = DeepLinkPatterns.openUrl2Url.split(input);

                    try {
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
                        MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/openurlexternally/")) {
                    String[] urlArray = DeepLinkPatterns.openUrlExternallyUrl.split(input);
                    try {
                        AppController.trackEvent("Open url externally", urlArray[1], "", false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (urlArray != null && urlArray.length > 1) {
                        MainActivity.openUrl(urlArray[1]);
                    } else {
                        throw new Exception();
                    }
                } else if (input.contains("thecookbk.com/speak/")) {
                    String[] urlArray = DeepLinkPatterns.speakUrl.split(input);
                    try {
                        AppController.trackEvent("Voice /speak", urlArray[1], "", false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (urlArray != null && urlArray.length > 1) {
                        try {
                            MainActivity activity = (MainActivity) appContext;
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
                    ImageUploadsFragment imageuploads = new ImageUploadsFragment();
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
                        MainActivity.showFragment(imageuploads, Constants.imageUploadsTitle, supportFragmentManager, closeDrawer);
                    } else {
                        MainActivity.showFragment(imageuploads, Constants.imageUploadsTitle, supportFragmentManager, closeDrawer);
                    }
                } else if (input.contains("thecookbk.com/mealplan")) {
                    MealPlanFragment mealPlan = new MealPlanFragment();
                    MainActivity.showFragment(mealPlan, Constants.fragmentTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/onboarding")) {
                    OnboardingFragment frag = new OnboardingFragment();
                    MainActivity.showFragment(frag, Constants.fragmentTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/homepage")) {
                    try {
                        // 1: pop the whole back stack
                        supportFragmentManager.a(null, 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    HomeFragment frag = new HomeFragment();
                    MainActivity.showFragment(frag, Constants.defaultTitle, supportFragmentManager, closeDrawer);

                } else if (input.contains("thecookbk.com/shoppinglist")) {
                    ShoppingListFragment frag = new ShoppingListFragment();
                    MainActivity.showFragment(frag, Constants.shoppingListTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/openhome")) {
                    backToHome2();
                } else if (input.contains("thecookbk.com/favourites")) {
                    CategoryFragment frag = new CategoryFragment();

                    Bundle args = new Bundle();
                    Category cat = new Category();
                    cat.setDbname(Constants.favouritesTitle);
                    cat.setName(Constants.favouritesTitle);
                    args.putSerializable("category", cat);
                    args.putString("type", "favourites");
                    frag.setArguments(args);
                    MainActivity.showFragment(frag, Constants.favouritesTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/review")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(appContext, appContext.getString(R.string.review_on_play), Toast.LENGTH_LONG).show();
                        try {
                            appContext.startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            // no store app installed; nothing else to open
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (input.contains("thecookbk.com/gatedreview")) {
                    GatedReviewFragment frag = new GatedReviewFragment();
                    MainActivity.showFragment(frag, Constants.gatedReviewTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/feedback")) {
                    WebFragment frag = new WebFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("feedback", true);
                    args.putString("url", "");
                    args.putString("title", Constants.feedbackTitle);
                    frag.setArguments(args);
                    MainActivity.showFragment(frag, Constants.feedbackTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/changelanguage")) {
                    LanguageFragment frag = new LanguageFragment();
                    MainActivity.showFragment(frag, Constants.languageTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/premium")) {
                    PremiumFragment frag = new PremiumFragment();
                    MainActivity.showFragment(frag, Constants.languageTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/buypremiummonthly")) {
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
                    SettingsFragment frag = new SettingsFragment();
                    MainActivity.showFragment(frag, Constants.settingsTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/viewforks")) {
                    CategoryFragment frag = new CategoryFragment();

                    Bundle args = new Bundle();
                    Category cat = new Category();
                    cat.setDbname(Constants.forksTitle);
                    cat.setName(Constants.forksTitle);
                    args.putSerializable("category", cat);
                    args.putString("type", "forks");
                    frag.setArguments(args);
                    MainActivity.showFragment(frag, Constants.forksTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/login")) {
                    // login links are not handled here
                } else if (input.contains("thecookbk.com/privacypolicy")) {
                    PrivacyPolicyFragment frag = new PrivacyPolicyFragment();
                    MainActivity.showFragment(frag, Constants.privacyTitle, supportFragmentManager, closeDrawer);
                } else if (input.contains("thecookbk.com/goback")) {
                    try {
                        if (supportFragmentManager.d() == 0) {
                            ((Activity) appContext).onBackPressed();
                        } else {
                            supportFragmentManager.b();
                        }
                    } catch (Exception ex) {
                        try {
                            supportFragmentManager.b();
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
                    MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                } else {
                    WebFragment frag = new WebFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("url", input);
                    if (title == null || title.isEmpty()) {
                        title = Constants.defaultTitle;
                    }

                    bundle.putString("title", title);
                    bundle.putBoolean("params", true);

                    frag.setArguments(bundle);
                    MainActivity.showFragment(frag, title, supportFragmentManager, closeDrawer);
                }
            } else {
                MainActivity.openUrl(input);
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

        protected void onPreExecute() {

        }

        protected Void doInBackground(Void... params) {
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        protected void handleResult(Void result) {
        }

        protected void onPostExecute(Void result) {
            handleResult(result);
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {

            }

        }
    }


}
