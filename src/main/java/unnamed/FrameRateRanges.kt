/*
 * Supplies one fixed 30-to-30 frame rate range, and every call returns the same Range instance.
 */
package unnamed

import android.util.Range

private val FRAME_RATE_RANGE: Range<Int> = Range.create(30, 30)

fun getFrameRateRange(): Range<Int> = FRAME_RATE_RANGE
