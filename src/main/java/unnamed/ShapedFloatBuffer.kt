/*
 * Holds a flat float array whose length is the product of the shape's dimensions, and lets the
 * shape change while keeping as many leading values as fit.
 */
package unnamed

import kotlin.math.min

class ShapedFloatBuffer(shape: IntArray) {

    private var shape = shape
    private var size = sizeOf(shape)
    val rank get() = shape.size
    var data: FloatArray
        private set

    init {
        data = FloatArray(size)
    }

    fun getDimension(index: Int) = shape[index]

    fun setShape(shape: IntArray) {
        this.shape = shape
        val newSize = sizeOf(shape)
        val newData = FloatArray(newSize)
        // Copies only the overlap: growing from [2,3] to [4,3] keeps the first 6 values and leaves
        // the other 6 zero, while shrinking truncates.
        System.arraycopy(data, 0, newData, 0, min(size, newSize))
        data = newData
        size = newSize
    }

    companion object {
        private fun sizeOf(shape: IntArray): Int {
            // A dimension of 0 gives an empty array.
            if (shape.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var result = shape[0]
            for (i in 1..shape.lastIndex) result *= shape[i]
            return result
        }
    }
}
