/*
 * Routes link clicks from a community WebView page. A fixed set of marker URLs becomes native
 * actions: sharing the app, opening settings or video players in a new MainActivity, Facebook or
 * Google sign-in, premium onboarding, privacy and terms screens, refreshing the page's login
 * header, and finishing onboarding. Any other URL is loaded back into the same WebView. The
 * constructor's Context, Activity, preferences and AppController serve every branch of
 * shouldOverrideUrlLoading. Most branches also log a Firebase Analytics event tagged with the
 * stored language. Every path returns true, so the WebView never handles a link by itself.
 */
package com.garrivia.chickenfree.MainFragments.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.Activities.SplashScreen;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.chickenfree.onboarding_activity.PrivacyAndTerms;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.navigation.NavController;

/**
 * Attached to a WebView as its client, so each navigation the page starts passes through
 * shouldOverrideUrlLoading below.
 */
public class CommunityUrlClient extends WebViewClient {
    /**
     * Used to start activities, get system services, open the package-named SharedPreferences and
     * get the FirebaseAnalytics instance.
     */
    Context context;
    AppController baseValues;
    NavController navController;
    /**
     * Supplies the package name for the store link, is cast to MainActivity for Google sign-in,
     * and is finished by the skip branches.
     */
    Activity activity;
    /**
     * Clicked by code when the page asks for Facebook sign-up, after its read permissions are set.
     */
    LoginButton loginButton;
    /**
     * Holds the purchase flags that the skip branches combine into "premiumapp", plus the
     * "appOpened" flag.
     */
    SharedPreferences prefs;
    /**
     * Added to video category player URLs and saved as "currentVideoAppName".
     */
    String appName;
    /**
     * Replaced with a new list each time a learnVideos link is parsed.
     */
    ArrayList<VideoItem> videoItems;

