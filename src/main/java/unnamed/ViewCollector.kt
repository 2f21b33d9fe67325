package unnamed

import android.view.View

/** A layout's owner that is told of each view made for it. */
interface ViewCollector {
    fun collect(view: View)
}
