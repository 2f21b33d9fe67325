package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface

/**
 * Draws the avatars of notifications and the messenger's screens: a picture cut to a circle or to a rounded square, or, where
 * there is none, a letter on a coloured background. The colour is the one given when it parses as
 * a colour; otherwise it is picked from a fixed set by the given text, so one name keeps one colour.
 */
class AvatarCreator {
    fun createCircleAvatar(source: Bitmap, size: Int): Bitmap = draw(size) { canvas, paint ->
        paint.shader = shader(source, size)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    }

    fun createSquareAvatar(source: Bitmap, size: Int, borderWidth: Int): Bitmap = draw(size) { canvas, paint ->
        paint.shader = shader(source, size)
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), borderWidth.toFloat(), borderWidth.toFloat(), paint)
    }

    fun createCircleLetterAvatar(size: Int, color: String?, letter: String): Bitmap = draw(size) { canvas, paint ->
        paint.color = colorOf(color, letter)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        drawLetter(canvas, size, letter)
    }

    fun createSquareLetterAvatar(size: Int, borderWidth: Int, color: String?, letter: String): Bitmap = draw(size) { canvas, paint ->
        paint.color = colorOf(color, letter)
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), borderWidth.toFloat(), borderWidth.toFloat(), paint)
        drawLetter(canvas, size, letter)
    }

    /** The picture cut to a circle of [size] (the avatar loader's plain avatar). */
    fun createCircle(source: Bitmap, size: Int): Bitmap = createCircleAvatar(source, size)

    /** The picture cut to a circle that leaves a ring of [borderSize] around it free. */
    fun createCircleWithBorder(source: Bitmap, size: Int, borderSize: Int): Bitmap = draw(size) { canvas, paint ->
        val inner = (size - 2 * borderSize).coerceAtLeast(1)
        paint.shader = shader(source, inner)
        canvas.translate(borderSize.toFloat(), borderSize.toFloat())
        canvas.drawCircle(inner / 2f, inner / 2f, inner / 2f, paint)
    }

    /** The round letter avatar of [style], as wide as the smaller side. */
    fun createAvatar(width: Int, height: Int, style: Style): Bitmap =
        createCircleLetterAvatar(minOf(width, height), style.colorKey, style.letter)

    /** The letter avatar of [style] inside a free ring of [borderSize]. */
    fun createAvatarWithBorder(width: Int, borderSize: Int, height: Int, style: Style): Bitmap {
        val size = minOf(width, height)
        val inner = createCircleLetterAvatar((size - 2 * borderSize).coerceAtLeast(1), style.colorKey, style.letter)
        return draw(size) { canvas, _ -> canvas.drawBitmap(inner, borderSize.toFloat(), borderSize.toFloat(), null) }
    }

    private fun draw(size: Int, block: (Canvas, Paint) -> Unit): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        block(Canvas(bitmap), Paint(Paint.ANTI_ALIAS_FLAG))
        return bitmap
    }

    private fun shader(source: Bitmap, size: Int): BitmapShader {
        val scaled = if (source.width == size && source.height == size) source else Bitmap.createScaledBitmap(source, size, size, true)
        return BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    private fun drawLetter(canvas: Canvas, size: Int, letter: String) {
        if (letter.isEmpty()) {
            return
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size * 0.45f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        val baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(letter, size / 2f, baseline, paint)
    }

    private fun colorOf(color: String?, text: String): Int {
        if (!color.isNullOrEmpty()) {
            try {
                return Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                // Not a colour: it picks one below.
            }
        }
        val key = color?.takeIf { it.isNotEmpty() } ?: text
        return PALETTE[Math.floorMod(key.hashCode(), PALETTE.size)]
    }

    private companion object {
        val PALETTE = intArrayOf(
            Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0xF0, 0x62, 0x92), Color.rgb(0xBA, 0x68, 0xC8), Color.rgb(0x79, 0x86, 0xCB),
            Color.rgb(0x4F, 0xC3, 0xF7), Color.rgb(0x4D, 0xB6, 0xAC), Color.rgb(0x81, 0xC7, 0x84), Color.rgb(0xFF, 0xB7, 0x4D),
        )
    }
}
