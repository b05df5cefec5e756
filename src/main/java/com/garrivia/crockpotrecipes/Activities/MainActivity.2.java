package com.garrivia.crockpotrecipes.Activities;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.widget.Button;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.i;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.ModelClasses.Category;
import java.net.URLEncoder;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

    public class MainActivity extends android.support.v7.app.c_2 implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public AppController appHelper;

    private static Context appContext = null;

    public static boolean deepLinkActive = false;

    public static int retryCount = 0;

    public FavouriteSyncTask loadTask;

    public com.google.firebase.a.a_2 firebaseClient;

    Button actionButton = null;

    ArrayList<i> searchSuggestions = null;

    public SearchView searchView;

    public class UrlFetchTask extends AsyncTask<Void,Void,Void> {
        final String url;

        public UrlFetchTask(String theUrl){
            super();
            this.url = theUrl;
        }

        protected void onPreExecute(){
            // anything on the UI before task execution
        }

        protected Void doInBackground(Void... params){
            appHelper.getHttpClient().get(url, new PageResponseHandler());
            return null;
        }

        protected void onPostExecute(Void result){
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

    private void loadCategory(final Category category, final boolean isLastCategory){
        final String url;

        try {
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
                                JSONArray recipesData = responseJSON.getJSONArray("recipes");
                                JSONArray recipeCodes = responseJSON.getJSONArray("recipeCodes");

                                try {
                                    JSONArray topChips = responseJSON.getJSONArray("topChips");
                                    if(topChips != null)
                                        category.setTopChips(topChips.toString());
                                }catch (Exception ex) {}

                                category.setRecipelist_extended(recipesData.toString());
                                appHelper.recipeDb.openWritableWorking();
                                appHelper.recipeDb.insertMoreRecipes(category, "category", AppController.categoryFlag, 0);
                                appHelper.responseCache.insertOfflineCat(category.getName(), category.getDbname());
                                ArrayList<String> codes = new ArrayList<>();

                                for (int i = 0; i < recipeCodes.length(); i++) {
                                    codes.add(recipeCodes.getString(i));
                                }

                                String recipeCodeString = appHelper.recipeDb.selectMissingRecipes(codes);
                                appHelper.recipeDb.closeWorking();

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
            if (!url.contains("cookbook://app")) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
}
