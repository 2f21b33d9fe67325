package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest

/** Turns video stabilisation of a request on or off, where the camera offers it. */
internal class FlagController(
    private val builder: CaptureRequest.Builder,
    private val characteristics: CameraCharacteristics
) : FlagListener {

    private val isSupported: Boolean
        get() = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            ?.contains(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) == true

    override fun setStabilizationEnabled(value: Boolean) {
        if (!isSupported) return
        builder.set(
            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
            if (value) CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON else CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF
        )
    }
}
