// Stand-in for CarouselView's (jama5262, not served here) indicator animation types.
package com.jama.carouselview.enums;

public enum IndicatorAnimationType { NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN }
