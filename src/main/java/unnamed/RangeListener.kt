/*
 * Callback type whose implementers receive an integer Range through setFpsRange.
 */
package unnamed

import android.util.Range

interface RangeListener {
    fun setFpsRange(range: Range<Int>)
}
