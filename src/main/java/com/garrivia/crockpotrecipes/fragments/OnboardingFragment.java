package com.garrivia.crockpotrecipes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

/** The first-run welcome: "get started" ends the onboarding and opens the home screen. */
public class OnboardingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // The cast requires the host to be MainActivity.
        view.findViewById(R.id.onboarding_start).setOnClickListener(v -> finishOnboarding((MainActivity) getActivity()));
        return view;
    }

    /** Marks the onboarding done (the main screen then starts on the home page with the full menu) and opens home. */
    public static void finishOnboarding(MainActivity activity) {
        // apply() updates the in-memory preferences at once, so later reads in this process see
        // true before the disk write finishes.
        AppController.preferences.edit().putBoolean("onboarding", true).apply();
        activity.setupNavigationMenu();
        // The home page is opened the same way as an incoming link, through the activity's
        // fragment manager.
        MainActivity.handleDeepLink("https://thecookbk.com/homepage", "", activity.getSupportFragmentManager(), true);
    }
}