    /**
     * Stores the references only and does no work. The fields must be non-null for the branches
     * that use them, or those branches fail inside their own catch blocks.
     */
    public CommunityUrlClient(Context context, Activity activity, SharedPreferences prefs,
                              AppController baseValues, LoginButton loginButton,
                              NavController navController, String appName) {
        this.context = context;
        this.activity = activity;
        this.baseValues = baseValues;
        this.navController = navController;
        this.loginButton = loginButton;
        this.appName = appName;
        try {
            this.prefs = prefs;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats any exception during the lookup as online and returns true, so a failed check never
     * blocks navigation.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns false when there is no active network or the active one is not connected.
            return connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again.
        // For example, O'Neil becomes O\'Neil. A null value becomes the text "null", because
        // String.valueOf is used.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Branch order matters. The checks use contains, so more specific markers come first.
     * "appbridge.example/skip" is tested before the bare "skip", and "premiumlearn" before the
     * exact-match "premium". A URL that only contains "premium" with a suffix falls through to the
     * default load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The URL is decoded only for the log. A malformed percent sequence throws, is caught
            // here, and does not stop routing.
            Log.d("itcamehere", "Clicked url : " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            Log.d("itcamehere", "Clicked error : " + e.getMessage());
            e.printStackTrace();
        }
        try {
            // Bridge and bundled-asset URLs skip the connectivity check, so local actions still
            // work offline. Every other URL needs a network.
            if (url.contains("http://appbridge.example/") || url.contains("file:///android_asset/") ||
                    isNetworkAvailable()) {
                // Builds a plain-text share chooser with a Play Store link made from the
                // activity's package name. If anything fails, the result is still true, so the
                // marker URL is never loaded.
                if (url.contains("http://appbridge.example/sharetheapp")) {
                    try {
                        //Start sending the firebase analytics
                        try {
                            // Each analytics event carries "language", read from the
                            // SharedPreferences file named after the package under "languageset",
                            // with "en" as the default.
                            Bundle params = new Bundle();
                            params.putString("language",
                                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                            .getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("shareappfromcommunity", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //End sending the firebase analytics
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        context.startActivity(Intent.createChooser(shareIntent, "Enjoy this awesome app"));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("thecookbk.com/settings")) {
                    try {
                        // Query text from AppController is added unless the link contains
                        // "#noparams". getUrlParams is used when the URL already has a "?", and
                        // getQueryParams otherwise.
                        if (!url.contains("#noparams")) {
                            if (url.contains("?")) {
                                url += baseValues.getUrlParams();
                            } else {
                                url += baseValues.getQueryParams();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("settingsclicked", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The rewritten URL goes to a second MainActivity as "deeplinkURL", flagged
                    // with "secondmainactivity". This is the same handoff used by the learnVideos
                    // and videoCategory branches.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("deeplinkURL", url);
                    intent.putExtra("secondmainactivity", true);
                    context.startActivity(intent);
                    return true;
                } else if (url.contains("thecookbk.com/fbSignup")) {
                    try {
                        // Read permissions are set one call at a time before the click, and then
                        // the button is clicked by code to start the Facebook login flow.
                        loginButton.setReadPermissions("email");
                        loginButton.setReadPermissions("user_friends");
                        loginButton.setReadPermissions("public_profile");
                        loginButton.setReadPermissions("user_birthday");
                        loginButton.setReadPermissions("user_location");
                        loginButton.performClick();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }

                } else if (url.contains("thecookbk.com/googleSignup")) {
                    try {
                        ((MainActivity) activity).startGoogleSignIn();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("http://appbridge.example/learnVideos")) {
                    // The whole URL is decoded before splitting, so the part after the marker is
                    // plain JSON text. For example, a link ending in learnVideos/%5B%7B%22id%22...
                    // gives vals[1] starting with [{"id". If the marker has nothing after it, vals
                    // has one element, and the index error is caught by the outer handler, which
                    // returns true.
                    String vals[] = URLDecoder.decode(url, StandardCharsets.UTF_8.name()).split("appbridge.example/learnVideos/");
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("openVideofromcommunity", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A blank payload does nothing except the analytics event, and still returns
                    // true.
                    if (vals[1] != null && !vals[1].trim().equals("")) {
                        try {
                            videoItems = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(vals[1]);
                            String id = "", title = "", channelname = "", high_thumbnail = "",
                                    low_thumbnail = "";
                            // Missing keys leave the field as the empty string. Note the keys
                            // "high thumbnail" and "low thumbnail" contain a space.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // All five values are reset for each element, so one item's fields
                                // never carry into the next.
                                id = title = channelname = high_thumbnail = low_thumbnail = "";
                                VideoItem item = new VideoItem();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                JSONArray jsontags = null;
                                if (obj.has("id"))
                                    id = obj.getString("id");
                                if (obj.has("title"))
                                    title = obj.getString("title");
                                if (obj.has("channelname"))
                                    channelname = obj.getString("channelname");
                                if (obj.has("high thumbnail"))
                                    high_thumbnail = obj.getString("high thumbnail");
                                if (obj.has("low thumbnail"))
                                    low_thumbnail = obj.getString("low thumbnail");
                                if (obj.has("tags"))
                                    jsontags = obj.getJSONArray("tags");
                                item.setId(id);
                                item.setTitle(title);
                                item.setHighThumbnail(high_thumbnail);
                                item.setChannelName(channelname);
                                item.setLowThumbnail(low_thumbnail);
                                if (jsontags != null)
                                    item.setTags(jsontags);
                                videoItems.add(item);
                            }
                            // id, title and channelname still hold the last array element's
                            // values, so the player opens the last video. For example, with two
                            // items it opens the second one. An empty array leaves all three
                            // empty, giving ycode=&ytitle=&ypub=. URLEncoder turns "Soup & Bread"
                            // into Soup+%26+Bread.
                            url = "http://thecookbk.com/openurl2/file:///android_asset/newplayer/playUnified.html?ycode=" + URLEncoder.encode(id, "UTF-8") +
                                    "&ytitle=" + URLEncoder.encode(title, "UTF-8") + "&ypub=" + URLEncoder.encode(channelname, "UTF-8");
                            url += baseValues.getUrlParams();
                            url += "&rstream&videos&backstack=true";
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("deeplinkURL", url);
                            intent.putExtra("secondmainactivity", true);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        return true;
                    }
                } else if (url.contains("http://appbridge.example/videoCategory")) {
                    try {
                        try {
                            Bundle params = new Bundle();
                            params.putString("language",
                                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                            .getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("categoryOpen", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The raw, undecoded URL is split. Only the text after the first
                        // "videoCategory/" is used, up to any second occurrence.
                        String[] vals = url.split("videoCategory/");
                        if (vals.length > 1) {
                            Log.d("itcamehere", "item: " + URLDecoder.decode(vals[1], StandardCharsets.UTF_8.name()));
                            // Decoding and then re-encoding makes the value encoded exactly once,
                            // whatever form it arrived in. For example, playlist%20one is decoded
                            // to "playlist one" and then sent as lurl=playlist+one.
                            url = "http://thecookbk.com/openurl2/file:///android_asset/newplayer/playUnified.html?lurl=" + URLEncoder.encode(URLDecoder.decode(vals[1], StandardCharsets.UTF_8.name()), "UTF-8");
                            url += baseValues.getUrlParams();
                            url += "&rstream&videos&backstack=true";
                            url += "&appname=" + appName;
                            url += "&fromVideoPlan";
                            // The app name is saved before the player starts, so the new activity
                            // can read "currentVideoAppName" when it opens.
                            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                    .edit().putString("currentVideoAppName", appName).apply();

                            Log.d("newhomeopen", "url: " + url);
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("deeplinkURL", url);
                            intent.putExtra("secondmainactivity", true);
                            // "cVideoPlayer" is an extra not set by the other player handoffs. It
                            // marks this launch as a category video player.
                            intent.putExtra("cVideoPlayer", true);
                            context.startActivity(intent);
                        }
                        // Returns true even when there is no category after the marker, so the
                        // marker URL is never loaded in the page.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("http://appbridge.example/premiumlearn")) {
                    // Records where the purchase started before the onboarding screen opens. The
                    // exact-match premium branch below writes the same marker.
                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .edit().putString("PremiumBuyFrom", "PremiumBuyFromVideoHomeClient").apply();
                    try {
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("premiumfromcommunity", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(context, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView", "fromCardView");
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.equals("http://appbridge.example/premium")) {
                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .edit().putString("PremiumBuyFrom", "PremiumBuyFromVideoHomeClient").apply();
                    try {
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("premiumfromcommunity", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(context, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView", "fromCardView");
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("communityRefresh")) {
                    try {
                        // Posting defers the JavaScript until after this callback returns. The
                        // page's setupLoginHeader is then called with the static login state from
                        // AppController.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("itcamehere", "here ");
                                if (AppController.isLoggedIn) {
                                    // Both values are escaped because they are placed inside
                                    // single-quoted JavaScript literals. Unescaped quotes or line
                                    // breaks would break the call.
                                    view.evaluateJavascript("javascript:setupLoginHeader({'name':'" + escapeJs(AppController.userName) + "','img':'" + escapeJs(AppController.userProfilePic) + "'});", null);
                                } else {
                                    view.evaluateJavascript("javascript:setupLoginHeader(false);", null);
                                }
                            }
                        });
                        return true;
                    } catch (Exception e) {
                        Log.d("itcamehere", "error : " + e.getMessage());
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("http://appbridge.example/privacy")) {
                    try {
                        Intent intent = new Intent(context, PrivacyAndTerms.class);
                        intent.putExtra("privacy", "privacy");
                        context.startActivity(intent);
                        try {
                            Bundle params = new Bundle();
                            params.putString("language",
                                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                            .getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("onboardingPrivacyClicked", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("http://appbridge.example/terms")) {
                    try {
                        Intent intent = new Intent(context, PrivacyAndTerms.class);
                        intent.putExtra("termsofuse", "termsofuse");
                        context.startActivity(intent);
                        try {
                            Bundle params = new Bundle();
                            params.putString("language",
                                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                            .getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("onboardingTermsClicked", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("http://appbridge.example/skip")) {
                    try {
                        // "premiumapp" is true if any of the five purchase flags is true, and
                        // false only when all five are false or absent.
                        if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("monthlySubscribed",
                                false) &&
                                !prefs.getBoolean("cookbookPremiumTest", false) &&
                                !prefs.getBoolean("sixMonthSubscribed", false) &&
                                !prefs.getBoolean("ConsumablePremiumFullApp", false)) {
                            prefs.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            prefs.edit().putBoolean("premiumapp", true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Log.d("itcamehere", "skip " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                        // "appOpened" is set before the splash screen restarts. CLEAR_TOP with
                        // NEW_TASK starts SplashScreen afresh, then the current activity is
                        // finished.
                        prefs.edit().putBoolean("appOpened", true).apply();
                        Intent intent = new Intent(context, SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        // The analytics event is logged after the activity has been finished. This
                        // works because only the Context is used.
                        FirebaseAnalytics.getInstance(context).logEvent("onboardingSkipClicked", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("skip")) {
                    try {
                        if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("monthlySubscribed",
                                false) &&
                                !prefs.getBoolean("cookbookPremiumTest", false) &&
                                !prefs.getBoolean("sixMonthSubscribed", false) &&
                                !prefs.getBoolean("ConsumablePremiumFullApp", false)) {
                            prefs.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            prefs.edit().putBoolean("premiumapp", true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    prefs.edit().putBoolean("appOpened", true).apply();
                    Intent intent = new Intent(context, SplashScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.finish();
                    try {
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("onboardingSkipClicked", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    //Let Webview load the url as its normal.
                    view.loadUrl(url);
                    return true;
                }
            } else {
                //Check the network;
                Snackbar.make(view, "Please check your interner connection!", Snackbar.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached by branches that fail or fall through without their own return. Returning true
        // means the WebView never loads the marker URL.
        return true;
    }
}
