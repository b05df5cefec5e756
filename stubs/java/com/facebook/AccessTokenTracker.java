// Stand-in for the Facebook SDK: AccessTokenTracker; no token ever changes here, so it is never called back.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Does nothing, unlike the SDK, which starts listening for token changes.
     */
    public void startTracking() { }
}
