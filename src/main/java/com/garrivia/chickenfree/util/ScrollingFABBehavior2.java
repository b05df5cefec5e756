/*
 * Hides a floating action button while content scrolls down and shows it again on scroll up,
 * driven by nested scroll events from its CoordinatorLayout.
 */
package com.garrivia.chickenfree.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollingFABBehavior2 extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * This constructor signature lets the behavior be named in a layout_behavior attribute; the
     * behavior keeps no state.
     */
    public ScrollingFABBehavior2(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // Accepting every nested scroll on any axis makes onNestedScroll fire for all scrolling
        // children.
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // hide leaves the button GONE, and CoordinatorLayout skips GONE children when
                    // dispatching nested scrolls, so switching to INVISIBLE keeps the show branch
                    // below reachable.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        }
        else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }
    }
}
