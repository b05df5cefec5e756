/*
 * Reports the outcome of an adapter's load: success or an error code.
 */
package com.valvonex.sdk.customevent;

import com.valvonex.sdk.ErrorCode;

public interface CustomEventLoadListener {
    void onAdLoaded();
    void onAdFailedToLoad(ErrorCode errorCode);
}
