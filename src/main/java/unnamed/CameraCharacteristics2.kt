package unnamed

/**
 * Defaults describe a camera with no flash, no rotation and no zoom range.
 */
internal class CameraCharacteristics2(
    val supportsFlash: Boolean = false,
    val sensorOrientation: Rotation2 = Rotation2.DEG_0,
    val minZoom: Float = 1.0f,
    val maxZoom: Float = 1.0f
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraCharacteristics2) return false

        if (supportsFlash != other.supportsFlash) return false
        if (sensorOrientation != other.sensorOrientation) return false
        // compareTo treats NaN as equal to NaN and -0.0 as different from 0.0, matching
        // Float.hashCode so equal objects hash alike.
        if (minZoom.compareTo(other.minZoom) != 0) return false
        if (maxZoom.compareTo(other.maxZoom) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // The flash flag seeds the hash as 1 or 0.
        var result = if (supportsFlash) 1 else 0
        result = 31 * result + sensorOrientation.hashCode()
        result = 31 * result + minZoom.hashCode()
        result = 31 * result + maxZoom.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenedCameraCharacteristics(" +
                "supportsFlash=$supportsFlash, " +
                "sensorOrientation=$sensorOrientation, " +
                "minZoom=$minZoom, " +
                "maxZoom=$maxZoom" +
                ")"
    }
}
