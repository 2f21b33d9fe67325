/*
 * Mutable camera override settings, with enabled flag and frame-rate range defaulting to null.
 */
package unnamed

import android.util.Range

data class CameraOverrideConfig(
    var isEnabled: Boolean? = null,
    var flashlight: FlashlightConfig = FlashlightConfig(),
    var frameRateRange: Range<Int>? = null,
)
