package unnamed

import android.hardware.camera2.CameraCharacteristics

/** The sensor's mounting angle in degrees (0 when not reported). */
internal fun sensorOrientation(characteristics: CameraCharacteristics): Int =
    characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

/** The camera's CameraCharacteristics.LENS_FACING_* value, or null when not reported. */
internal fun lensFacing(characteristics: CameraCharacteristics): Int? =
    characteristics.get(CameraCharacteristics.LENS_FACING)
