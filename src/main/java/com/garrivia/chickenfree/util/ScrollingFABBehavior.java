/*
 * Slides a floating action button down in step with an AppBarLayout that scrolls up.
 * layoutDependsOn adds any AppBarLayout as a dependency so CoordinatorLayout calls
 * onDependentViewChanged when it moves, and the app bar height is read once at construction.
 */
package com.garrivia.chickenfree.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import metrics.AppBarMetrics;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior{

    private int appBarHeight;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super();

        appBarHeight = AppBarMetrics.getAppBarHeight(context);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, FloatingActionButton child, @NonNull View dependency) {
        boolean defaultBehavior = super.onDependentViewChanged(parent, child, dependency);


        if (dependency instanceof AppBarLayout) {
            // Move the FAB along with the AppBarLayout's vertical offset
            int margin = ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).bottomMargin;

            // getY turns negative as the app bar scrolls away, so the FAB moves down by that
            // fraction of its height plus bottom margin: height 150, margin 50, appBarHeight 200
            // and getY -100 give a translation of 100 pixels.
            child.setTranslationY(-(child.getHeight() + margin) * (dependency.getY() / appBarHeight));
        }

        return defaultBehavior;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, FloatingActionButton child, @NonNull View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof AppBarLayout;
    }
}
