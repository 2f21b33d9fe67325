/*
 * Draws and measures text with font, keeps the paint's current style, and overrides the text size
 * only when size is not null.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Style the text with a custom [Typeface].
 */
class TypefaceSpan(
    val font: Typeface,
    val size: Float?,
) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        paint.applyStyle()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.applyStyle()
    }

    private fun TextPaint?.applyStyle() {
        val old = this?.typeface
        // When the paint has no typeface, style 0 (Typeface.NORMAL) is used.
        val oldStyle = old?.style ?: 0

        this?.typeface = Typeface.create(font, oldStyle)
        size?.let { this?.textSize = it }
    }

}
