// Stand-in for Google Mobile Ads: AdSize, a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Width and height are not kept.
     */
    public AdSize(int width, int height) { }
}
