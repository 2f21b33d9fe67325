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
}
