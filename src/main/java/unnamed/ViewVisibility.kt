package unnamed

import android.view.View

/** Showing and hiding views. */
object ViewVisibility {

    /**
     * Shows [view] when [visible]; otherwise hides it, as GONE when [gone] (it takes no room) or
     * as INVISIBLE (it keeps its room).
     */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View, visible: Boolean, gone: Boolean = true) {
        view.visibility = when {
            visible -> View.VISIBLE
            gone -> View.GONE
            else -> View.INVISIBLE
        }
    }

    /** Fades [view] in (when [visible]) or out; hidden, it is GONE. */
    @JvmStatic
    @JvmOverloads
    fun setVisibleAnimated(view: View, visible: Boolean = true) {
        view.animate().cancel()
        if (visible) {
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f)
        } else {
            view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }
        }
    }
}
