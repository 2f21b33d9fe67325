/*
 * Converts a FlashMode into raw auto-exposure and flash-mode values and writes both into the
 * capture request builder passed in at construction.
 */
package unnamed

import android.hardware.camera2.CaptureRequest

internal class Camera2FlashController(private val builder: CaptureRequest.Builder) :
    FlashController {
    override fun setFlashMode(flashMode: FlashMode) {
        // Each branch gives a pair whose first value goes to CONTROL_AE_MODE and second to
        // FLASH_MODE; the when has no else, so it must cover every FlashMode value.
        val (aeMode, flash) = when (flashMode) {
            FlashMode.OFF -> 1 to 0
            FlashMode.ON -> 3 to 0
            FlashMode.TORCH -> 1 to 2
            FlashMode.AUTO -> 2 to 0
        }
        builder
            .set(CaptureRequest.CONTROL_AE_MODE, aeMode)
        builder
            .set(CaptureRequest.FLASH_MODE, flash)
    }
}
