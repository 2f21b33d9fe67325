/*
 * Tracks attach and detach of one view at a time through an inner listener. attachTo swaps in a
 * new listener. register and unregister replay the view's current attached state, so attach and
 * detach callbacks stay paired.
 */
package unnamed

import android.content.res.Configuration
import android.view.View

/**
 * Передает события аттача/детача отслеживаемой вьюхи.
 */
open class ViewAttachTracker: ViewLifecycle {

    private var attachListener: ViewAttachListener? = null
    /**
     * Прикреплена ли вьюха к окну.
     *
     * @param self вьюха
     */
    fun isViewAttached(self: View): Boolean {
        return self.isAttachedToWindow
    }

    fun attachTo(self: View) {
        // The previous listener is removed first, so only one view is tracked, and that view gets
        // a detach call if it is still attached.
        detachListener()

        val listener = ViewAttachListener(self)
        listener.register()
        attachListener = listener
    }

    /**
     * The lifecycle callbacks do nothing here; because the class is open, subclasses can override
     * them.
     */
    override fun onCreate() {}

    override fun onStart() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    fun detachListener() {
        attachListener?.unregister()
        attachListener = null
    }

    inner class ViewAttachListener(
        val view: View,
    ) : AttachStateListener(this@ViewAttachTracker, false) {

        fun register() {
            view.addOnAttachStateChangeListener(this)
            // A view that is already attached gets an attach call at once, because the listener
            // only hears about later changes.
            if (isViewAttached(view)) {
                this.onViewAttachedToWindow(view)
            }
        }

        fun unregister() {
            view.removeOnAttachStateChangeListener(this)
            // Removing the listener while the view is attached sends a detach call to match the
            // earlier attach.
            if (isViewAttached(view)) {
                this.onViewDetachedFromWindow(view)
            }
        }
    }
}
