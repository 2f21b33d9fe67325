package unnamed

import android.graphics.Bitmap

/**
 * A captured photo decoded to a bitmap, with what is needed to show it upright: the sensor's
 * mounting angle, whether the front camera took it, and the screen's orientation.
 */
internal data class ProcessedImage(
    val bitmap: Bitmap,
    val sensorOrientation: Rotation2,
    val isFrontFacing: Boolean,
    val screenOrientation: Rotation2,
)
