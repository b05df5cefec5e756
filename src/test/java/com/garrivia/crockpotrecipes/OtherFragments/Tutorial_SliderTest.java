/*
 * Walks the tutorial pager. Turning to a page shows its title from R.array.tutorials_title and
 * fetches that page's image from the stub server. Back steps one page without finishing. Moving to
 * position 5 finishes the activity.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.garrivia.crockpotrecipes.R;
import hostrun.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Tutorial_SliderTest {
    @Test public void pagesStepForwardAndBackAndTheLastOneEndsTheTutorial() {
        StubServer.start();
        Tutorial_Slider tutorial = Robolectric.buildActivity(Tutorial_Slider.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        String[] titles = tutorial.getResources().getStringArray(R.array.tutorials_title);
        pager.setCurrentItem(1, false); // (Robolectric draws no frames, so a page turn lands at once)
        // Idling the main looper lets the pager create the fragment for the new page.
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem hands back the fragment the adapter holds for that position, so its view
        // is the one shown.
        TutorialSlideFragment shown = (TutorialSlideFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertEquals(titles[1], ((TextView) shown.getView().findViewById(R.id.tutorial_title)).getText().toString());
        // Position 1 is expected to fetch tutorial_import2.webp.
        Screen.waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.contains("/RIA/img/tutorial_import2.webp")));
        tutorial.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(tutorial.isFinishing());
        // Position 5 finishes the activity once the main looper runs.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tutorial.isFinishing());
    }
}
