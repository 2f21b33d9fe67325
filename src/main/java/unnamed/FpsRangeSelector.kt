/*
 * Picks an auto-exposure target FPS range from camera characteristics. It returns null for legacy
 * devices, for devices that report no hardware level, and when no range is capped at 30 fps.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.util.Range

object FpsRangeSelector {

    fun getAeFpsRange(cameraCharacteristics: CameraCharacteristics): Range<Int>? {
        val hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        return if (hardwareLevel == null || hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            null
        } else {
            cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                ?.let { selectBestFpsRange(it) }
        }
    }

    /**
     * Ranges are filtered on their raw upper bound before correction, so a range reported as
     * 15000..30000 is dropped. Among the ranges left, the lowest lower bound wins: 15..30 is
     * chosen over 24..30. If none match, the result is null.
     */
    fun selectBestFpsRange(availableFpsRanges: Array<Range<Int>>): Range<Int>? {
        return availableFpsRanges
            .asSequence()
            .filter { it.upper == 30 }
            .map(FpsRangeSelector::getCorrectedFpsRange)
            .minByOrNull { it.lower }
    }

    // Bounds of 100 and above are treated as scaled by 1000
    private fun getCorrectedFpsRange(fpsRange: Range<Int>): Range<Int> {
        val correctedLower = if (fpsRange.lower >= 100) fpsRange.lower / 1000 else fpsRange.lower
        val correctedUpper = if (fpsRange.upper >= 100) fpsRange.upper / 1000 else fpsRange.upper
        return Range(correctedLower, correctedUpper)
    }
}
