package com.yandex.attachments.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.List;

import com.yandex.messaging.R;

/**
 * Bottom sheet behavior excluding touch outside area.<br/>
 * Allows drag internal scrollable children
 */
public class ModalBottomSheetBehavior extends BottomSheetBehavior<View> {

    /**
     * Internal callback that must stay registered; the setBottomSheetCallback override always combines it with any
     * outside callback.
     */
    public final LayoutChangeCallback callback;

    public ModalBottomSheetBehavior.SheetLayoutApplier layoutApplier;

    /**
     * Last state passed to changeState. LayoutChangeCallback passes it again when the parent's
     * height changes.
     */
    public int currentState;

    /**
     * Stays false until the first onLayoutChild. Touch and nested-scroll handling do nothing
     * before that.
     */
    public boolean laidOut;
    /**
     * Set on an ACTION_DOWN outside the sheet while getState() equals STATE_EXPANDED. While set, every
     * event is consumed. Cleared on ACTION_UP.
     */
    public boolean touchOutside;

    public float initialTouchX;
    public float initialTouchY;
    /**
     * Zero until the first layout, because it needs the parent's Context.
     */
    public int touchSlop;

    public ModalBottomSheetBehavior() {
        super();

        this.currentState = STATE_COLLAPSED;
        this.callback = new LayoutChangeCallback();

        initCallbacks();
    }

    public ModalBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.currentState = STATE_COLLAPSED;
        this.callback = new LayoutChangeCallback();

        initCallbacks();
    }

    /**
     * The internal callback always reaches super.setBottomSheetCallback. A non-null callback is wrapped with it in a
     * CallbackList, and null passes the internal one alone.
     */
    @Override
    public void setBottomSheetCallback(@androidx.annotation.Nullable BottomSheetCallback callback) {
        if (callback != null) {
            super.setBottomSheetCallback(new CallbackList(this.callback, callback));
        } else {
            super.setBottomSheetCallback(this.callback);
        }
    }

    /**
     * Called from both constructors. It calls super.setBottomSheetCallback directly, so the override's wrapping does
     * not run here.
     */
    public final void initCallbacks() {
        super.setBottomSheetCallback(callback);
        currentState = getState();
    }

    /**
     * Keeps currentState in step so that a later parent resize restores this state and not a stale
     * one.
     */
    public final void changeState(int state) {
        setState(state);
        currentState = state;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        // Nested scrolls that end before the first layout are dropped without calling super.
        if (!laidOut) {
            return;
        }

        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public boolean onMeasureChild(final CoordinatorLayout parent, final View child, final int parentWidthMeasureSpec,
                     final int widthUsed, final int parentHeightMeasureSpec, final int heightUsed) {
        // Created lazily because its resource lookup needs a Context, and only the parent provides
        // one here.
        if (layoutApplier == null) {
            layoutApplier = new SheetLayoutApplier(parent.getContext());
        }

        // Runs before super measures, so the width and tablet gravity apply in this same pass. The
        // cast assumes the child belongs to a CoordinatorLayout.
        layoutApplier.applyLayoutParams((CoordinatorLayout.LayoutParams) child.getLayoutParams());

        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        this.laidOut = true;

        // Read once. Later layouts keep the first value.
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Before the first layout, returns false and super.onTouchEvent is not called.
        if (!laidOut) {
            return false;
        }

        // A gesture that began outside the sheet and also ends outside it collapses the sheet. The
        // flag is reset on every ACTION_UP, whatever the outcome.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (touchOutside && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                changeState(STATE_COLLAPSED);
            }
            touchOutside = false;
        }

        // While touchOutside is set, this returns true and super.onTouchEvent is skipped.
        return touchOutside || super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (!laidOut) {
            return false;
        }

        // Start points are recorded only on ACTION_DOWN while getState() equals STATE_EXPANDED. In other
        // states, isVerticalDrag measures from the last recorded point.
        if (getState() == BottomSheetBehavior.STATE_EXPANDED && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOutside = getState() == STATE_EXPANDED && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
            initialTouchX = event.getX();
            initialTouchY = event.getY();
        }

        // Short-circuits: an outside touch or a vertical drag intercepts before super.onInterceptTouchEvent is
        // reached.
        return touchOutside || isVerticalDrag(parent, child, event) || super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Lets the sheet take over drags that start on scrollable children. Example: with touchSlop
     * 16, an ACTION_MOVE with dy 20 and dx 5 inside the sheet returns true, unless getState() equals
     * STATE_DRAGGING.
     */
    public final boolean isVerticalDrag(CoordinatorLayout parent, View child, MotionEvent event) {
        float dx = Math.abs(initialTouchX - event.getX());
        float dy = Math.abs(initialTouchY - event.getY());

        return dy > touchSlop && dy > dx && event.getActionMasked() == MotionEvent.ACTION_MOVE &&
            getState() != BottomSheetBehavior.STATE_DRAGGING &&
            parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
    }

    /**
     * Watches the parent's layout only while the sheet is settling, so the pending state can be
     * reapplied if the parent resizes mid-settle.
     */
    public class LayoutChangeCallback extends BottomSheetCallback {
        public View.OnLayoutChangeListener layoutListener;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        private void onParentLayoutChange(View sheet, View parent, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a height change counts. A width-only change is ignored.
            if ((oldBottom - oldTop) != (bottom - top)) {
                from(sheet).setState(currentState);
            }
        }

        @Override
        public void onStateChanged(final View bottomSheet, final int newState) {
            if (newState == BottomSheetBehavior.STATE_SETTLING) {
                // The null check keeps exactly one listener, even when STATE_SETTLING is reported
                // repeatedly.
                if (layoutListener == null) {
                    layoutListener = (parent, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onParentLayoutChange(bottomSheet, parent, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                    final View view = (View) bottomSheet.getParent();
                    view.addOnLayoutChangeListener(layoutListener);
                }
            } else if (layoutListener != null) {
                final View view = (View) bottomSheet.getParent();
                view.removeOnLayoutChangeListener(layoutListener);
                layoutListener = null;
            }
        }
    }

    /**
     * Forwards each event to every callback, in the order they were passed. The list is
     * fixed-size.
     */
    public static class CallbackList extends BottomSheetCallback {
        public final List<BottomSheetCallback> callbacks;

        public CallbackList(final BottomSheetCallback... callbacks) {
            this.callbacks = Arrays.asList(callbacks);
        }

        @Override
        public void onSlide(final View bottomSheet, final float slideOffset) {
            for (final BottomSheetCallback callback : callbacks) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        }

        @Override
        public void onStateChanged(final View bottomSheet, final int newState) {
            for (final BottomSheetCallback callback : callbacks) {
                callback.onStateChanged(bottomSheet, newState);
            }
        }
    }

    /**
     * The is_tablet flag is read once, when the applier is created.
     */
    public static class SheetLayoutApplier {
        public final boolean isTablet;

        public SheetLayoutApplier(final Context context) {
            isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        }

        public void applyLayoutParams(final CoordinatorLayout.LayoutParams childLp) {
            // On tablets, gravity is also set to CENTER_HORIZONTAL | TOP. Width is MATCH_PARENT in every
            // case.
            if (isTablet) {
                childLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
            childLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
