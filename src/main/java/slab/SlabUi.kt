package slab

import android.view.View
import ui.ViewProvider

/**
 * A layout that is one slab's view: its [root] is the view [slab] makes (once), so a screen can set a
 * slab as its content.
 */
abstract class SlabUi<V : View> : ViewProvider<V> {

    abstract fun slab(): Slab<V>

    override val root: V
        get() = slab().view
}
