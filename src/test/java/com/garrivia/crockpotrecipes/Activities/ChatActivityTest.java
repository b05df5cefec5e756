/*
 * Starts ChatActivity and checks that its WebView loaded the help-centre chat page for this app's
 * sender id and that its title is the help-centre chat string.
 */
package com.garrivia.crockpotrecipes.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Test public void opensTheHelpCentreChatPage() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Idles the looper so a load posted during start has happened before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://cookbookapp.in/cookbookpro/chat.php?sender=" + AppController.senderId + "&"));
        assertEquals(activity.getString(R.string.helpCenterChatTitle), activity.getTitle().toString());
    }
}
