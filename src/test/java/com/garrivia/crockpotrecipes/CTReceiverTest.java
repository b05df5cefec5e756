package com.garrivia.crockpotrecipes;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CTReceiverTest {
    private void receive(BroadcastReceiver receiver, String source) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=" + source);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private boolean forwarded(String source) {
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(l -> l.msg.contains("utm_source=" + source));
    }

    @Test public void bothReceiversForwardTheReferrerToAnalytics() {
        receive(new CTReceiver(), "crockpot");
        receive(new com.garrivia.chickenfree.CTReceiver(), "chickenfree");
        assertTrue(forwarded("crockpot"));
        assertTrue(forwarded("chickenfree"));
    }
}
