/*
 * Turns a view's window attachment, and the focus, resume, layout and configuration events of its
 * hook view, into calls on a target SlabLifecycle. On attach it registers with the hook and starts
 * at once, or, when delayed, on the next main-loop pass or the next layout, whichever comes first.
 * Starting replays the current focus and resume state, and events that arrive earlier only update
 * the flags. Detaching reverses this in order: pause, focus loss, then onDetach.
 */
package slab

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import com.avstaim.darkside.slab.WindowEventsHookView

open class AttachLifecycleListener(
        private val targetLifecycle: SlabLifecycle,
        private val delayAttachToLayout: Boolean
) : View.OnAttachStateChangeListener, WindowEventsHookView.Listener {

    private var hookView: WindowEventsHookView? = null
    private var started = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var windowFocused = false

    private var resumed = false

    private var hooked = false

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (windowFocused == hasFocus) return
        windowFocused = hasFocus
        // Before start, only the flag changes; start() replays it later.
        if (!started) return
        if (hooked) {
            if (hasFocus) targetLifecycle.onFocusGained()
            else targetLifecycle.onFocusLost()
        }
        windowFocused = hasFocus
    }

    override fun onResumedChanged(resumed: Boolean) {
        if (this.resumed == resumed) return
        this.resumed = resumed
        if (!started) return
        if (hooked) {
            if (resumed) targetLifecycle.onResume()
            else targetLifecycle.onPause()
        }
    }

    override fun onLayout() {
        start()
    }

    fun start() {
        // Runs even when already started, so a layout-triggered start cancels the posted one.
        handler.removeCallbacksAndMessages(null)
        if (started) return
        started = true
        targetLifecycle.onStart()
        if (hooked) {
            if (windowFocused) targetLifecycle.onFocusGained()
            if (resumed) targetLifecycle.onResume()
        }
    }

    fun isStarted() = started

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes are passed on only while resumed.
        if (hooked && resumed) {
            targetLifecycle.onConfigurationChanged(newConfig)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // A repeated attach without a detach is ignored, so the listener is added to the hook only
        // once.
        if (hookView != null) return
        hookView = WindowEventsHooks.hookViewFor(v).apply {
            addListener(this@AttachLifecycleListener)
            // Seed the flags from the hook's current state so start() can replay them.
            windowFocused = isWindowFocused()
            resumed = isResumed()
            hooked = true
        }

        if (!delayAttachToLayout) {
            start()
        } else {
            // starts on the next loop pass unless a layout callback starts it first
            handler.post { start() }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Drop any pending delayed start so a detached view is not started afterward.
        handler.removeCallbacksAndMessages(null)
        if (hookView == null) {
            return
        }
        if (isStarted()) {
            if (hooked) {
                if (resumed) targetLifecycle.onPause()
                if (windowFocused) targetLifecycle.onFocusLost()
            }
            resumed = false
            windowFocused = false
        }
        if (isStarted()) {
            targetLifecycle.onDetach()
            started = false
        }
        hookView?.removeListener(this)
        hookView = null
    }
}
