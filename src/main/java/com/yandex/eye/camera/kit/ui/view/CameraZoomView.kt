/*
 * Draws a white bar from the left edge whose filled width is the zoom progress times the view
 * width; setting the progress clamps it and asks for a redraw.
 */
package com.yandex.eye.camera.kit.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The zoom bar: filled from the left by [zoomProgress] (0..1) of its width. */
internal class CameraZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var zoomProgress: Float = 0f
        set(value) {
            // Clamped so the bar stays inside the view: on a 200-pixel-wide view, 1.4 becomes 1
            // and fills all 200 pixels.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width * zoomProgress, height.toFloat(), paint)
    }
}
