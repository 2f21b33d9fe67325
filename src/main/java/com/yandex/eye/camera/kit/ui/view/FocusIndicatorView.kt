/*
 * Draws a focus ring as a stroked circle inside the view. showAt moves the view by translation so
 * the ring's centre sits on a point of the parent, and shows it in white. showSuccess or showFail
 * recolours the ring, waits, fades it out and then hides it.
 */
package com.yandex.eye.camera.kit.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The ring shown where the user tapped to focus: white while focusing, then green or red, and fading out. */
internal class FocusIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }

    init {
        visibility = INVISIBLE
    }

    /** Centres the ring at ([x], [y]) of the parent. */
    fun showAt(x: Float, y: Float) {
        // Stops any fade still running, so it does not keep lowering the alpha that is set just
        // below.
        animate().cancel()
        // Translation counts from the laid-out position: with left 100, width 40 and x 300,
        // translationX is 300 - 100 - 20 = 180.
        translationX = x - left - width / 2f
        translationY = y - top - height / 2f
        alpha = 1f
        setColor(Color.WHITE)
        visibility = VISIBLE
    }

    fun showSuccess() = finish(Color.GREEN)

    fun showFail() = finish(Color.RED)

    private fun finish(color: Int) {
        setColor(color)
        animate().alpha(0f).setStartDelay(FADE_DELAY).withEndAction { visibility = INVISIBLE }.start()
    }

    private fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Taking the whole stroke width off the radius keeps the half of the stroke that lies
        // outside the circle within the view's bounds.
        val radius = minOf(width, height) / 2f - paint.strokeWidth
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    private companion object {
        const val FADE_DELAY = 500L
    }
}
