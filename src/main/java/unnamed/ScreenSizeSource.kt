package unnamed

import android.content.Context
import kotlin.math.max

/**
 * [SizeSource] implementation that computes how large an image should be
 * from the longest side of the device's screen.
 *
 * @see ScaleFactory
 */
internal class ScreenSizeSource(
    private val context: Context,
) : SizeSource {

    override suspend fun loadSize(): ImageSize {
        val metrics = context.resources.displayMetrics
        // The longer side makes the result orientation-independent: 1080x2340 and 2340x1080 both
        // give 2340.
        val longestDimension = max(metrics.widthPixels, metrics.heightPixels)
        val widthMultiplier = ScaleFactory.create(longestDimension)
        return ImageSize(widthMultiplier, widthMultiplier)
    }

    /**
     * Equality and hash depend only on context, so sources sharing a Context compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeSource) return false
        return context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
