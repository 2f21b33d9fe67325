/*
 * Switches Camera2 distortion correction on a capture request builder, but only on Android P or
 * later. It also requires the camera to list the value 2 among its available distortion correction
 * modes.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Build

class CameraDistortionCorrection(
    private val builder: CaptureRequest.Builder,
    private val characteristics: CameraCharacteristics
) : Callback {
    val isSupported: Boolean
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Camera2Helper.isDistortionCorrectionAvailable(
                characteristics
            )
        }
    override fun setDistortionCorrectionEnabled(enabled: Boolean) {
        // When unsupported, it returns without touching the builder, so the request keeps whatever
        // mode it already had.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !isSupported) return
        Camera2Helper.applyDistortionMode(builder, enabled)
    }
    object Camera2Helper {
        fun isDistortionCorrectionAvailable(
            cameraCharacteristics: CameraCharacteristics
        ): Boolean {
            val characteristics = cameraCharacteristics
                .get(CameraCharacteristics.DISTORTION_CORRECTION_AVAILABLE_MODES)
            // A camera that reports no modes array counts as unavailable.
            return characteristics?.contains(2) ?: false
        }
        fun applyDistortionMode(
            builder: CaptureRequest.Builder,
            enabled: Boolean
        ) {
            // Enabling writes 2, the same value checked for availability, and disabling writes 0.
            builder.set(
                CaptureRequest.DISTORTION_CORRECTION_MODE,
                if (enabled) 2 else 0
            )
        }
    }
}
