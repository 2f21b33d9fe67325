package unnamed

import android.hardware.camera2.CameraCharacteristics

/**
 * Which way a camera faces; NONE when the device has no usable camera.
 */
enum class LensFacing(val value: Int) {
    BACK(CameraCharacteristics.LENS_FACING_BACK),
    FRONT(CameraCharacteristics.LENS_FACING_FRONT),
    /** No camera: matches no LENS_FACING value. */
    NONE(-1),
}
