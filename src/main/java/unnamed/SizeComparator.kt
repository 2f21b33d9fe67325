/*
 * Compares sizes by area, with width breaking ties; instance is one shared comparator.
 */
package unnamed

import android.util.Size

/** Orders sizes by area, then by width. */
class SizeComparator : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int {
        // The Long product avoids Int overflow. For example, 4x3 and 6x2 both have area 12, so the
        // width check puts 4x3 first.
        val byArea = (first.width.toLong() * first.height).compareTo(second.width.toLong() * second.height)
        return if (byArea != 0) byArea else first.width.compareTo(second.width)
    }

    companion object {
        @JvmField
        val instance = SizeComparator()
    }
}
