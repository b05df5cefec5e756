/*
 * Checks the install-referrer path. An INSTALL_REFERRER broadcast goes to every receiver the
 * manifest registers for it. Each install must then give exactly one referral request at the stub
 * server and log the referrer under the GoogleAnalytics tag. A plain referrer and a URL-encoded
 * one are tried, each with its own source.
 */
package com.garrivia.crockpotrecipes;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.garrivia.crockpotrecipes.app.AppController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CTReceiverTest {
    private long referrals(String source) {
        // The trailing "&" stops src=store from also matching a longer source such as
        // src=storefront.
        String query = "/referral/referral.php?devid=" + AppController.deviceId + "&src=" + source + "&";
        return StubServer.requests().stream().filter(r -> r.contains("cookbook.ai") && r.contains(query)).count();
    }

    private boolean forwarded(String referrer) {
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(l -> l.msg.endsWith(" " + referrer));
    }

    @Test public void anInstallReportsTheReferralOnceAndForwardsItToAnalytics() throws Exception {
        StubServer.start();
        install("utm_source=store&utm_medium=sidebar", "store");
        install("utm_source%3Dnewsletter%26utm_campaign%3Dsoups", "newsletter"); // the encoded form
    }

    private void install(String referrer, String source) throws Exception {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        // Each matching receiver is built and called. If two receivers both reported, the count
        // checked below would be 2.
        for (ResolveInfo registered : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(install, 0)) // as the host delivers it
            ((BroadcastReceiver) Class.forName(registered.activityInfo.name).newInstance()).onReceive(RuntimeEnvironment.getApplication(), install);
        // Polls up to 100 times at 50 ms, about 5 s, for the first report to arrive.
        for (int i = 0; i < 100 && referrals(source) == 0; i++) Thread.sleep(50);
        Thread.sleep(500); // a second receiver's report would be in by now
        assertEquals(1, referrals(source));
        assertTrue(forwarded(referrer));
    }
}
