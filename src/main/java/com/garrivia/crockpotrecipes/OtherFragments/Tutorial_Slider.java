/*
 * Shows a full-screen, swipeable tutorial of six slides. Each slide is a TutorialSlideFragment
 * built from three string-array resources (image URLs, titles, details), indexed by slide
 * position. onCreate loads those arrays and the shared ImageLoader before it creates the adapter,
 * because the adapter reads them when it builds each slide. Back moves one slide left and only
 * leaves the activity from the first slide, and scrolling onto position 5 closes the tutorial.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garrivia.crockpotrecipes.R;

public class Tutorial_Slider extends FragmentActivity {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    String[] webpUrls;
    String[] titles;
    ImageLoader imageLoader;
    String[] details;
    @Override
    public void onBackPressed() {
        // Page 0 is the only place where Back exits; any later page steps back by one, e.g. from
        // page 3 to page 2.
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, which is why the no-title
        // and fullscreen settings come first.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_tutorial__slider);
        imageLoader = ImageLoader.getInstance();
        // The ImageLoader is a process-wide singleton, so it is initialised with defaults only
        // when no other screen has already configured it.
        if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        webpUrls = getResources().getStringArray(R.array.tutorials_webpUrls);
        // The title and detail arrays need at least six entries, since getItem indexes them
        // directly with positions 0 to 5.
        titles = getResources().getStringArray(R.array.tutorials_title);
        details = getResources().getStringArray(R.array.tutorials_details);
        try {
            FlurryAgent.logEvent("Import tutorial");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Index 5 is the sixth slide, the last one the adapter's count of six
                        // allows, so the activity finishes once onPageScrolled reports it as the
                        // current page.
                        int lastPage = 5;
                        if ((position == lastPage)) {
                            // Close the tutorial once the last slide is reached
                            finish();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {
                    }
                });
    }
    /**
     * Builds slides on demand; FragmentStatePagerAdapter can destroy off-screen fragments and call
     * getItem again, so each call returns a fresh fragment.
     */
    private class TutorialPagerAdapter extends FragmentStatePagerAdapter {
        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            TutorialSlideFragment slide = new TutorialSlideFragment();
            // Every slide receives the whole URL array plus its own index, while its title and
            // detail are picked by position.
            slide.setContent(webpUrls, titles[position], details[position], position, imageLoader);
            return slide;
        }
        @Override
        public int getCount() {
            int numberOfSlide = 6;
            return numberOfSlide;
        }
    }
}
