package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.app.AppController;
import com.garrivia.crockpotrecipes.utils.DeepLinkPatterns;
import com.pnikosis.materialishprogress.ProgressWheel;

/** The import page's client: hides the wheel once the page is loaded, shows the failed layout on an error, and
 *  hands the app the links the page asks it to open (its own screens, and the shared page of an app link); the imported
 *  recipe it hands over is kept as the user's fork. */
public class ForkWebViewClient extends WebViewClient {
    Activity activity;
    RelativeLayout failedLayout;
    WebView webView;
    ProgressWheel progressWheel;
    Boolean isDeepLink;
    String sharedUrl;
    AppController appController;

    public ForkWebViewClient(Activity activity, String url, RelativeLayout failedLayout, WebView webView,
                             ProgressWheel progressWheel, Boolean isDeepLink, AppController appController, String sharedUrl) {
        this.activity = activity;
        this.failedLayout = failedLayout;
        this.webView = webView;
        this.progressWheel = progressWheel;
        this.isDeepLink = isDeepLink;
        this.sharedUrl = sharedUrl;
        this.appController = appController;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progressWheel.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The app scheme prefix is replaced with the site host, so that one recipe pattern
            // splits both link forms.
            if (url.contains("thecookbk.com") || url.startsWith("cookbook://app")) {
                // a screen of the app (the imported recipe, the imports list): the main screen opens it
                String[] recipeLink = DeepLinkPatterns.recipeUrl.split(url.replace("cookbook://app", "thecookbk.com"));
                // More than one piece means the pattern matched. The text after the first match is
                // taken as the short code, and the fork is stored with only that code.
                if (recipeLink.length > 1) {
                    Recipe fork = new Recipe();
                    fork.setShortCode(recipeLink[1]);
                    appController.recipeDb.openWritableWorking();
                    appController.recipeDb.insertFork(fork, 0);
                }
                // The main screen receives the unchanged URL, and this screen finishes, so back
                // does not return to the import page.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("deeplinkURL", url);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
            // isDeepLink is a Boolean object. A null value throws when it is unboxed, and the
            // catch then lets the page load normally.
            if (isDeepLink && url.equals(sharedUrl)) {
                // the page the app link came from opens in the browser
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
