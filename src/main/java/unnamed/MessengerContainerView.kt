package unnamed

import android.content.Context
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The root view of the messenger activity. While touch is off, no touch reaches the views inside;
 * each finished tap is handed to the tap reporter.
 */
class MessengerContainerView(context: Context) : CoordinatorLayout(context) {
    private var touchEnabled = true
    private var tapReporter: TapReporter? = null

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setTapReporter(reporter: TapReporter?) {
        tapReporter = reporter
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) return true
        if (ev.actionMasked == MotionEvent.ACTION_UP) tapReporter?.onTap(ev.x, ev.y)
        return super.dispatchTouchEvent(ev)
    }
}
