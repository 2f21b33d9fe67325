/*
 * A container tied to one slab and its view that hands off to the container returned when that
 * slab is replaced.
 */
package slab

import android.view.View

internal class ViewSlabContainer(private val currentSlab: Slab<*>, private val currentView: View) : SlabContainer {

    private var replaced = false
    private var listener: ((Slab<*>, View, SlabContainer) -> Unit)? = null

    override fun setListener(listener: (Slab<*>, View, SlabContainer) -> Unit) {
        this.listener = listener
    }

    override fun replaceWith(slab: Slab<*>): SlabContainer {
        // Replacing a slab with itself does nothing: the listener is not called and the container
        // is not marked as replaced.
        if (slab === currentSlab) return this
        val container = currentSlab.replace(slab) as ViewSlabContainer
        listener?.let { it(slab, slab.view, container) }
        // Clearing the listener means it fires at most once per container.
        listener = null
        replaced = true

        return container
    }

    override fun isReplaced() = replaced

    override fun getView(): View {
        // the view is only usable while it has a parent
        checkNotNull(currentView.parent)
        return currentView
    }
}
