/*
 * Callback for the result of SDK initialization: success or an error code.
 */
package com.valvonex.sdk;

public interface ValvonexSdkListener {
    void onSdkInitialized();
    void onSdkFailedToInitialize(ErrorCode errorCode);
}
