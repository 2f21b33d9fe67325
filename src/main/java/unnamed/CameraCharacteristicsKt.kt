package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics

/** The sensor's mounting angle in degrees (0 when not reported). */
internal fun sensorOrientation(characteristics: CameraCharacteristics): Int =
    characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

/** The camera's CameraCharacteristics.LENS_FACING_* value, or null when not reported. */
internal fun lensFacing(characteristics: CameraCharacteristics): Int? =
    characteristics.get(CameraCharacteristics.LENS_FACING)

/** Whether auto-focus can be given metering regions (the camera takes at least one AF region). */
internal val CameraCharacteristics.isAfSupported: Boolean
    get() = (get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0) > 0

/**
 * The metering rectangle, in sensor coordinates, around the point at [sensorX] and [sensorY] given
 * as fractions (0..1) of the region the request shows ([activeRegion], else the whole active
 * array). The rectangle is a tenth of the region's width on each side, kept inside the region;
 * null when the camera reports no active array.
 */
internal fun CameraCharacteristics.translate(sensorX: Float, sensorY: Float, activeRegion: Rect?): Rect? {
    val region = activeRegion ?: get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return null
    val half = maxOf(1, region.width() / 20)
    val centerX = region.left + (sensorX.coerceIn(0f, 1f) * region.width()).toInt()
    val centerY = region.top + (sensorY.coerceIn(0f, 1f) * region.height()).toInt()
    val left = (centerX - half).coerceIn(region.left, maxOf(region.left, region.right - 2 * half))
    val top = (centerY - half).coerceIn(region.top, maxOf(region.top, region.bottom - 2 * half))
    return Rect(left, top, minOf(region.right, left + 2 * half), minOf(region.bottom, top + 2 * half))
}

/** Whether the camera can reprocess its own frames, which zero-shutter-lag capture rests on. */
internal fun CameraCharacteristics.isZslSupported(): Boolean =
    get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)?.any {
        it == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING ||
            it == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_YUV_REPROCESSING
    } == true
