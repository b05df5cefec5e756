package com.valvonex.sdk;

/**
 * Listener for banner events: whether ad loading succeeded or failed, when the banner is clicked, and when the ad is expanded or collapsed.
 */
public abstract class ValvonexBannerListener {

    /**
     * Called when an ad is loaded successfully
     * @param view The banner view calling this method
     */
    public void onAdLoaded(ValvonexBanner view) {}

    /**
     * Called when an ad fails to load
     * @param view The banner view calling this method
     * @param error The resulting code indicating why the ad failed to load
     */
    public void onAdFailed(ValvonexBanner view, ErrorCode error) {}

    /**
     * Called when the user clicks on the ad
     * @param view The banner view calling this method
     */
    public void onAdClicked(ValvonexBanner view) {}

    /**
     * Called when the ad is placed in an expanded state
     * @param view The banner view calling this method
     */
    public void onAdExpanded(ValvonexBanner view) {}

    /**
     * Called when the ad is placed in a collapsed state
     * @param view The banner view calling this method
     */
    public void onAdCollapsed(ValvonexBanner view) {}

}
