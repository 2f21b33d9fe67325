package unnamed

import android.hardware.camera2.CameraCharacteristics

internal object SensorUtils {
    fun sensorOrientation(characteristics: CameraCharacteristics): Int = unnamed.sensorOrientation(characteristics)

    /** CameraCharacteristics.LENS_FACING_*, the back camera when the camera does not say. */
    fun lensFacing(characteristics: CameraCharacteristics): Int =
        unnamed.lensFacing(characteristics) ?: CameraCharacteristics.LENS_FACING_BACK

    /** The sensor's pixel array width over its active array width (1 when either is unknown). */
    fun previewScale(characteristics: CameraCharacteristics): Double {
        val pixels = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
        val active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        return if (pixels != null && active != null && active.width() > 0) {
            pixels.width.toDouble() / active.width()
        } else 1.0
    }
}
