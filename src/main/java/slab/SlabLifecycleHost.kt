/*
 * A base SlabLifecycle with empty callbacks for subclasses to override, driven by watching one
 * view at a time. attachTo registers for attach-state changes and, if the view is already
 * attached, runs the attach path at once, so onStart fires without waiting. detach unregisters
 * and, if the view is still attached, runs the detach path so that pause, focus loss and onDetach
 * are delivered.
 */
package slab

import android.content.res.Configuration
import android.view.View

open class SlabLifecycleHost : SlabLifecycle {

    private var attachment: ViewAttachmentWatcher? = null

    fun attachTo(view: View) {
        // The previous view's lifecycle ends before the new view is watched.
        detach()
        ViewAttachmentWatcher(view).also {
            it.attachListener()
            attachment = it
        }
    }

    fun detach() {
        attachment?.detachListener()
        attachment = null
    }

    private fun isViewAttached(view: View): Boolean =
            view.isAttachedToWindow

    override fun onFocusGained() {}

    override fun onDetach() {}

    override fun onPause() {}

    override fun onFocusLost() {}

    override fun onStart() {}

    override fun onConfigurationChanged(cfg: Configuration) {}

    override fun onResume() {}

    private inner class ViewAttachmentWatcher(private val attachedView: View) :
            AttachLifecycleListener(this@SlabLifecycleHost, false) {

        fun attachListener() {
            attachedView.addOnAttachStateChangeListener(this)
            if (isViewAttached(attachedView)) {
                onViewAttachedToWindow(attachedView)
            }
        }

        fun detachListener() {
            attachedView.removeOnAttachStateChangeListener(this)
            if (isViewAttached(attachedView)) {
                onViewDetachedFromWindow(attachedView)
            }
        }
    }
}
