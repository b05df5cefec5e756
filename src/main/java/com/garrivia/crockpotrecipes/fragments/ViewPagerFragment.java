/*
 * Hosts a bare ViewPager created in code and lets the hosting screen step it back one page. No
 * adapter is set here, so its pages come from whatever sets one on the public viewPager field.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/** Paged screen: MainActivity's Back shows the previous page before leaving. */
public class ViewPagerFragment extends Fragment {
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        return viewPager;
    }

    public void showPreviousPage() {
        // Needs onCreateView to have run first; the move to the previous page is animated.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }
}
