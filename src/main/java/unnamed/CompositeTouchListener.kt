/*
 * Sends each touch event to every wrapped listener in list order.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class CompositeTouchListener(touchListeners: List<View.OnTouchListener>) : View.OnTouchListener {
  val listeners: List<View.OnTouchListener> = touchListeners

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // The listener is called before || so short-circuiting never skips later listeners. An empty
    // list yields false.
    return listeners.fold(false) { consumed, listener ->
      listener.onTouch(v, event) || consumed
    }
  }
}
