/*
 * Reuses WebFragment to show the privacy page with the app's URL parameters appended.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The privacy policy page. */
public class PrivacyPolicyFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments replace any set earlier and must be in place before the parent's
        // onCreateView reads them; the URL has no "?", so getQueryParams is used.
        Bundle args = new Bundle();
        args.putString("url", "https://cookbookapp.in/RIA/privacy.php");
        args.putBoolean("params", true);
        setArguments(args);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
