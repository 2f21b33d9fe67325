/*
 * Turns a source bitmap into a round avatar of a fixed size, with an optional gradient ring around
 * it. process first masks the image into a circle, which is shrunk to leave room for the ring when
 * hasPlus is set, and then strokes the ring onto the same bitmap. The key and equals both depend
 * only on hasPlus, so two instances with the same flag count as the same transformation.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader

class AvatarCircleTransformation(
    private val hasPlus: Boolean,
) : BitmapProcessor {

    override val key = "${javaClass.name}-hasPlus=$hasPlus"

    /**
     * The output is always size by size pixels, whatever the input's dimensions are.
     */
    private val size: Int = SizeSpec.sizePx()

    private val strokeWidth: Int = DimenUtils.dpIntToPx(2)

    private val shadowWidth: Int = DimenUtils.dpIntToPx(2)

    override suspend fun process(input: Bitmap, targetSize: Size): Bitmap {
        val result = Bitmap.createBitmap(size, size, BitmapConfigs.configOf(input))
        drawImageInCircle(result, input)
        if (hasPlus) {
            drawGradientRing(result)
        }
        return result
    }

    private fun drawImageInCircle(output: Bitmap, input: Bitmap): Bitmap {
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val center = size / 2.0f
        // Leave room for the gradient ring when it is drawn
        val radius = if (hasPlus) {
            // Example: with size 100 and strokeWidth and shadowWidth of 4 px each, center is 50
            // and radius is 50 - 8 = 42.
            center - (strokeWidth + shadowWidth)
        } else {
            center
        }
        canvas.drawCircle(center, center, radius, paint)
        // SRC_IN keeps the bitmap only where the circle was drawn, so the corners stay
        // transparent; the input is scaled to fill the whole square.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(input, null, Rect(0, 0, size, size), paint)
        return output
    }

    private fun drawGradientRing(output: Bitmap): Bitmap {
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.shader = GradientShaders.linearGradient(
            Points.of(1, 6),
            Points.of(43, 38),
            Shader.TileMode.CLAMP,
            listOf(
                0.0364583f to ColorValue.wrap(ColorValue.parse("#FF48CCE0")),
                0.328125f to ColorValue.wrap(ColorValue.parse("#FF505ADD")),
                0.640625f to ColorValue.wrap(ColorValue.parse("#FFBE40C0")),
                0.958333f to ColorValue.wrap(ColorValue.parse("#FFFBA82B")),
            ),
        )
        val center = size / 2.0f
        // A stroke is centred on its path, so insetting the radius by half the stroke keeps the
        // whole ring inside the bitmap.
        val radius = center - strokeWidth / 2.0f
        canvas.drawCircle(center, center, radius, paint)
        return output
    }

    override fun equals(other: Any?): Boolean {
        return other is AvatarCircleTransformation && hasPlus == other.hasPlus
    }

    /**
     * Hashing only the class agrees with equals, because equal instances always share a class.
     */
    override fun hashCode() = javaClass.hashCode()
}
