/*
 * Contract for a slot that holds a slab's view and can swap in another slab.
 */
package slab

import android.view.View

interface SlabContainer {
    fun setListener(listener: (Slab<*>, View, SlabContainer) -> Unit)

    fun replaceWith(slab: Slab<*>): SlabContainer

    fun isReplaced(): Boolean
    fun getView(): View
}
