/*
 * Builds the chat activity through its full lifecycle under Robolectric, then checks that its
 * layout has the frame container and that the support action bar shows the up arrow.
 */
package com.garrivia.chickenfree.Activities;

import static org.junit.Assert.*;

import androidx.appcompat.app.ActionBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Test public void showsTheChatScreenWithAnUpArrow() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertNotNull(activity.findViewById(com.garrivia.crockpotrecipes.R.id.frame_container));
        // Tested with a bit mask because display options combine several flags.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
