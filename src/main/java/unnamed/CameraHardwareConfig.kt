package unnamed

import android.media.CamcorderProfile
import android.util.Range

/**
 * What the camera code needs to know of one camera of this device.
 */
interface CameraHardwareConfig {
    val logicalCameraId: String
    val physicalCameraIds: Set<String>
    val camcorderProfile: CamcorderProfile
    val targetFrameRateRange: Range<Int>
    val flashConfig: FlashConfig
}
