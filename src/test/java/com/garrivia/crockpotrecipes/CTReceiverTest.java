package com.garrivia.crockpotrecipes;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Intent;
import com.garrivia.crockpotrecipes.app.AppController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CTReceiverTest {
    private void receive(BroadcastReceiver receiver, String source) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=" + source);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private boolean referred(String source) throws InterruptedException {
        String query = "/referral/referral.php?devid=" + AppController.deviceId + "&src=" + source + "&";
        for (int i = 0; i < 100; i++) {
            if (StubServer.requests().stream().anyMatch(r -> r.contains("cookbook.ai") && r.contains(query))) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private boolean forwarded(String source) {
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(l -> l.msg.contains("utm_source=" + source));
    }

    @Test public void bothReceiversReportTheReferralAndForwardItToAnalytics() throws Exception {
        StubServer.start();
        receive(new CTReceiver(), "crockpot");
        assertTrue(referred("crockpot"));
        receive(new com.garrivia.chickenfree.CTReceiver(), "chickenfree");
        assertTrue(referred("chickenfree"));
        assertTrue(forwarded("crockpot"));
        assertTrue(forwarded("chickenfree"));
    }
}
