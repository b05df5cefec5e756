/*
 * Events an adapter reports after showing: display, failure, clicks, expand and collapse, and
 * dismissal.
 */
package com.valvonex.sdk.customevent;

import com.valvonex.sdk.ErrorCode;

public interface CustomEventShowListener {
    void onAdShown();
    void onAdFailedToShow(ErrorCode errorCode);
    void onAdClicked();
    void onAdExpanded();
    void onAdCollapsed();
    void onAdDismissed();
}
