/*
 * Shows one URL in a WebView with JavaScript on and link navigation kept inside it. The URL comes
 * from the arguments and is either replaced by the help chat address or extended with
 * AppController's parameters. Subclasses set the arguments and then call this onCreateView.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

/** A web page in the app. Args: url, title, params (append the app's URL parameters), feedback (the help chat), referal. */
public class WebFragment extends Fragment {
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of passing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments behave like an empty bundle: url becomes "" and every flag is false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getString("title") != null) getActivity().setTitle(args.getString("title"));
        AppController appHelper = new AppController(getActivity(), AppController.tracker);
        String url = args.getString("url", "");
        // feedback takes priority over url and params: the chat address is decoded from Base64,
        // then followed by senderId and the "&" parameters.
        if (args.getBoolean("feedback")) {
            url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9jb29rYm9va3Byby9jaGF0LnBocD9zZW5kZXI9", Base64.DEFAULT))
                    + AppController.senderId + appHelper.getUrlParams();
        } else if (args.getBoolean("params")) {
            // The "#noparams" marker is removed first. A URL that already has "?" then gets the
            // "&" form and one without gets the "?" form, so "page?x=1" becomes "page?x=1&email=…"
            // and "page" becomes "page?email=…".
            url = url.replace("#noparams", "") + (url.contains("?") ? appHelper.getUrlParams() : appHelper.getQueryParams());
        }
        if (args.getBoolean("referal")) {
            AppController.trackEvent("Referral", "Referral page opened", AppController.eventLabel, false);
        }
        webView.loadUrl(url);
        return view;
    }
}
