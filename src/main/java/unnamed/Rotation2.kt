/*
 * Holds one of four right-angle rotations, with DEG_270 stored as -90.
 */
package unnamed

internal enum class Rotation2(val degrees: Int) {
    DEG_0(0),
    DEG_90(90),
    DEG_180(180),
    DEG_270(-90)
    ;

    fun rotateBy(deg: Int): Rotation2 {
        // Kotlin's % keeps the sign, so DEG_270.rotateBy(-180) gives -270, which maps to DEG_90;
        // non-multiples of 90 throw.
        val deg = (degrees + deg) % 360
        return when (deg) {
            0 -> DEG_0
            90, -270 -> DEG_90
            180, -180 -> DEG_180
            270, -90 -> DEG_270
            else -> throw IllegalArgumentException("Illegal resulting value")
        }
    }

    fun isSideways(): Boolean {
        return this == DEG_90 || this == DEG_270
    }
}
