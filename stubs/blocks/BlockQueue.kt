// Stand-in for an outside utility (the library can't be had): blocks waiting in the order they were added.
package blocks

class BlockQueue<T> {
    private val blocks = ArrayList<T>()

    fun add(block: T) {
        blocks += block
    }

    /** Takes [block] out of the queue; false when it was not there. */
    fun remove(block: T): Boolean = blocks.remove(block)
}
