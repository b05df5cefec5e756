package com.garrivia.crockpotrecipes.Activities;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.RecipeListFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    public static boolean isPremiumTest = false;
    public static int retryCount = 0;
    public static int loadCount = 0;
    public AppController appHelper;
    public NavigationView navigationView;
    public FloatingActionButton fab;
    public FloatingActionButton fabSecondary;
    public com.a.a.a.a_2 adHelper;
    public GoogleApiClient googleApiClient;
    public FavouriteSyncTask favouriteSyncTask;
    public FavouriteSyncTask loadTask;
    public RecipeCategories backgroundTask;
    public d.a.f cacheStore;
    public com.google.firebase.a.a_2 analytics;
    public SearchView searchView;
    public Toolbar toolbar = null;
    ImageLoader imageLoader = null;
    TextView titleText = null;
    ArrayList<String> searchItems;
    ArrayList<String> excludedItems = null;
    ArrayList<SearchItem> suggestionItems = null;
    boolean hasTrackedInstall = false;
    private static Context appContext = null;

    public class FavouriteSyncTask extends AsyncTask<Void, String, Void> {
        protected Void doInBackground(Void... voids) {
            try {
                MainActivity.this.appHelper.recipeDb.openWritableWorking();
                String onNew = MainActivity.this.appHelper.recipeDb.selectFavouritesToSync(1);
                String offNew = MainActivity.this.appHelper.recipeDb.selectFavouritesToSync(0);
                MainActivity.this.appHelper.recipeDb.closeWorking();
                if ((onNew != null) && (!onNew.isEmpty())) {
                    MainActivity.this.appHelper.getHttpClient().get(new String(Base64.decode(
                            "aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                            + "?type=setFavourite&page=" + onNew + "&favstatus=1" + MainActivity.this.appHelper.getUrlParams(), new AsyncHttpResponseHandler() {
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

                if ((offNew != null) && (!offNew.isEmpty())) {
                    MainActivity.this.appHelper.getHttpClient().get(new String(Base64.decode(
                            "aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                            + "?type=setFavourite&page=" + offNew + "&favstatus=0" + MainActivity.this.appHelper.getUrlParams(), new AsyncHttpResponseHandler() {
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


    public class SuggestionLoadTask extends AsyncTask<Void, String, Void> {


        SearchAdapter suggestionAdapter;

        protected Void doInBackground(Void... voids) {

            try {
                MainActivity.this.appHelper.searchHistoryDb.openWritableWorking();
                MainActivity.this.excludedItems = MainActivity.this.appHelper.searchHistoryDb.selectAllSearches();
                MainActivity.this.searchItems = MainActivity.this.appHelper.searchHistoryDb.getSearchKeywords();
                MainActivity.this.appHelper.searchHistoryDb.closeWorking();

                MainActivity.this.suggestionItems = new ArrayList();
                if ((MainActivity.this.searchItems != null) && (MainActivity.this.searchItems.size() != 0)) {

                    try {
                        if (MainActivity.this.excludedItems != null) {

                            MainActivity.this.searchItems.removeAll(MainActivity.this.excludedItems);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    for (int s = 0; s < MainActivity.this.searchItems.size(); s += 1) {
                        MainActivity.this.suggestionItems.add(new SearchItem(R.drawable.search_icon, MainActivity.this.searchItems.get(s)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPreExecute() {


            MainActivity.this.setupSearch();
        }

        protected void onPostExecute(Void result) {


            try {
                if ((MainActivity.this.suggestionItems != null) && (MainActivity.this.suggestionItems.size() > 0)) {

                    this.suggestionAdapter = new SearchAdapter(MainActivity.this.getApplicationContext(), MainActivity.this.suggestionItems);

                    this.suggestionAdapter.a(new SearchAdapter.OnItemClickListener() {
                        public void onItemClick(View view, int position) {
                            try {


                                TextView tv2 = ((TextView) view.findViewById(R.id.textView_item_text));
                                String p = tv2.getText().toString();
                                MainActivity.this.searchView.a(p, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    MainActivity.this.searchView.setAdapter(this.suggestionAdapter);

                }

                MainActivity.this.hasTrackedInstall = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class RecipeCategories extends AsyncTask<Void, String, Void> {
        String message = "";
        String type = "";
        String url = "";
        String fragment = "";
        String image = "";
        String button = "";
        String defaultStatus = "0";
        Boolean showFlag = false;
        String responseBody = "";
        String unlimited = "false";
        String dismiss = "true";
        String track = "";


        protected Void doInBackground(Void... voids) {
            try {
                String urlMainCat = "https://recipes-backend.example/splash.php" + MainActivity.this.appHelper.getQueryParams();
                if (AppController.preferences.getBoolean("firstAppLaunch", true)) {
                    urlMainCat += "&pass=1";
                    AppController.preferences.edit().putBoolean("firstAppLaunch", false).apply();
                }


                MainActivity.this.appHelper.getHttpClient().get(urlMainCat, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        RecipeCategories.this.responseBody = new String(responseBody);
                    }

                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });

                JSONObject fish = new JSONObject(this.responseBody);
                fish = fish.getJSONObject("splash");
                this.message = fish.getString("message");
                this.image = fish.getString("image");
                this.button = fish.getString("button");
                this.defaultStatus = "0";
                this.type = fish.getString("type");
                try {
                    this.track = fish.getString("track");
                } catch (Exception e) {

                }
                if ((this.type != null) && (!this.type.equals("null"))) {
                    if (!this.type.isEmpty()) {
                        if (this.type.toLowerCase().equals("url")) {
                            this.url = fish.getString("url");
                        } else if (this.type.toLowerCase().equals("inapp")) {
                            this.fragment = fish.getString("fragment");
                        }
                    }
                }
                try {
                    this.unlimited = fish.getString("unlimited");
                } catch (Exception e) {
                    this.unlimited = "false";
                }
                try {
                    this.dismiss = fish.getString("dismiss");
                } catch (Exception e) {
                    this.dismiss = "true";
                }
                try {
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
            if (!this.showFlag) return;
            try {
                final Dialog dialog = new Dialog(MainActivity.this);
                try {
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

                dialog.setContentView(R.layout.flash_dialog);

                ImageView button = (ImageView) dialog.findViewById(R.id.flashButton);
                ImageView flImage = (ImageView) dialog.findViewById(R.id.imageFlash);
                TextView text = (TextView) dialog.findViewById(R.id.textFlash);
                TextView bText = (TextView) dialog.findViewById(R.id.buttonText);
                ImageView close = (ImageView) dialog.findViewById(R.id.flashClose);

                text.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "Roboto-Regular.ttf"));
                text.setText(this.message);
                bText.setText(this.button);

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
                        try {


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

                            if ((RecipeCategories.this.type != null) && (!RecipeCategories.this.type.equals("null"))) {
                                if (!RecipeCategories.this.type.isEmpty()) {
                                    if (RecipeCategories.this.type.toLowerCase().equals("display")) {
                                        try {
                                            dialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (RecipeCategories.this.type.toLowerCase().equals("url")) {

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
                                        if ((RecipeCategories.this.fragment != null) && (!RecipeCategories.this.fragment.isEmpty())) {
                                            FragmentTransaction ft = MainActivity.this.getSupportFragmentManager().beginTransaction();
                                            if (RecipeCategories.this.fragment.contains("cookbook://app")) {
                                                RecipeCategories.this.fragment = RecipeCategories.this.fragment.replace("cookbook://app", "recipe-links.example");
                                            }
                                            if (RecipeCategories.this.fragment.contains("recipe-links.example")) {
                                                MainActivity.handleDeepLink(RecipeCategories.this.fragment, "", MainActivity.this.getSupportFragmentManager(), false);
                                            } else {
                                                Fragment fg = null;
                                                switch (RecipeCategories.this.fragment) {

                                                    case "language":
                                                        Fragment languageFragment = new com.garrivia.crockpotrecipes.fragments.LanguageFragment();
                                                        ft.replace(R.id.frame_container, languageFragment, getString(R.string.language_title));
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        if (MainActivity.this.getSupportActionBar() != null) {
                                                            MainActivity.this.getSupportActionBar().setTitle(getString(R.string.language_title));
                                                        }

                                                        ft.addToBackStack(getString(R.string.language_title));
                                                        break;

                                                    case "shopping":
                                                        Fragment fragmentShop = new com.garrivia.crockpotrecipes.fragments.ShoppingListFragment();
                                                        ft.replace(R.id.frame_container, fragmentShop, getString(R.string.shop_list_title));
                                                        assert MainActivity.this.getSupportActionBar() != null;
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.shop_list_title));

                                                        ft.addToBackStack("shoppingList");
                                                        break;
                                                    case "mealplan":
                                                        Fragment mealPlanFrag = new com.garrivia.crockpotrecipes.OtherFragments.MealPlanFragment();
                                                        ft.replace(R.id.frame_container, mealPlanFrag, getString(R.string.mealplanner_title));
                                                        assert MainActivity.this.getSupportActionBar() != null;
                                                        MainActivity.this.getSupportActionBar().setTitle(getString(R.string.mealplanner_title));
                                                        MainActivity.this.searchView.setVisibility(View.GONE);
                                                        MainActivity.this.toolbar.setVisibility(View.VISIBLE);
                                                        ft.addToBackStack("mealPlanner");
                                                        break;
                                                    case "settings":
                                                        Fragment settings = new com.garrivia.crockpotrecipes.OtherFragments.SettingsFragment();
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

    public class UrlFetchTask extends AsyncTask<Void, String, Void> {
        final String url;

        public UrlFetchTask(String inboundUrl) {
            this.url = inboundUrl;
        }

        private class EmptyResponseHandler extends AsyncHttpResponseHandler {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        }

        protected Void doInBackground(Void... voids) {

            MainActivity.this.appHelper.getHttpClient().get(this.url, new EmptyResponseHandler());
            return null;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(Void result) {
        }
    }
}
