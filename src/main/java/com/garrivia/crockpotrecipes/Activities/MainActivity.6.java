package com.garrivia.crockpotrecipes.Activities;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.b.ac;
import android.support.v4.b.q;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment;
import com.garrivia.crockpotrecipes.OtherFragments.OfflineCategoriesFragment;
import com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.crockpotrecipes.fragments.LanguageFragment;
import com.garrivia.crockpotrecipes.fragments.PremiumFragment;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.crockpotrecipes.fragments.ShoppingListFragment;
import com.garrivia.crockpotrecipes.imageSubmission.ImageSubmissionFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends android.support.v7.app.c_2 implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static int retryCount = 0;
    public static int loadCount = 0;
    public GoogleApiClient googleApiClient;
    public FloatingActionButton fab;
    public Toolbar toolbar = null;
    public DrawerLayout drawerLayout;
    SignInButton signInButton = null;

    ArrayList<i> searchSuggestions = null;

    public NavigationView navigationView;

    private static Context appContext = null;


    public RecipeCategories backgroundTask;
    public AppController appHelper;

    public com.a.a.a.a_2 adHelper;
    public d.a.f cacheStore;

    public com.google.firebase.a.a_2 analytics;

    public FloatingActionButton fabSecondary;
    public SearchView searchView;

    public static boolean isPremiumTest = false;


    public void setupNavigationMenu() {
        try {
            if (AppController.preferences.getBoolean("onboarding", false)) {

                try {
                    if (AppController.premiumAvailable) {
                        MenuItem item = navigationView.getMenu().findItem(R.id.nav_premium);
                        item.setVisible(true);
                        if (AppController.isPremium) {
                            item.setTitle(R.string.preium_user);
                        }
                    }
                    if (AppController.imageUploadsEnabled || AppController.imageUploadsUnlocked) {
                        navigationView.getMenu().findItem(R.id.nav_imageUploads).setVisible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                navigationView.setNavigationItemSelectedListener(
                        new NavigationView.OnNavigationItemSelectedListener() {
                            // This method will trigger on item Click of navigation menu
                            @Override
                            public boolean onNavigationItemSelected(MenuItem menuItem) {
                                // Set item in checked state
                                menuItem.setChecked(true);

                                drawerLayout.b();

                                android.support.v4.b.ac fragmentTransaction =
                                        getSupportFragmentManager().a();

                                try {
                                    fragmentTransaction.a(android.R.anim.fade_in, android.R
                                            .anim.fade_out);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                switch (menuItem.getItemId()) {

                                    case R.id.nav_home:
                                        try {
                                            getSupportFragmentManager().a(null, 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        fragmentTransaction.b(R.id.frame_container,
                                                new HomeFragment(),
                                                getString(R.string.title_home));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Home", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_favs:

                                        q recipeListFragment =
                                                new RecipeListFragment();
                                        Bundle args = new Bundle();


                                        Category category = new Category();
                                        category.setName(getString(R.string.fav_tiles));
                                        category.setTitle(getString(R.string.fav_tiles));
                                        args.putSerializable("category", category);

                                        args.putString("type", "favourites");
                                        recipeListFragment.setArguments(args);

                                        try {
                                            assert b() != null;
                                            b().a(category.getTitle());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        fragmentTransaction.b(R.id.frame_container,
                                                recipeListFragment,
                                                getString(R.string.fav_tiles));
                                        fragmentTransaction.a(category.getTitle());
                                        try {
                                            AppController.logEvent("Slider",
                                                    "Favourites", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    case R.id.nav_forks:

                                        q recipeListFragment2 =
                                                new RecipeListFragment();
                                        Bundle args2 = new Bundle();


                                        Category category2 = new Category();
                                        category2.setName(getString(R.string.title_import));
                                        category2.setTitle(getString(R.string.title_import));
                                        args2.putSerializable("category", category2);

                                        args2.putString("type", "forks");
                                        recipeListFragment2.setArguments(args2);


                                        assert b() != null;
                                        b().a(getString(R.string.title_import));

                                        fragmentTransaction.b(R.id.frame_container,
                                                recipeListFragment2,
                                                getString(R.string.title_import));
                                        fragmentTransaction.a(category2.getTitle());
                                        try {
                                            AppController.logEvent("Slider",
                                                    "My Forks", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    case R.id.nav_shoppinglist:
                                        fragmentTransaction.b(R.id.frame_container,
                                                new ShoppingListFragment(),
                                                getString(R.string.shop_list_title));

                                        assert b() != null;
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        b().a(getString(R.string
                                                .shop_list_title));
                                        fragmentTransaction.a("shoppingList");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Shopping List", AppController.tracker,
                                                    true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_imageUploads:
                                        fragmentTransaction.b(R.id.frame_container,
                                                new ImageSubmissionFragment(),
                                                getString(R.string.imageupload_title));
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        if (b() != null) {
                                            b().a(getString(R.string
                                                    .imageupload_title));
                                        }
                                        fragmentTransaction.a(getString(R.string.imageupload_title));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Image Uploads", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_offlinecats:

                                        fragmentTransaction.b(R.id.frame_container,
                                                new OfflineCategoriesFragment(),
                                                getString(R.string.offline_title));

                                        assert b() != null;
                                        b()
                                                .a(getString(R.string.offline_title));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        fragmentTransaction.a(getString(R.string.offline_title));


                                        try {
                                            AppController.logEvent("Slider",
                                                    "Offline Categories", AppController.tracker,
                                                    true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_mealplan:
                                        fragmentTransaction.b(R.id.frame_container,
                                                new MealPlanFragment(),
                                                getString(R.string.mealplanner_title));

                                        assert b() != null;
                                        b()
                                                .a(getString(R.string.mealplanner_title));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        fragmentTransaction.a(getString(R.string.mealplanner_title));

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Meal Plan", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_premium:
                                        fragmentTransaction.b(R.id.frame_container,
                                                new PremiumFragment(),
                                                getString(R.string.premium_title));

                                        assert b() != null;
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.INVISIBLE);
                                        b().a(getString(R.string.premium_title));
                                        fragmentTransaction.a("premium");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "GO Premium", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case R.id.nav_language:
                                        fragmentTransaction.b(R.id.frame_container,
                                                new LanguageFragment(),
                                                getString(R.string.language_title));
                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        if (b() != null) {
                                            b().a(getString(R.string
                                                    .language_title));
                                        }
                                        fragmentTransaction.a(getString(R.string.language_title));

                                        try {
                                            AppController.logEvent("Slider", "Change Language", AppController
                                                    .tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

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

                                    case R.id.nav_removeAds:
                                        try {

                                            if (getPackageName().equals("com.garrivia.cookbook") &&
                                                    AppController.isPremium
                                                    ) {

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
                                                                            MainActivity.handleDeepLink(
                                                                                    "http://links.example/referralurl" +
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
                                                try {
                                                    MainActivity.handleDeepLink(
                                                            "http://links.example/referralurl" +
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
                                        fragmentTransaction.b(R.id.frame_container,
                                                new SettingsFragment(),
                                                getString(R.string.action_settings));

                                        assert b() != null;
                                        b()
                                                .a(getString(R.string.action_settings));

                                        searchView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);

                                        fragmentTransaction.a("settings");

                                        try {
                                            AppController.logEvent("Slider",
                                                    "Settings", AppController.tracker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;


                                    default:
                                        break;


                                }

                                try {
                                    fragmentTransaction.b();
                                } catch (Exception e) {
                                    try {
                                        fragmentTransaction.c();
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
        drawerLayout.e(Gravity.START);
    }


    public void closeNavigationDrawer() {
        drawerLayout.f(Gravity.START);
    }

    ////////////////////////////////////////////
// LOGIN (GOOGLE)
////////////////////////////////////////////

    /**
     * Start a google sign in
     */
    public void startGoogleSignIn() {

        try {

            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign out of google and clean up local information
     */
    public void signOutOfGoogle() {
        try {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(

                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {

                            try {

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

            try {
                Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSignUpFragment() {
        try {
            q signUpFragment =
                    new ContentFragment();
            Bundle args = new Bundle();
            args.putString("signUp", "true");
            signUpFragment.setArguments(args);


            android.support.v4.b.ac fragmentTransaction = getSupportFragmentManager()
                    .a();

            fragmentTransaction.b(R.id.frame_container, signUpFragment,
                    getString(R.string.title_home));
            fragmentTransaction.a("siginUp");

            fragmentTransaction.b();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showFirstRunLanguage() {
        try {
            try {

                AppController.setLanguage("en");
                AppController.preferences.edit().putBoolean("firstrun", false).apply();
                b().a(getString(R.string.language_title));
            } catch (Exception e) {
                e.printStackTrace();
            }

            q languageFragment =
                    new LanguageFragment();
            Bundle args = new Bundle();
            args.putString("firstRunLang", "true");
            languageFragment.setArguments(args);


            android.support.v4.b.ac firstRunFragment = getSupportFragmentManager()
                    .a();

            try {
                firstRunFragment.a(android.R.anim.fade_in, android.R.anim.fade_out);
                toolbar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            firstRunFragment.b(R.id.frame_container,
                    languageFragment, getString(R.string.title_home));
            firstRunFragment.c();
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
            //Main thread
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Background thread

            appHelper.getHttpClient().get(url, new PageResponseHandler());


            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            //Main thread
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {


            }
        }
    }


}
