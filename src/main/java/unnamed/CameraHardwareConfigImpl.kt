/*
 * Immutable data holder implementing CameraHardwareConfig. It carries the logical and physical
 * camera ids, the camcorder profile, the target frame rate range and the flash settings; facing is
 * the one field not overridden from the interface.
 */
package unnamed

import android.media.CamcorderProfile
import android.util.Range

internal data class CameraHardwareConfigImpl(
    override val logicalCameraId: String,
    override val physicalCameraIds: Set<String>,
    val facing: LensFacing,
    override val camcorderProfile: CamcorderProfile,
    override val targetFrameRateRange: Range<Int>,
    override val flashConfig: FlashConfig
) : CameraHardwareConfig
