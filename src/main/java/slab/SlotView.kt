package slab

/** The place of a slab in a layout, under the name the view factories give it. */
typealias SlotView = SlabView
