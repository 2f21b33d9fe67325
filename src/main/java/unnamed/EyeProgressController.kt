/*
 * Shows a progress view after a short delay and keeps it shown for a minimum time. Callers are
 * reference-counted, so the view hides only once no caller still wants it. show and hide post
 * runnables to a main-looper Handler. The showPending and hidePending flags let each runnable skip
 * its work when the opposite request is outstanding. The runnables write visible and
 * shownAtMillis, which the request methods read.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.WeakHashMap
import kotlin.math.max

class EyeProgressController(
    private val delayed: Long = 100L,
    private val minTimeShow: Long = 500L,
    private val viewProvider: () -> View?
) {
    private val handler = Handler(Looper.getMainLooper())
    private var visible: Boolean = false
    private var shownAtMillis: Long = 0L

    private var showPending: Boolean = false
    private var hidePending: Boolean = false
    /**
     * Weak keys mean a caller that is garbage-collected without calling hide stops holding the
     * progress open.
     */
    private val pendingCallers = WeakHashMap<Any, Unit>()

    fun show(caller: Any, immediate: Boolean = false) {
        Logger3.debug("EyeProgressController", "Request show progress for $caller $immediate")

        pendingCallers[caller] = Unit
        // A new show request cancels any scheduled hide.
        handler.removeCallbacks(hideRunnable)
        hidePending = false
        if (visible) return

        // With the default 100 ms delay, work that ends within that time never makes the view
        // appear, because hide removes the queued runnable.
        if (immediate) handler.post(showRunnable)
        else handler.postDelayed(showRunnable, delayed)
        showPending = true
    }

    fun hide(caller: Any, immediate: Boolean = false) {
        Logger3.debug("EyeProgressController", "Request hide progress for $caller $immediate")

        pendingCallers.remove(caller)
        // Hiding proceeds only when the last registered caller has asked to hide.
        if (!pendingCallers.isEmpty()) return

        handler.removeCallbacks(showRunnable)
        showPending = false
        if (!visible) return

        // Keep the progress on screen for at least minTimeShow unless hiding immediately
        val remainingMinTime = remainingMinTime()
        // With minTimeShow 500, a view shown 200 ms ago hides after 300 ms. One shown 700 ms ago
        // gets max(-200, 0) = 0 and hides at once.
        if (immediate || remainingMinTime == 0L) handler.post(hideRunnable)
        else handler.postDelayed(hideRunnable, remainingMinTime)
        hidePending = true
    }

    private fun remainingMinTime(): Long =
        max(minTimeShow - (System.currentTimeMillis() - shownAtMillis), 0L)

    private val showRunnable = Runnable {
        // The show is skipped if a hide request is still outstanding.
        if (hidePending) return@Runnable

        val view = viewProvider()
        // If the provider returns no view, nothing changes and visible stays false.
        if (view != null) {
            view.visibility = View.VISIBLE
            view.requestFocus()
            // This timestamp starts the minimum-display window that remainingMinTime measures
            // against.
            shownAtMillis = System.currentTimeMillis()
            visible = true

            Logger3.debug("EyeProgressController", "Show progress")
        }
    }

    private val hideRunnable = Runnable {
        if (showPending) return@Runnable

        val view = viewProvider()
        if (view != null) {
            view.visibility = View.GONE
            view.clearFocus()
            visible = false

            Logger3.debug("EyeProgressController", "Hide progress")
        }
    }
}
