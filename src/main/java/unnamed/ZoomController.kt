/*
 * setZoom maps a 0 to 100 percentage linearly onto a ratio between 1 and the maximum digital zoom,
 * and writes a centred crop of that size into the request builder.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest

/**
 * Zooms a request by cropping the sensor's active array around its centre: 0 % is the whole
 * array, 100 % the camera's maximum digital zoom.
 */
internal class ZoomController(
    private val builder: CaptureRequest.Builder,
    private val characteristics: CameraCharacteristics
) : SeekListener {

    override fun setZoom(zoom: Int) {
        // Without an active array size nothing is set; a missing maximum counts as 1, so the crop
        // stays the whole array.
        val activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return
        val maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
        val percent = zoom.coerceIn(0, 100)
        // Example: maxZoom 4 and zoom 50 give a ratio of 2.5, so a 4000 × 3000 array at left 0,
        // top 0 is cropped to 1600 × 1200 starting at (1200, 900).
        val ratio = 1f + (maxZoom - 1f).coerceAtLeast(0f) * percent / 100f
        val width = (activeArray.width() / ratio).toInt()
        val height = (activeArray.height() / ratio).toInt()
        val left = activeArray.left + (activeArray.width() - width) / 2
        val top = activeArray.top + (activeArray.height() - height) / 2
        builder.set(CaptureRequest.SCALER_CROP_REGION, Rect(left, top, left + width, top + height))
    }
}
