/*
 * Common base for mediated ad adapters, with destroy to release adapter resources.
 */
package com.valvonex.sdk.customevent;

public interface CustomEvent {
    void destroy();
}
