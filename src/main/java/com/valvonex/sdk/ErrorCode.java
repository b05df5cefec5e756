package com.valvonex.sdk;

/**
 * Values that indicate why an error was returned when a ValvonexBanner load attempt fails.
 */
public enum ErrorCode {
    CIRCULAR_REQUEST,

    /**
     * The custom event threw an exception.
     **/
    CUSTOM_EVENT_ERROR,

    /**
     * Third party JS SDK returned no fill.
     */
    CUSTOM_JS_NO_FILL,

    /**
     * Generic internal SDK error.
     */
    INTERNAL_SDK,

    /**
     * The MRAID ad content was not valid and could not be rendered.
     */
    INVALID_AD_CONTENT,

    /**
     * An invalid parameter was passed to the ad loader.
     */
    INVALID_PARAM,

    INVALID_CUSTOM_EVENT_IMPLEMENTATION,

    /**
     * The ad was loaded in an invalid state.
     */
    INVALID_STATE,

    /**
     * A required library was not found in dependencies.
     */
    MISSING_LIBRARY,

    /**
     * The server returned a NO_FILL response.
     **/
    NO_FILL,

    /**
     * The server returned an internal error.
     */
    SERVER_ERROR,

    /**
     * The request timed out before it finished loading.
     */
    TIMED_OUT,

    /**
     * A banner load that fails with this code still schedules its next refresh, just like NO_FILL,
     * SERVER_ERROR and TIMED_OUT.
     */
    THROTTLED,

    /**
     * An unknown error occurred.
     */
    UNKNOWN;
}
