package com.garrivia.crockpotrecipes.Activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.h;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.fragments.ContentFragment;
import com.garrivia.crockpotrecipes.fragments.HomeFragment;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.ModelClasses.Category;
import java.util.ArrayList;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static boolean deepLinkActive = false;
    public static int retryCount = 0, loadCount = 0;
    public AppController appHelper;
    public data.cache.CacheStore cacheStore;
    h searchHelper;
    public com.ads.helper.base.AdHelper adHelper;
    public SearchView searchView;
    public MainActivity.FavouriteSyncTask loadTask;
    public RecipeCategories backgroundTask;
    public com.google.firebase.a.a analytics;
    ImageLoader imageLoader = null;
    Dialog loginDialog = null;
    SignInButton signInButton = null;
    Button actionButton = null;
    ArrayList<i> searchSuggestions = null;
    private static Context appContext = null;
    private TextToSpeech textToSpeech;

    private static void notifyMainActivity(String data) {
        try {
            ((MainActivity) appContext).showInterstitial(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
                        appHelper.recipeDb.openWritableWorking();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray recipes = jsonObject.getJSONArray("recipes");
                        final ArrayList<String> imageurls = new ArrayList<>();
                        for (int recipeCounter = 0; recipeCounter < recipes.length(); recipeCounter++) {
                            JSONObject jsonSingleRecipe;
                            Recipe singlerecipe = new Recipe();
                            try {
                                jsonSingleRecipe = recipes.getJSONObject(recipeCounter);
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
                                data.add(singlerecipe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        appHelper.recipeDb.insertRecipe(data);
                        appHelper.recipeDb.closeWorking();
                        try {
                            // Preload the recipe images into the image cache
                            if (isFull) {
                                for (int page = 0; page < imageurls.size(); page++) {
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

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void startVoiceSearch() {
        Intent intent;
        try {
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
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
    public class UrlFetchTask extends AsyncTask<Void, Void, Void> {

        final String url;

        public UrlFetchTask(String sendUrl) {
            url = sendUrl;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return fetchPage(arg0);
        }

        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }

        protected Void fetchPage(Void... arg0) {
            AsyncHttpClient client = appHelper.getHttpClient();
            client.get(url, new PageResponseHandler());
            return null;
        }

        protected void handleResult(Void result) {
        }

        private class PageResponseHandler extends AsyncHttpResponseHandler {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

            }
        }

    }

    public static void showImageUploadDialog(final Context context, final String shortCode) {
        try {

            Dialog dialog = new Dialog(context);
            dialog.setCancelable(true);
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

    public static void shareRecipe(Context context, String appPreference, String url) {
        try {
            int i = -1;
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
            switch (i) {
                case 0: {
                    shareVia(context, "com.whatsapp",url);
                }
                break;
                case 1: {
                    shareVia(context, "com.facebook.katana",url);
                }
                break;
                case 2: {
                    shareVia(context, "com.instagram.android",url);
                }
                break;
                case 3: {
                    shareVia(context, "com.facebook.orca",url);
                }
                break;
                case 4: {
                    shareVia(context, "jp.naver.line.android",url);
                }
                break;
                case 5: {
                    shareVia(context, "com.tencent.mm",url);
                }
                break;
                case 6: {
                    shareVia(context, "org.telegram.messenger",url);
                }
                break;
                case 7: {
                    shareVia(context, "com.viber.voip",url);
                }
                break;
                case 8: {
                    shareVia(context, "com.imo.android.imoim",url);
                }
                break;
                case 9: {
                    shareVia(context, "com.snapchat.android",url);
                }
                break;
                case 10: {
                    shareVia(context, "com.google.android.talk",url);
                }
                break;
                case 11: {
                    shareVia(context, "com.skype.raider",url);
                }
                break;
                case 12: {
                    shareVia(context, "com.bbm",url);
                }
                break;
                case 13: {
                    shareVia(context, "com.tumblr",url);
                }
                break;
                case 14: {
                    shareVia(context, "com.twitter.android",url);
                }
                break;
                case 15: {
                    shareVia(context, "kik.android",url);
                }
                break;
                case 16: {
                    shareVia(context, "com.pinterest",url);
                }
                break;
                case 17: {
                    shareVia(context, "com.vkontakte.android",url);
                }
                break;
                case 18: {
                    shareVia(context, "com.yahoo.mobile.client.android.flickr",url);
                }
                break;
                case 19: {
                    shareVia(context, "com.google.android.apps.plus",url);
                }
                break;
                case 20: {
                    shareVia(context, "com.google.android.gm", url);
                }
                break;
                case 21: {
                    shareVia(context, url);
                }
                break;
                default: {
                    shareVia(context,url);
                }
                break;
            }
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

    private boolean fetchHomeData(final Context context) {
        try {
            String hversion = appHelper.recipeDb.selectCurrentVersion(AppController.homeKey);

            String perfomanceAPI = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=",
                    Base64.DEFAULT));
            String path = perfomanceAPI + "?page=home&type=home";
            if (hversion != null && !hversion.isEmpty()) {
                path = path + "&hversion=" + hversion;
            }
            String pageurl = path;
            pageurl = pageurl + appHelper.getUrlParams();
            final String homeVersion = hversion;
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
                                    singleCategory.setDbname(jsoncategory.getString("category"));
                                    singleCategory.setName(jsoncategory.getString("name"));
                                    singleCategory.setRecipelist(jsoncategory.getString("recipes"));
                                    recipesCategoryList.add(singleCategory);

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            appHelper.recipeDb.insertHome(jsonRecipe, currentVersion,AppController.homeKey);
                            appHelper.recipeDb.insertCategory(recipesCategoryList);

                            ArrayList<String> sendList = new ArrayList<>();
                            for (int listFetch = 0; listFetch < homeRecipe.length(); listFetch++) {
                                sendList.add(homeRecipe.getString(listFetch));
                            }
                            String recipeList = appHelper.recipeDb.selectMissingRecipes(sendList);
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

    public static void backToHome2() {
        try {
            Log.d("MainActivity", "Worst case backToHome()");
            FragmentTransaction fr = ((MainActivity) appContext).getSupportFragmentManager().beginTransaction();
            try {
                ((MainActivity) appContext).getSupportFragmentManager().a(null, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            fr.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fr.b(R.id.frame_container, new HomeFragment(), appContext.getString(R.string.title_home));
            fr.b();
        } catch (Exception n) {
            n.printStackTrace();
        }
    }

    private void speakText(String text) {
        try {
            Log.e("tts text", text);
            if (textToSpeech != null && text != null && !text.isEmpty())
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            else
                Log.e("tts", "tts is null");
        } catch (Exception a) {
            a.printStackTrace();
        }
    }
}
