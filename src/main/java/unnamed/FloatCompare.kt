package unnamed

import kotlin.math.abs

/** Compares view positions and sizes (pixels as floats) with a tolerance for rounding. */
object FloatCompare {
    private const val TOLERANCE = 0.001f

    @JvmStatic
    fun isEqual(a: Float, b: Float): Boolean = abs(a - b) < TOLERANCE
}
