/*
 * Holds app-wide settings read from the package's private SharedPreferences and turns them into
 * query strings for server requests. The constructor fills the instance fields and also sets the
 * static prefs and cookBkId, so one instance must be constructed before the static setCookBkId or
 * isLanguageSet are relied on. getUrlParameters opens a new query with "?", while
 * append_UrlParameters builds similar values prefixed with "&" for a URL that already has a query.
 * Both re-read the language and purchase flags from prefs on every call, but use the email and
 * device id captured when the instance was constructed.
 */
package com.rentavik.cookbooktv.Onboarding;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rentavik.cookbooktv.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.util.Locale;
import java.util.Random;

/**
 *
 *  CLASS FILE CONSISTS ALL THE VARIABLE THAT SHARED ACROSS THE COMPLFETE APPLICATION
 * 
 *
 */

public class BaseValues {
    AsyncHttpClient client;
    SyncHttpClient syncClient;
    /**
     * Loaded from the "tutorial" preference; 0 when it was never stored.
     */
    public int firsttime=0;
    public int runcount=0;
    public Context mContext;
    /**
     * Mirrors the "total_appload" preference; incr_Total_appload keeps this field and the stored
     * value in step.
     */
    public int  total_appload=0;
    public String selected_language="en";
    String possibleEmail= "";
    String android_id="";
    /**
     * Static so setCookBkId can change it without an instance; the constructor replaces this
     * initial value with the stored one, which is empty when nothing was saved.
     */
    public static String cookBkId="default";
    private void startup(Context context){
        //ADDING HEADERS TO THE HTTP CLIENTS
        client.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));
        syncClient.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));
    }

    public BaseValues(Context context){
        mContext = context;
        // Assigning the static prefs here is what makes the static methods of this class usable;
        // each later construction replaces it for every caller.
        prefs =context.getSharedPreferences(
                context.getPackageName(),Context.MODE_PRIVATE);
        firsttime=prefs.getInt("tutorial", 0);
        total_appload=prefs.getInt("total_appload", 0);
        selected_language=prefs.getString("lang","en").toString();
        cookBkId=prefs.getString("cookBkId","");

        syncClient = new SyncHttpClient();
        // Timeout is given in milliseconds, so this is 30 seconds.
        syncClient.setTimeout(30 * 1000);
        android_id=prefs.getString("android_id","");
        // When no id is stored, one is made from the Unix time in seconds as decimal text with a
        // random 0 to 59 appended and no separator, e.g. seconds text ending in "890" plus 7 gives
        // "...8907". It is persisted so every later construction reuses the same id.
        if(android_id==null || android_id.isEmpty()){
            String ts = Long.valueOf(System.currentTimeMillis()/1000).toString();
            Random rn = new Random();
            int answer = rn.nextInt(60);
            android_id=ts+answer;
            prefs.edit().putString("android_id",android_id).apply();
        }
        possibleEmail= prefs.getString("personEmail",android_id+"@cookbook.cookbook");
    }


    public SyncHttpClient get_syncObj(){
        return syncClient;
    }
    /**
     * Shared by all instances and null until the first constructor call.
     */
    public static SharedPreferences prefs;




    /**
     * Changes the static id at once and persists it with apply, so the next URL built by either
     * parameter method already carries the new _id.
     */
    public static void setCookBkId(String cookBkIdv){
        cookBkId = cookBkIdv;
        prefs.edit().putString("cookBkId", cookBkId).apply();
    }

    public String getUserCountry() {
        String locale = mContext.getResources().getConfiguration().locale.getCountry();
        String sourceLocale="us";
        return sourceLocale;
    }
    /**
     * Returns the stored flag (default false), but true when the read throws, e.g. when prefs is
     * still null because no BaseValues has been constructed.
     */
    public static Boolean isLanguageSet(){
        try {
            return prefs.getBoolean("language_set", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns a lower-case two-letter code: the SIM country first, then the network country; null
     * when neither is available or the telephony lookup throws.
     */
    public String getUserCountry_sin() {
        try {
            final TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

    /**
     * Builds a query that opens with "?". With cookBkId "abc" it starts "?_id=abc&email=..."; with
     * an empty or null id it starts "?email=...". The email is encoded except for "@", the query
     * ends with a bare androidTV flag, and brand and manufacture follow only in television UI
     * mode.
     */
    public String getUrlParameters(){
        String sourceLocale = mContext.getResources().getConfiguration().locale.getCountry();

        String version="";
        int vcode=0;
        try {
            // If the package lookup fails, version stays "" and versioncode stays 0, and the query
            // is still built with those values.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionName;
            vcode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String finalURLString="";
        if(cookBkId!=null && !cookBkId.isEmpty())
            finalURLString+="?_id="+Uri.encode(cookBkId)+"&";
        else

            finalURLString+="?";

        finalURLString+="email="+Uri.encode(possibleEmail, "@")+"&appname="+mContext.getPackageName().toString()+
                "&country="+sourceLocale+"&devid="+android_id+"&simcountry="+getUserCountry()+
                "&version="+Uri.encode(version)+"&versioncode="+vcode+"&lang="+
                prefs.getString("lang","en").toString()+
                "&inputlang="+prefs.getString("lang","en").toString()+"&devtype=tv&androidTV";

        try {
            UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                finalURLString+="&brand=";finalURLString+=Build.BRAND.toLowerCase();
                finalURLString+="&manufacture=";finalURLString+=Build.MANUFACTURER.toLowerCase();
            }
        }catch (Exception e){e.printStackTrace();}


        // data=1 is added when any one of the three purchase flags is true; otherwise nothing is
        // appended.
        if(prefs.getBoolean("purchased",false)||
                prefs.getBoolean("monthlySubscribed",false) ||
                prefs.getBoolean("sixMonthSubscribed",false))
            finalURLString+="&data=1";
        else
            finalURLString+="";
        return finalURLString;
    }


    /**
     * Same kind of values as getUrlParameters, but the result starts with "&" so it can be added
     * to an existing query. The order differs (_id, then data, then email onward), devtype is
     * tvapp, and the input language key is inputlan instead of inputlang.
     */
    public String append_UrlParameters(){
        String sourceLocale = mContext.getResources().getConfiguration().locale.getCountry();

        String version="";
        int vcode=0;
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionName;
            vcode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String finalURLString="";
        // An empty or null id adds nothing, so the string then begins with "&data=1" or "&email=".
        if(cookBkId!=null && !cookBkId.isEmpty())
            finalURLString+="&_id="+Uri.encode(cookBkId);
        else
            finalURLString+="";


        if(prefs.getBoolean("purchased",false)||
                prefs.getBoolean("monthlySubscribed",false) ||
                prefs.getBoolean("sixMonthSubscribed",false))
            finalURLString+="&data=1";
        else
            finalURLString+="";


        finalURLString+="&email="+Uri.encode(possibleEmail, "@")+"&appname="+mContext.getPackageName().toString()+
                "&country="+sourceLocale+"&devid="+android_id+"&simcountry="+getUserCountry()+
                "&version="+Uri.encode(version)+"&versioncode="+vcode+"&inputlan="+
                prefs.getString("lang","en").toString()+
                "&lang="+prefs.getString("lang","en").toString()+"&devtype=tvapp&androidTV";
// The television check is wrapped so a missing UI mode service only logs, and the string built so
// far is still returned.
try {
    UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
    if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
        finalURLString+="&brand=";finalURLString+=Build.BRAND.toLowerCase();
        finalURLString+="&manufacture=";finalURLString+=Build.MANUFACTURER.toLowerCase();
    }
}catch (Exception e){e.printStackTrace();}


        return finalURLString;
    }


    public int getruncount(){
        return runcount;
    }
    /**
     * Updates the in-memory count and persists it asynchronously with apply.
     */
    public void incr_Total_appload(){
        total_appload++;
        prefs.edit().putInt("total_appload", total_appload).apply();
    }

    /**
     * Defaults to true when no "firstrun" flag is stored; this class only reads the flag.
     */
    public Boolean isFirstRun(){
        return prefs.getBoolean("firstrun", true);

    }
}
