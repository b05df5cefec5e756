// Stand-in for CarouselView's (jama5262, not served here) item offsets.
package com.jama.carouselview.enums;

public enum OffsetType { START, CENTER }
