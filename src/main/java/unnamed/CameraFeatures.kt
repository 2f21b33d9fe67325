package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata

/** What a camera can do, read from its characteristics. */
internal object CameraFeatures {
    /** Whether focus can be locked before a still capture: the camera offers auto-focus and a lens that focuses. */
    fun supportsFocusLock(characteristics: CameraCharacteristics): Boolean {
        val afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: return false
        val minFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0f
        return afModes.contains(CameraMetadata.CONTROL_AF_MODE_AUTO) && minFocusDistance > 0f
    }
}
