package com.garrivia.crockpotrecipes.fragments;

import androidx.fragment.app.Fragment;

/** A list screen that can go one level up inside itself (MainActivity's Back asks it when depth is 1). */
public class ListingFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and keeps its value across screens.
     */
    public static int depth = 0;

    public void navigateUp() {
        depth = 0;
        // getParentFragmentManager throws when the fragment is not attached; catching it keeps
        // Back from crashing.
        try {
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
