/*
 * Chooses camera sizes from the stream configuration map. The maximum is the swapped preferred
 * size when any output format supports it, otherwise HD, otherwise VGA. The minimum is the largest
 * output of the high-resolution format below 4096×2048 pixels, ranked by AREA_COMPARATOR. Without
 * a map, FHD and HD are returned instead.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size

import java.util.Collections

internal class PreviewSizeSelector(
    private val preferredSize: Size,
    private val hiResImageFormat: Int
) : WindowSizeSpec {
    override fun getMaxSize(access: CameraController): Size {
        val map = access.characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
        return if (map != null) {
            val size = getPreferredSize()
            // isSupported searches the sizes of every output format, not only one preview format.
            if (map.isSupported(size)) {
                Logger3.debug(TAG, "Camera preview supports preferred size = $size")
                size
            } else {
                Logger3.debug(TAG, "Camera preview does not support preferred size. Fall back to HD or VGA")
                if (map.isSupported(SIZE_HD)) SIZE_HD else SIZE_VGA
            }
        } else SIZE_FHD
    }

    override fun getMinSize(access: CameraController): Size {
        val map = access.characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
        return if (map != null) {
            // The limit is 8,388,608 pixels, so 3264x2448 passes and 4000x3000 is dropped. If
            // nothing passes, Collections.max throws NoSuchElementException.
            val candidate = map.getOutputSizes(hiResImageFormat).filter {
                it.width * it.height < 4096 * 2048
            }
            Collections.max(candidate, AREA_COMPARATOR)
                .also { Logger3.debug(TAG, "Found best photo size for $hiResImageFormat: $it") }

        } else SIZE_HD
    }

    /**
     * True when this size is the argument with its sides exchanged, so 360x640 is rotated against
     * 640x360.
     */
    fun Size.isRotated(size: Size) = width == size.height && height == size.width

    /**
     * Preferred size with width and height swapped; VGA when the preferred size is a rotated NHD.
     */
    fun getPreferredSize() =
        preferredSize.takeIf { !it.isRotated(SIZE_NHD) }
            ?.let { Size(it.height, it.width) } ?: SIZE_VGA

    companion object {
        private const val TAG = "EyeCameraController"
        val SIZE_FHD = Size(1920, 1080)
        val SIZE_HD = Size(1280, 720)
        val SIZE_VGA = Size(640, 480)
        val SIZE_NHD = Size(640, 360)
        val AREA_COMPARATOR = SizeComparator()
    }
}

/** Whether the camera can stream [size] to some output format of its map. */
private fun StreamConfigurationMap.isSupported(size: Size) =
    outputFormats.any { getOutputSizes(it)?.contains(size) == true }
