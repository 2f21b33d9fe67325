package slab

/** Holds the [SlabView] that marks where a slab goes. */
class SlabViewHolder(val view: SlabView)
