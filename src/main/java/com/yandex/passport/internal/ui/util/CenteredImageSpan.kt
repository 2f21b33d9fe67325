/*
 * Draws an image span centred vertically within its line box instead of resting on the text
 * baseline.
 */
package com.yandex.passport.internal.ui.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(dr: Drawable) : ImageSpan(dr) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        val b = drawable
        canvas.save()

        // The offset is the middle of the line minus half the image height; for example, top 0,
        // bottom 40 and an image 20 tall give 20 - 10 = 10.
        val transY = (bottom + top) / 2 - b.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
