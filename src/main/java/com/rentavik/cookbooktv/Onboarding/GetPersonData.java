/*
 * Parses a slash-separated URL whose fourth segment names an action and whose fifth carries its
 * payload, then acts on that action. For "onboarding" and "premium" the payload is read as JSON,
 * and its "iap" value picks a plan that is handed to GetPremium.callIAP with a product id from
 * shared preferences or a built-in default. For "changePref" the "premiumapp" flag is recomputed
 * from the stored purchase flags, MainActivity is restarted with the payload, and the hosting
 * activity is finished. All these steps share the one preferences store opened in the constructor.
 */
package com.rentavik.cookbooktv.Onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.rentavik.cookbooktv.MainActivity;

import org.json.JSONObject;

public class GetPersonData {

    SharedPreferences sharedPreferences;
    Context mContext;
    String url;
    Activity activity;
    GetPremium getPremium;

    public GetPersonData(GetPremium getPremium, Context mContext, Activity activity) {
        this.getPremium=getPremium;
        this.mContext=mContext;
        this.activity=activity;
        // Opens preferences named after the package in private mode; every method reads purchase
        // flags and product ids from this store.
        sharedPreferences= mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Expects a JSON object with an "iap" field: "6month", "monthly" and "lifetime" each start a
     * purchase, and any other value does nothing. A parse failure or missing key is only logged by
     * the outer catch; for example {"iap":"monthly"} with sixMonthSubscribed false calls callIAP
     * at once.
     */
    private void getIAPType(String value) {

        try {
            JSONObject obj = new JSONObject(value);
            Log.d("urlidValues", "" + obj.get("iap"));
            if (obj.get("iap").toString().trim().equals("6month")) {
                Log.d("urlidValuesss", "" + obj.get("iap"));

                // When the other plan is already subscribed, a non-cancelable dialog shows the
                // warning, but pressing OK still starts the purchase, so the warning only delays
                // it.
                if (sharedPreferences.getBoolean("monthlySubscribed",false))
                {
                    final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
                    mAlertDialog.setTitle("You already have another subscription");
                    mAlertDialog.setCancelable(false);

                    mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {

                        try
                        {
                            dialog.dismiss();

                            getPremium.callIAP(mContext,sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"),"6month");
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    });


                    mAlertDialog.show();
                }
                else
                    {
                        try {
                            getPremium.callIAP(mContext,sharedPreferences.getString("six_month_premiumId", "6month_premium_yearly_annual_ios_2"),"6month");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
            }
            if (obj.get("iap").toString().trim().equals("monthly")) {
                Log.d("urlidValuesss", "" + obj.get("iap"));

                // Mirrors the six-month case, with an existing six-month subscription triggering
                // the warning before the monthly purchase.
                if (sharedPreferences.getBoolean("sixMonthSubscribed",false))
                {
                    final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
                    mAlertDialog.setTitle("You already have another subscription");
                    mAlertDialog.setCancelable(false);

                    mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {

                        try
                        {
                            dialog.dismiss();

                            getPremium.callIAP(mContext, sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), "monthly");

                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    });


                    mAlertDialog.show();
                }
                else {
                    // This call has no try of its own, so an exception here reaches the outer
                    // catch and is only logged.
                    getPremium.callIAP(mContext, sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios2"), "monthly");
                }

            }
            // Lifetime purchases skip the existing-subscription check entirely.
            if (obj.get("iap").toString().trim().equals("lifetime")) {
                Log.d("urlidValuesss", "" + obj.get("iap"));
                getPremium.callIAP(mContext, sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap_ios2"), "lifetime");
            }


        } catch (Exception e) {
            Log.d("urlidValues", "exception " + e.getMessage());
            e.printStackTrace();
        }
    }

      public void splitUrl(String url) {
            String[] segments = url.split("/");
          Log.d("urlidValuesurl",""+url);
          // segments[3] is the action, segments[4] its payload
          if (segments.length > 4 && segments[3]!= null && segments[3].trim().equals("onboarding")) {
            if (segments[4]!= null && !segments[4].trim().equals(""))
            {
                Log.d("urlidValues", "here " + segments[3] + " , " + segments[4]);
                getIAPType(segments[4]);
            }
        }
        if (segments.length > 4 && segments[3]!= null && segments[3].trim().equals("changePref")) {
            if (segments[4]!= null && !segments[4].trim().equals(""))
            {
                Log.d("urlidValues", "here " + segments[3] + " , " + segments[4]);

                try

                {
                    //checking if the item has been purchased

                    if ((!sharedPreferences.getBoolean("purchased", false))&&(!sharedPreferences.getBoolean("monthlySubscribed", false))&&(!sharedPreferences.getBoolean("sixMonthSubscribed", false)))

                    {
                        // The flag is false only when none of the three purchase flags is set; any
                        // single one makes it true.
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();

                    }
                    else
                    {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Restarts MainActivity on a cleared task with the raw payload as the "personData"
                // extra, then closes the current activity.
                Intent personData=new Intent(mContext, MainActivity.class);
                personData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                personData.putExtra("target","none");
                personData.putExtra("personData",segments[4]);
                mContext.startActivity(personData);
                activity.finish();

            }
        }
        // "premium" gets exactly the same handling as "onboarding".
        if (segments.length > 4 && segments[3]!= null && segments[3].trim().equals("premium")) {
            if (segments[4]!= null && !segments[4].trim().equals(""))

            {
                Log.d("urlidValues", "here " + segments[3] + " , " + segments[4]);
                getIAPType(segments[4]);
            }
        }

          // Repeats the same split as segments, so both arrays have equal length and each segment
          // is logged by index.
          String[] splitParts = url.split("/");

          for (int i = 0; i < segments.length; i++)

              Log.d("urlidValue", "["+i+"] "+""+splitParts[i]);

        }
    /**
     * Handles only "changePref". It does not recompute the premium flag or forward the payload; it
     * just restarts MainActivity with target "none" and finishes the activity.
     */
    public void savePersonData(String url)
    {
        String[] segments = url.split("/");
        Log.d("urlidValuesurl",""+url);
        if (segments.length > 4 && segments[3]!= null && segments[3].trim().equals("changePref")) {
            if (segments[4]!= null && !segments[4].trim().equals(""))

            {
                Log.d("urlidValues", "here " + segments[3] + " , " + segments[4]);

                Intent personData=new Intent(mContext, MainActivity.class);
                personData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                personData.putExtra("target","none");
                mContext.startActivity(personData);
                activity.finish();

            }
        }
        String[] splitParts = url.split("/");

        for (int i = 0; i < segments.length; i++)

            Log.d("urlidValue", "["+i+"] "+""+splitParts[i]);
    }





}
