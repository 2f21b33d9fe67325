// Stand-in for the view-lifecycle library's window hook (outside code, not served): an invisible view put into a
// window that passes on the window's focus, its activity's resumed state, layouts and configuration changes.
package com.avstaim.darkside.slab

import android.content.Context
import android.content.res.Configuration
import android.view.View

class WindowEventsHookView(context: Context) : View(context) {

    interface Listener {
        fun onWindowFocusChanged(hasFocus: Boolean)
        fun onResumedChanged(resumed: Boolean)
        fun onLayout()
        fun onConfigurationChanged(newConfig: Configuration)
    }

    private val listeners = LinkedHashSet<Listener>()
    private var resumed = false

    init {
        visibility = INVISIBLE
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    fun isWindowFocused(): Boolean = hasWindowFocus()

    fun isResumed(): Boolean = resumed

    /** Called by the owner of the hook when its activity is resumed or paused. */
    fun setResumed(resumed: Boolean) {
        if (this.resumed == resumed) return
        this.resumed = resumed
        listeners.toList().forEach { it.onResumedChanged(resumed) }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        listeners.toList().forEach { it.onWindowFocusChanged(hasWindowFocus) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        listeners.toList().forEach { it.onLayout() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listeners.toList().forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }
}
