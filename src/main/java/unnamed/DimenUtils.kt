/*
 * Converts dp and sp to pixels by multiplying by the system density, and many of the functions are
 * aliases of one formula. Int results truncate toward zero: 1.5 dp at density 2.75 is 4.125, so 4
 * px. The Float variants keep the fraction.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

/**
 * System display metrics are read once, when this class loads, not per Context.
 */
object DimenUtils {
    private val displayMetrics = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dpToPx(dp: Float) = (dp * displayMetrics.density).toInt()

    @JvmStatic
    fun dpToPx(dp: Int) = (dp * displayMetrics.density).toInt()

    @JvmStatic
    fun dpIntToPx(dp: Int) = (dp * displayMetrics.density).toInt()

    @JvmStatic
    fun dpToPxInt(dp: Int) = (dp * displayMetrics.density).toInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float) = (dp * displayMetrics.density)

    @JvmStatic
    fun dpIntToPxFloat(dp: Int) = (dp * displayMetrics.density)

    /**
     * Uses scaledDensity, so the result follows the system font scale. sp truncates it to Int.
     */
    @JvmStatic
    fun spToPx(sp: Int) = sp * displayMetrics.scaledDensity

    @JvmStatic
    fun dp(dp: Int) = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float) = dpToPx(dp)

    @JvmStatic
    fun sp(sp: Int) = spToPx(sp).toInt()

    @JvmStatic
    fun dimension(dp: Int) = dpIntToPxFloat(dp)

    @JvmStatic
    fun toPixels(dp: Int) = dpIntToPx(dp)

    /**
     * Unlike the rest, reads from the given context's resources, with the value rounded to whole
     * pixels.
     */
    @JvmStatic
    fun resolveDimen(context: Context, dimenRes: Int) = context.resources.getDimensionPixelSize(dimenRes)
}
