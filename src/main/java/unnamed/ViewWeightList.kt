/*
 * Collects view ids, each added with weight 1, and exposes them as parallel id and weight arrays
 * in insertion order.
 */
package unnamed

import android.view.View

class ViewWeightList() {
    private val entries: MutableList<Pair<Int, Float>> = mutableListOf()

    fun ids(): IntArray {
        return entries.map { it.first }.toIntArray()
    }

    fun weights(): FloatArray {
        return entries.map { it.second }.toFloatArray()
    }

    fun View.addWeight(): Boolean {
        return entries.add(id to 1f)
    }
}
