// Stand-in for CarouselView's (jama5262, not served here) item binder.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
