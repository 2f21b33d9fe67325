package slab

import android.view.View
import ui.ViewProvider

/** A slab whose view is the root of a [ViewProvider] (a layout built in code). */
abstract class UiSlab<V : View, U : ViewProvider<V>> : Slab<V>() {

    abstract fun ui(): U

    override fun createView(): V = ui().root
}
