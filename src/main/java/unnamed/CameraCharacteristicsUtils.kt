package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.os.Build

/** Reads what the camera code needs of a camera's characteristics. */
internal object CameraCharacteristicsUtils {

    fun isFlashSupported(characteristics: CameraCharacteristics): Boolean =
        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

    fun getSensorOrientation(characteristics: CameraCharacteristics): Rotation2 =
        Rotation2.DEG_0.rotateBy(sensorOrientation(characteristics))

    /** The smallest zoom ratio: the zoom ratio range's lower end where reported (API 30), else 1. */
    fun getMinZoom(characteristics: CameraCharacteristics): Float {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.let { return it.lower }
        }
        return 1f
    }

    /** The largest zoom ratio: the zoom ratio range's upper end where reported, else the maximum digital zoom (1 when none). */
    fun getMaxZoom(characteristics: CameraCharacteristics): Float {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.let { return it.upper }
        }
        return characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
    }
}
