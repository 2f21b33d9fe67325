package unnamed

/**
 * Enum that corresponds to the rotation value
 *
 * @param degrees - the degrees that corresponds to the current rotation
 */
enum class Rotation(val degrees: Int) {
    DEG_0(0),
    DEG_90(90),
    DEG_180(180),
    /**
     * DEG_270 stores -90, equal to 270 modulo 360.
     */
    DEG_270(-90);

    fun swapsDimensions(): Boolean = this == DEG_90 || this == DEG_270
}
