/*
 * Picks a camera auto-exposure target FPS range from the device's advertised ranges and writes it
 * into the shared capture request builder.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Log
import android.util.Range
import kotlin.math.abs

class FpsRangeController(
    val requestBuilder: CaptureRequest.Builder,
    val characteristics: CameraCharacteristics,
) : RangeListener {
    /**
     * Returns null when the characteristics lookup throws IllegalStateException, so callers fall
     * back to a default.
     */
    fun getAvailableFpsRanges() = try {
        characteristics.get(
            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
        )
    } catch(e: IllegalStateException) { null }

    override fun setFpsRange(range: Range<Int>) {
        // An empty array sets nothing on the request builder.
        val availableRanges = getAvailableFpsRanges() ?: arrayOf(FpsRangeDefaults.default)
        if(availableRanges.isNotEmpty()) {
            var bestRange = availableRanges[0]
            var bestDistance = abs(bestRange.lower - range.lower) + abs(bestRange.upper - range.upper)

            for(availableRange in availableRanges) {
                // Only ranges that fully contain the requested range can replace the first entry.
                // Asking for 30..30 with [24,60] and [30,30] available gives distances 36 and 0,
                // so [30,30] wins.
                if (availableRange.lower <= range.lower && availableRange.upper >= range.upper) {
                    // We prefer choosing the range that is closest in distance to the provided
                    // value.
                    val distance = kotlin.math.abs(availableRange.lower - range.lower) + kotlin.math.abs(availableRange.upper - range.upper)
                    // Strict less-than keeps the earlier range on ties.
                    if (distance < bestDistance) {
                        bestRange = availableRange
                        bestDistance = distance
                    }
                }
            }
            Log.d("RANGE", "Setting $bestRange")
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, bestRange)
        }
    }
}
