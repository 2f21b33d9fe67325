package slab

/**
 * A place in a layout that shows one slab at a time: [insert] puts the slab's view in the place of
 * the one shown before (at first the [SlabView] placeholder itself).
 */
class SlabSlot(val view: SlabView) {

    private var container: SlabContainer? = null

    fun insert(slab: Slab<*>) {
        val current = container
        container = if (current == null) slab.insertInto(view) else current.replaceWith(slab)
    }
}

/** The same slot under the name the roundabout layout gives it. */
typealias SlotSlab = SlabSlot
