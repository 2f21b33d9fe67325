/*
 * Draws an indeterminate spinner of three concentric arc sets that turn at per-arc speeds from one
 * shared progress value. While attached to a window, a repeating animator moves progress from 0 to
 * 1 every 1400 ms, and each change triggers a redraw. onSizeChanged sizes the stroke and each
 * arc's rectangle, which onDraw then uses.
 */
package com.yandex.passport.internal.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.throwNoGetter

/**
 * A loader made of arcs, an analog of
 * [android.widget.ProgressBar] for displaying indeterminate progress.
 */
class FancyProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint
    private val arcs: List<Arc>

    /**
     * Pixels; stays 1 until onSizeChanged derives it from the view size.
     */
    private var strokeWidth = 1f

    var progress: Float = 0.0f
        /**
         * Only the animator sets it, and every set requests a redraw.
         */
        private set(progress) {
            field = progress
            this.invalidate()
        }

    init {
        arcs = listOf(
            Arc(1f / 3, angles = ArcAngles.inner()),
            Arc(2f / 3, Color.WHITE, angles = ArcAngles.middle()),
            Arc(1f, angles = ArcAngles.outer())
        )

        paint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.BLACK
            strokeWidth = this@FancyProgressBar.strokeWidth
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A 150 by 120 view gives an 8 px stroke.
        strokeWidth = min(w, h) / 15f

        paint.strokeWidth = strokeWidth

        arcs.forEach { updateArcBounds(it, w, h) }
    }

    private fun updateArcBounds(arc: Arc, width: Int, height: Int) {
        val rect = arc.boundingRect
        rect.apply {
            // Centers a box of scale times the view size, inset by a whole stroke: width 150,
            // scale 1/3, stroke 10 gives left 60 and right 90.
            left = (1 - arc.scale) * width / 2 + strokeWidth
            right = (1 + arc.scale) * width / 2 - strokeWidth
            top = (1 - arc.scale) * height / 2 + strokeWidth
            bottom = (1 + arc.scale) * height / 2 - strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each arc's rotation is progress times 360 times its speed; progress 0.25 with speed 2
        // gives 180 degrees.
        arcs.forEach { drawArcs(canvas, it, progress * 360 * it.speed) }
    }

    private fun drawArcs(canvas: Canvas, arc: Arc, base: Float) {
        // The second value is passed as the sweep, not an end angle, and useCenter false draws
        // only the stroked curve.
        arc.angles.forEach { (angleStart, angleEnd) ->
            canvas.drawArc(
                arc.boundingRect, angleStart + base, angleEnd.toFloat(), false, paint
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAnimation()
    }

    private var animator: Animator? = null

    private fun startAnimation() {
        // Eases in and out within each 1400 ms cycle, then repeats from 0 with no end.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1400
            addUpdateListener { this@FancyProgressBar.progress = it.animatedValue as Float }
            repeatCount = Animation.INFINITE
            start()
        }
    }

    private fun stopAnimation() {
        // Cleared so the next attach creates a fresh animator.
        animator?.cancel()
        animator = null
    }

    @get:ColorInt
    @set:ColorInt
    var color: Int
        get() = paint.color
        set(value) {
            // Paint.color carries its own alpha, so this replaces any alpha set by setAlpha.
            paint.color = value
            invalidate()
        }

    @get:ColorRes
    @set:ColorRes
    var colorResource: Int
        get() = throwNoGetter()
        set(colorResId) {
            // Resolves the resource through the context and hands it to color.
            color = context.getColor(colorResId)
        }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // Maps view alpha 0..1 to paint alpha 0..255, e.g. 0.5 gives 128.
        paint.alpha = (255 * alpha).roundToInt()
    }
}
