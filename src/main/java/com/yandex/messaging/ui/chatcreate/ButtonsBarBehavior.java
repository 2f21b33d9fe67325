/*
 * Coordinates a buttons bar with the user list below it during nested scrolls, moving both views
 * by hand so the bar sits directly above the list's top edge. The list container is captured in
 * layoutDependsOn, which must run before any scroll callback because both scroll handlers read it.
 * Upward scrolls first pull the list up to y 0, hiding the bar, and only the rest goes to the
 * RecyclerView. Downward scrolls that the list cannot absorb push it back down until the bar is
 * fully shown.
 */
package com.yandex.messaging.ui.chatcreate;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.R;

public final class ButtonsBarBehavior extends CoordinatorLayout.Behavior<ViewGroup> {
    public ViewGroup buttonsBarView;
    /**
     * Guards the one-time capture: after the first matching dependency, later calls never rebind
     * the bar or the list.
     */
    public boolean dependencyBound;
    /**
     * When false, pre-scroll consumes all movement, so neither these views nor the list scroll.
     */
    public boolean animationEnabled = true;
    public View userListContainer;

    public final void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup child, View dependency) {
        if (!dependencyBound && dependency.getId() == R.id.userListContainer) {
            dependencyBound = true;
            buttonsBarView = child;
            userListContainer = dependency;
        }
        return dependency.getId() == R.id.userListContainer;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, ViewGroup child, View target, int dx, int dy, int[] consumed, int type) {
        if (!animationEnabled) {
            consumed[0] = dx;
            consumed[1] = dy;
            return;
        }
        // A positive dy scrolls the content up; the list moves up by dy until it reaches y 0.
        if (dy > 0) {
            float y = userListContainer.getY() - dy;
            if (y > 0.0F) {
                updateButtonsPosition(y, child.getHeight());
                consumed[1] = dy;
            } else {
                // The list hits the top: consume only the part of the scroll that moved it
                updateButtonsPosition(0.0F, child.getHeight());
                // With the list at y 30 and dy 50, y is -20, so 30 is consumed and the remaining
                // 20 scrolls the list itself.
                consumed[1] = y < 0.0F ? dy + (int) y : dy;
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, ViewGroup child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A negative dyUnconsumed is a downward drag that the list could not absorb at its top. It
        // moves the list down, but never below the bar height. For example, with a bar of 100, the
        // list at 40 and dyUnconsumed -80, the result is min(100, 120) = 100.
        if (dyUnconsumed < 0 && userListContainer.getY() < child.getHeight()) {
            float height = child.getHeight();
            updateButtonsPosition(Math.min(height, userListContainer.getY() - dyUnconsumed), height);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ViewGroup child, View directTargetChild, View target, int axes, int type) {
        return target instanceof RecyclerView;
    }

    /**
     * Keeps the bar's bottom edge on the list's top edge. At list y 0 the bar sits fully above the
     * parent's top; at list y equal to the bar height the bar is fully shown at y 0.
     */
    public final void updateButtonsPosition(float userListY, float buttonsBarPeakHeight) {
        buttonsBarView.setY(userListY - buttonsBarPeakHeight);
        userListContainer.setY(userListY);
    }
}
