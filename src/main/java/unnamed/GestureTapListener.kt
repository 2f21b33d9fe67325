/*
 * Turns raw touches on a view into single-tap callbacks through a GestureDetector, passing the
 * tap's coordinates relative to the view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Reports single taps on a view, at the tap's coordinates in the view. */
internal class GestureTapListener(
    context: Context,
    private val onTap: (x: Float, y: Float) -> Unit,
) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming ACTION_DOWN keeps the view receiving the rest of the gesture; returning false
        // would mean onSingleTapUp never fires.
        override fun onDown(e: MotionEvent) = true

        // Fires on the up of a tap without waiting to rule out a double tap.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap(e.x, e.y)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
