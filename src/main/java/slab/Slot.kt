package slab

/** Something shown in a slot that takes data: [bind] hands it the data to show. */
interface Slot<in D> {
    fun bind(data: D)
}
