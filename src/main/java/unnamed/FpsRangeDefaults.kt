package unnamed

import android.util.Range

/**
 * The frame rate range used where a camera reports none.
 */
object FpsRangeDefaults {
    val default: Range<Int>
        get() = getFrameRateRange()
}
