/*
 * Turns single taps on a view tree into a callback naming the view that was hit. Every touch event
 * goes through onTouchEvent to a GestureDetector that calls back into this class. On a single tap
 * up, findTouchTarget searches the tree under the raw touch point, and the listener receives the
 * view it finds. The tap is consumed only when a target was found.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public class TapAwareGestureListener extends GestureDetector.SimpleOnGestureListener implements TouchEventConsumer {
    public GestureDetector gestureDetector;
    public OnViewTapListener listener;
    public View view;

    public interface OnViewTapListener {
        void onViewTapped(View view);
    }

    public TapAwareGestureListener(View view, OnViewTapListener onViewTapListener) {
        // The detector reports its gestures to this object, which is how onSingleTapUp gets
        // called.
        this.gestureDetector = new GestureDetector(view.getContext(), this);
        this.listener = onViewTapListener;
        this.view = view;
    }

    // Walks visible children from topmost to bottom and returns the deepest target under the touch point.
    public final View findTouchTarget(View view, MotionEvent motionEvent) {
        if (view instanceof ViewGroup) {
            // Counting down from the last child checks the later-drawn children first, since they
            // sit on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Invisible and gone children are skipped.
                if (child.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    child.getGlobalVisibleRect(rect);
                    // The test compares raw screen coordinates with the child's on-screen visible
                    // rectangle, so it holds at any nesting depth.
                    if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                        View target = findTouchTarget(child, motionEvent);
                        if (target != null) {
                            return target;
                        }
                        // When no descendant qualifies, a clickable child is the target; otherwise
                        // the search moves to the next sibling below. Example: a clickable layout
                        // holding only a TextView returns the layout, because the TextView leaf
                        // yields null.
                        if (child.isClickable()) {
                            return child;
                        }
                    }
                }
            }
        } else {
            // A leaf view counts as a target only if it is a TextureView.
            return view instanceof TextureView ? view : null;
        }
        // When none of a group's children matched, the group itself is the target only if it is a
        // TapTargetLayout or a Toolbar.
        if ((view instanceof TapTargetLayout) || (view instanceof Toolbar)) {
            return view;
        }
        return null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        View target = findTouchTarget(this.view, motionEvent);
        if (target == null) {
            return false;
        }
        this.listener.onViewTapped(target);
        return true;
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        // The detector needs the full event stream, including down events, to recognise a tap.
        this.gestureDetector.onTouchEvent(motionEvent);
    }
}
