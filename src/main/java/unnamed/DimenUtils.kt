package unnamed

import android.content.res.Resources

/**
 * System display metrics are read once, when this file's class loads, not per Context.
 */
private val displayMetrics = Resources.getSystem().displayMetrics

/**
 * Truncates toward zero, e.g. 1.5dp at density 3.0 gives 4px, not 5.
 */
fun dpToPx(dp: Float) = (dp * displayMetrics.density).toInt()

fun dpIntToPx(dp: Int) = (dp * displayMetrics.density).toInt()

fun dpToPxFloat(dp: Float) = (dp * displayMetrics.density)

fun dpIntToPxFloat(dp: Int) = (dp * displayMetrics.density)

fun spToPx(sp: Int) = sp * displayMetrics.scaledDensity
