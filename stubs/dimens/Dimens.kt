// Stand-in for the dimension helpers of the view-DSL library the sign-in screens are written in (not served;
// its files name them dimens.*, and in other renamed forms units.DimenUnits, design.dp, utils.dpToPx,
// t2.k_2.b): density-independent pixels to pixels at the device's display density.
package dimens

import android.content.res.Resources
import kotlin.math.roundToInt

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** These many dp in whole pixels (rounded). */
val Int.dp: Int
    get() = dpToPx(this)

/** These many dp in pixels. */
val Float.dp: Float
    get() = dpToPx(this)

/** These many dp in pixels, as a Float. */
val Int.floatDp: Float
    get() = dpToPx(toFloat())

fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

fun dpToPx(dp: Float): Float = dp * density

object DimenUnits {
    @JvmStatic fun dp(value: Int): Int = dpToPx(value)
    @JvmStatic fun dpFloat(value: Int): Float = value.floatDp
    @JvmStatic fun dpToPx(value: Int): Int = dimens.dpToPx(value)
    @JvmStatic fun dpToPxFloat(value: Int): Float = value.floatDp

    /** A value already in pixels, as the type a layout parameter takes. */
    @JvmStatic fun asInt(value: Int): Int = value
    @JvmStatic fun asFloat(value: Int): Float = value.toFloat()
}
