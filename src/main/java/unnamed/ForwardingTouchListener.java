/*
 * Watches touches on a source view and, once a drag leaves the view or the long-press runnable
 * succeeds, shows a popup. Later touch events of that gesture go to the popup's list. onTouch has
 * two modes chosen by the forwarding flag. handleTouchDown detects the start of the gesture;
 * forwardEvent translates each later event through screen coordinates into the list. Two posted
 * runnables, activePointerId and a shared location array are the state the mode switches rely on.
 * Subclasses supply getPopup and tryShowPopup.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener implements View.OnAttachStateChangeListener, View.OnTouchListener {
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public final View view;
    public final int[] locationOnScreen = new int[2];
    public int activePointerId;
    public Runnable onLongPress;
    public boolean forwarding;
    public Runnable longPressRunnable;

    public ForwardingTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The delay sits halfway between the tap and long-press timeouts. Example: a tap timeout
        // of 100 ms and a long-press timeout of 500 ms give 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract ajb getPopup();

    public abstract boolean tryShowPopup();

    /**
     * Both runnables are removed, so neither fires after the gesture ends or leaves the view.
     */
    public final void cancelScheduled() {
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        if (onLongPress != null) {
            view.removeCallbacks(onLongPress);
        }
    }

    public boolean dismissPopup() {
        ajb popup = getPopup();
        if (popup != null && popup.a()) {
            popup.dismiss();
        }
        // Always returns true, which lets onTouch end forwarding whenever forwardEvent fails.
        return true;
    }

    public void onLongPress() {
        cancelScheduled();
        View view = this.view;
        // The constructor marks the view long-clickable, so this path proceeds only once that flag
        // has been cleared elsewhere.
        if (view.isEnabled() && !view.isLongClickable()) {
            if (!tryShowPopup()) {
                return;
            }

            // Take over the gesture and cancel the source view's own touch handling.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            long now = SystemClock.uptimeMillis();
            // The synthetic cancel ends the view's own press and click handling, so the popup gets
            // the rest of the gesture alone.
            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            view.onTouchEvent(event);
            event.recycle();
            forwarding = true;
        }
    }

    public final boolean forwardEvent(MotionEvent event) {
        View view = this.view;
        ajb currentPopup = getPopup();
        // Events are forwarded only while the popup reports a() true and the cs3 obtained from its
        // p() is shown.
        if (currentPopup != null && currentPopup.a()) {
            cs3 forwarder = (cs3) currentPopup.p();
            if (forwarder != null && forwarder.isShown()) {
                // Translate the event from the source view's coordinates into the popup list's.
                MotionEvent viewEvent = MotionEvent.obtainNoHistory(event);
                offsetToScreen(view, viewEvent);
                offsetFromScreen(forwarder, viewEvent);
                boolean handled = forwarder.e(viewEvent, activePointerId);

                viewEvent.recycle();
                int action = event.getActionMasked();
                // Returns false on UP or CANCEL even when the event was handled, so forwarding
                // stops with the end of the gesture.
                return handled && (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
            }
        }
        return false;
    }

    public final boolean handleTouchDown(MotionEvent event) {
        View view = this.view;
        if (!view.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer's id is remembered so that later MOVE events can follow the
                // same finger.
                activePointerId = event.getPointerId(0);
                if (onLongPress == null) {
                    onLongPress = new DisallowInterceptRunnable();
                }
                // Both runnables are created lazily on the first press and reused afterwards.
                view.postDelayed(onLongPress, tapTimeout);

                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                view.postDelayed(longPressRunnable, longPressTimeout);
                return false;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // findPointerIndex returns -1 once the tracked pointer is gone, and such a move is
                // ignored.
                if (pointerIndex >= 0 && !isInsideView(view, event.getX(pointerIndex), event.getY(pointerIndex), touchSlop)) {
                    cancelScheduled();
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true asks onTouch to show the popup and start forwarding.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Falls through to default, so UP and CANCEL also return false after clearing the
                // runnables.
                cancelScheduled();
            default:
                return false;
        }
    }

    public static boolean isInsideView(View view, float x, float y, float tolerance) {
        // Example: for a view 100 px wide with tolerance 8, x from -8 up to but not including 108
        // counts as inside.
        return x >= -tolerance && y >= -tolerance && x < (view.getRight() - view.getLeft()) + tolerance &&
                y < (view.getBottom() - view.getTop()) + tolerance;
    }

    public final boolean offsetToScreen(View source, MotionEvent event) {
        // locationOnScreen is a shared scratch array that each offset call overwrites.
        int[] location = locationOnScreen;
        source.getLocationOnScreen(location);
        // Example: a source at screen (10, 200) moves a touch at (5, 5) to (15, 205). A list at
        // (10, 50) then brings it to (5, 155).
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    public final boolean offsetFromScreen(View anchor, MotionEvent event) {
        int[] location = locationOnScreen;
        anchor.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean wasForwarding = forwarding;
        boolean isForwarding;
        if (wasForwarding) {
            // While forwarding, a failed forward dismisses the popup. Because dismissPopup returns
            // true, forwarding then ends.
            isForwarding = forwardEvent(event) || !dismissPopup();
        } else {
            isForwarding = handleTouchDown(event) && tryShowPopup();
            if (isForwarding) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                // The source view gets a cancel event once forwarding starts, so it drops its own
                // pressed state.
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        forwarding = isForwarding;
        // The event that ends forwarding is still consumed because wasForwarding is true.
        return isForwarding || wasForwarding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching resets forwarding and clears the tracked pointer id, so the next gesture
        // starts in detect mode.
        forwarding = false;
        activePointerId = -1;
        if (onLongPress != null) {
            view.removeCallbacks(onLongPress);
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            onLongPress();
        }
    }

    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
