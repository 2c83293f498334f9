/*
 * Extends the Material app bar's coordinator behavior so that a non-touch nested scroll, such as a
 * fling, is stopped as soon as the app bar reaches either end of its travel. Both nested-scroll
 * callbacks first let the base behavior move the bar, then hand the vertical delta to a shared
 * edge check that reads the offset the base behavior just applied.
 */
package com.meldatro.apps.assetmanagementnote.custom.behavior;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior
        extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {}

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Stops a non-touch nested scroll once the app bar cannot move any further in the scroll direction
    public final void stopNestedScrollAtEdge(int dy, AppBarLayout appBarLayout, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded and minus the total scroll range means fully
            // collapsed; with a 200 px range, dy > 0 at offset -200 stops the fling.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -appBarLayout.getTotalScrollRange()))
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, view, dx, dy, consumed, type);
        // The check runs after super so it compares against the offset produced by this same
        // scroll step.
        stopNestedScrollAtEdge(dy, appBarLayout, view, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the part of the scroll the child left unconsumed is checked here, so the edge test
        // sees what is still pushing against the app bar.
        stopNestedScrollAtEdge(dyUnconsumed, appBarLayout, view, type);
    }
}
