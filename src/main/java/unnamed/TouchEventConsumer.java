package unnamed;

import android.view.MotionEvent;

/**
 * Takes the touch events of a view, as TapAwareGestureListener does to find taps.
 */
public interface TouchEventConsumer {
    void onTouchEvent(MotionEvent motionEvent);
}
