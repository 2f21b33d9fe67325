/*
 * Wraps a view's existing touch listener so that each ACTION_UP first logs an event described by
 * the mapping, then passes the event on to the earlier listener. Creation returns null when the
 * helper has disabled this class. Any throwable during construction is handed to the helper
 * instead of propagating.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

object TouchListenerBinder {

    @JvmStatic
    fun createListener(mapping: EventMapping, rootView: View, hostView: View): ViewTouchListener? {
        if (SafeExecutionHelper.isDisabled(TouchListenerBinder::class.java)) return null
        return try {
            ViewTouchListener(mapping, rootView, hostView)
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, TouchListenerBinder::class.java)
            null
        }
    }

    class ViewTouchListener(
        private val mapping: EventMapping,
        rootView: View,
        hostView: View
    ) : View.OnTouchListener {
        /**
         * Weak references keep the listener from holding the views alive; once either is
         * collected, logging stops but delegation continues.
         */
        private val hostRef: WeakReference<View>
        private val rootRef: WeakReference<View>
        private val originalListener: View.OnTouchListener?
        var attached = true
            private set

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val rootView = rootRef.get()
            val hostView = hostRef.get()
            if (null != rootView && null != hostView
                && motionEvent.action == MotionEvent.ACTION_UP
            ) {
                CodelessLogger.logEvent(mapping, rootView, hostView)
            }
            return originalListener?.onTouch(view, motionEvent) ?: false
        }

        init {
            hostRef = WeakReference(hostView)
            rootRef = WeakReference(rootView)
            originalListener = ViewHierarchyUtils.getExistingOnTouchListener(hostView)
        }
    }
}
