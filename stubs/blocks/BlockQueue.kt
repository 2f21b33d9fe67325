// Stand-in for the block queue of the small utility library the web-view controllers use (not served; its
// files name it blocks.BlockQueue): the blocks waiting for a result, in the order they were added; a block can
// be taken out again.
package blocks

class BlockQueue<B> {
    private val blocks = ArrayList<B>()

    @Synchronized
    fun add(block: B) {
        blocks.add(block)
    }

    @Synchronized
    fun remove(block: B): Boolean = blocks.remove(block)

}
