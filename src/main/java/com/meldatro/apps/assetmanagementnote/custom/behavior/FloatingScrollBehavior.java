/*
 * Coordinator behavior for a floating action button that accepts every vertical nested scroll and
 * routes its scroll and dependency callbacks through public helper methods. Each override only
 * delegates to its helper, and each helper calls the base FloatingActionButton.Behavior, so
 * overriding a helper in a subclass changes how the callback behaves. Consumed vertical deltas are
 * sorted into downward and upward movement by a 5 px threshold.
 */
package com.meldatro.apps.assetmanagementnote.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingScrollBehavior extends FloatingActionButton.Behavior {
    public FloatingScrollBehavior() {}

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton floatingActionButton,
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed, int type) {
        // The base behavior receives every scroll event before the direction checks below run.
        super.onNestedScroll(coordinatorLayout, floatingActionButton, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Consumed deltas from -5 to 5 px fall into neither branch, so small movements count as no
        // direction; 12 counts as down and -8 as up.
        if (dyConsumed > 5) {   // 스크롤 다운
            if (floatingActionButton.getVisibility() == View.VISIBLE) {
            }
        } else if (dyConsumed < -5) { // 스크롤 업
            if (floatingActionButton.getVisibility() != View.VISIBLE) {
            }
        }
    }

    public boolean shouldStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton floatingActionButton,
            View directTargetChild,
            View target,
            int axes, int type) {
        // Vertical scrolls are always accepted and anything else is left to the base behavior;
        // axes is compared by equality, so a combined value such as vertical plus horizontal goes
        // to super.
        return axes == View.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, floatingActionButton,
                        directTargetChild, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child, View directTargetChild,
                                       View target, int axes, int type) {
        return shouldStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    public boolean handleDependentViewChanged(CoordinatorLayout parent, View child,
                     View dependency) {
        // The cast requires the child to be a FloatingActionButton; any other view throws
        // ClassCastException.
        return onDependentViewChanged(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        return super.onDependentViewChanged(parent, fab, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                  FloatingActionButton child, View target,
                  int dxConsumed, int dyConsumed,
                  int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
