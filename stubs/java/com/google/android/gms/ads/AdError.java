// Stand-in for Google Mobile Ads (play-services-ads, not served here): AdError, why a full-screen ad failed.
package com.google.android.gms.ads;

public class AdError {
}
