/*
 * Fills in the arguments WebFragment expects before letting it build its view. When no "imageurl"
 * argument is given, it uses the "recipe_submission_url" stored in the app's private preferences,
 * or a built-in address decoded from Base64, and sets "params". The chosen address is then copied
 * into "url", and the superclass builds the page from these arguments.
 */
package com.garrivia.crockpotrecipes.imageSubmission;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.crockpotrecipes.OtherFragments.WebFragment;

/** The user's image uploads page. Args: imageurl (else the uploads page), params. */
public class ImageSubmissionFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh bundle is used when none was given, so setArguments below always receives one.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getString("imageurl") == null) {
            args.putString("imageurl", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("recipe_submission_url",
                    new String(Base64.decode("aHR0cDovLzU0LjE2NC4xMzUuODkvdGVzdGluZy9yZWNpcGVfaW1hZ2UvcmVjaXBlX2ltYWdlLnBocA==", Base64.DEFAULT))));
            args.putBoolean("params", true);
        }
        // Runs in both cases, so "url" matches "imageurl" whether it was given or defaulted.
        args.putString("url", args.getString("imageurl"));
        setArguments(args);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
