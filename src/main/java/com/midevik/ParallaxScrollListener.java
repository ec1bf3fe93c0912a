/*
 * Shifts the header container by 65% of how far the header has scrolled up, producing a parallax
 * effect as the scroll view moves. It reads headerHeight, headerContainer and rootView from the
 * PullToZoomScrollViewEx it was built with, and acts only when zoom and parallax are both enabled.
 */
package com.midevik;

import android.util.Log;
import android.widget.ScrollView;

class ParallaxScrollListener implements PullToZoomScrollViewEx.ScrollChangeListener {
    final PullToZoomScrollViewEx zoomScrollView;

    ParallaxScrollListener(PullToZoomScrollViewEx zoomScrollView) {
        this.zoomScrollView = zoomScrollView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (this.zoomScrollView.isZoomEnabled() && this.zoomScrollView.isParallax()) {
            Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> getScrollY() = " + ((ScrollView) this.zoomScrollView.rootView).getScrollY());
            float f = this.zoomScrollView.headerHeight - this.zoomScrollView.headerContainer.getBottom() + ((ScrollView) this.zoomScrollView.rootView).getScrollY();
            Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> f = " + f);
            // Example: headerHeight 600, header bottom 500, scrollY 100 gives f = 200 and
            // scrollTo(0, -130); an f outside (0, headerHeight) resets the offset, and only if it
            // is not already 0.
            if (f > 0.0f && f < this.zoomScrollView.headerHeight) {
                this.zoomScrollView.headerContainer.scrollTo(0, -((int) (0.65d * f)));
            } else if (this.zoomScrollView.headerContainer.getScrollY() != 0) {
                this.zoomScrollView.headerContainer.scrollTo(0, 0);
            }
        }
    }
}
