/*
 * Lets the parent callback handle each completed capture first, then reads ISO, exposure time and
 * autofocus state from the result, using 0 for any missing key, and reports them to the listener.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import java.util.concurrent.TimeUnit

internal abstract class MetricsCaptureCallback(
    cameraListener: CameraListener,
    vararg chain: CameraCaptureSession.CaptureCallback
) : CompositeCaptureCallback(*chain) {

    val listener: CameraListener = cameraListener

    override fun onCaptureCompleted(
        session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult
    ) {
        super.onCaptureCompleted(session, request, result)
        val iso = result[CaptureResult.SENSOR_SENSITIVITY] ?: 0
        val exposureTimeNs = result[CaptureResult.SENSOR_EXPOSURE_TIME] ?: 0L
        // Integer division truncates, so 16,666,666 ns becomes 16 ms, and any exposure under 1 ms
        // becomes 0.
        val exposureTime = (exposureTimeNs / TimeUnit.MILLISECONDS.toNanos(1)).toInt()
        val af = result[CaptureResult.CONTROL_AF_STATE] ?: 0

        listener.onMetrics(iso, exposureTime, AutoFocusState2.fromInt(af))
    }
}
