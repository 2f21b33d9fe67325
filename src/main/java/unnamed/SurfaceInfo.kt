/*
 * Holds a Surface, its format, optionally a physical camera id.
 */
package unnamed

import android.view.Surface

data class SurfaceInfo(
    val surface: Surface,
    val format: Int,
    val physicalCameraId: String? = null
)
