/*
 * One switch mirrors the push_toggle preference. It starts from the stored value, which defaults
 * to on, and each change is written back and reported as an analytics event.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

/** Settings: push notifications on or off (pref push_toggle, read when a push arrives). */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        CompoundButton pushToggle = view.findViewById(R.id.push_toggle);
        // AppController.preferences is a static set by AppController's constructor, so an instance
        // must exist before this view is built or this line throws a NullPointerException.
        pushToggle.setChecked(AppController.preferences.getBoolean("push_toggle", true));
        pushToggle.setOnCheckedChangeListener((button, checked) -> {
            AppController.preferences.edit().putBoolean("push_toggle", checked).apply();
            // The analytics event is sent as interactive, because the change comes from a user
            // tap.
            AppController.trackEvent("Settings", "Push " + (checked ? "on" : "off"), AppController.eventLabel, true);
        });
        return view;
    }
}
