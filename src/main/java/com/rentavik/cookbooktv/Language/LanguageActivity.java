package com.rentavik.cookbooktv.Language;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.cookbooktv.Onboarding.BaseValues;
import com.rentavik.cookbooktv.Onboarding.OnBoardingMainActivity;
import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        BaseValues mBaseValues = new BaseValues(LanguageActivity.this);
        mBaseValues.append_UrlParameters();

    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Expects a JSON object with a "languages" array whose entries each carry "name" and "code". A
     * missing key throws inside onSuccess, where the error is only logged.
     */
    void getLanguages(String apiUrl){
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(LanguageActivity.this, apiUrl, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        final ArrayList<LanguageData> langlist = new ArrayList<>();

                        Log.d("thepremiumval", "success ");
                        // new String(bytes) decodes with the platform default charset.
                        final String responseBody = new String(bytes);
                        JSONObject responseobj = new JSONObject(responseBody);
                        JSONArray languages = responseobj.getJSONArray("languages");
                        for (int j = 0; j < languages.length(); j++) {
                            langlist.add(new LanguageData(languages.getJSONObject(j).getString("name"), languages.getJSONObject(j).getString("code")));
                        }
                    }
                    catch (Exception e){
                        Log.d("thepremiumval","error val: "+e.getMessage());
                        e.printStackTrace();                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Log.d("thepremiumval","error failed: "+throwable.getMessage());
                }
            });
        }
        catch (Exception e) {
            Log.d("thepremiumval","error is: "+e.getMessage());
            e.printStackTrace();
        }
    }
}
