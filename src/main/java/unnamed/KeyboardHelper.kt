package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells its listeners when the soft keyboard comes up over [root] or goes: it is up while the
 * window's visible frame is shorter than the root view by more than a quarter of the root's height.
 */
class KeyboardHelper(private val root: View) {

    fun interface Listener {
        fun onKeyboardStateChanged(isVisible: Boolean)
    }

    private val listeners = mutableListOf<Listener>()
    private var visible = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val height = root.rootView.height
        val nowVisible = height - frame.height() > height / 4
        if (nowVisible != visible) {
            visible = nowVisible
            listeners.toList().forEach { it.onKeyboardStateChanged(nowVisible) }
        }
    }

    fun register(listener: Listener) {
        if (listeners.isEmpty()) root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners.add(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
