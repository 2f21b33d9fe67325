package ui

import android.view.View

/** Gives the root view of a layout. */
interface ViewProvider<V : View> {
    val root: V
}
