// Stand-in for an outside view-building DSL (its dimension helpers; the library can't be had):
// dp values turned into pixels with the display metrics of the device.
package dimens

import android.content.res.Resources
import android.util.TypedValue

object DimenUnits {
    private fun px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /** Pixels for [dp], rounded to whole pixels. */
    fun dp(dp: Int): Int = Math.round(px(dp.toFloat()))

    fun dpFloat(dp: Int): Float = px(dp.toFloat())

    fun dpToPx(dp: Int): Int = dp(dp)

    fun dpToPxFloat(dp: Int): Float = dpFloat(dp)

    fun asInt(dp: Int): Int = dp(dp)

    fun asFloat(dp: Int): Float = dpFloat(dp)

    internal fun pxOf(dp: Float): Float = px(dp)
}

val Int.dp: Int
    get() = DimenUnits.dp(this)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = DimenUnits.dp(dp)

fun Int.dpToPx(): Int = DimenUnits.dp(this)

fun Float.dpToPx(): Int = Math.round(DimenUnits.pxOf(this))
