/*
 * Fades from an old drawable to a new one over a set time, driven by repeated draw calls.
 * startTransition only arms the fade and requests a redraw. The next draw records the start time,
 * and each later draw derives the new drawable's alpha from elapsed time, painting the old one
 * over it with the complementary alpha. Each of these draws calls invalidateSelf to get the next
 * frame. Once the new drawable is fully opaque, the old one is released and only the new one is
 * drawn from then on.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.min

public class CrossfadeDrawable(oldDrawable: Drawable, newDrawable: Drawable) : Drawable() {

    private enum class TransitionState {
        NONE, STARTING, RUNNING
    }

    private var oldDrawable: Drawable? = DrawableCompat.wrap(oldDrawable)
    private val newDrawable: Drawable = DrawableCompat.wrap(newDrawable)
    /**
     * While NONE, draw takes the else branch with full alpha. A draw before startTransition
     * therefore shows only the new drawable and releases the old one at once.
     */
    private var state: TransitionState = TransitionState.NONE
    private var startTime: Long = 0
    private var duration: Int = 0

    init {
        // The new drawable starts with the old drawable's bounds, so both are painted in the same
        // rectangle.
        newDrawable.bounds = oldDrawable.bounds
    }

    fun startTransition(durationMillis: Int) {
        this.duration = durationMillis
        state = TransitionState.STARTING
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val currentOldDrawable = oldDrawable

        if (currentOldDrawable == null) {
            newDrawable.draw(canvas)
            return
        }

        val newDrawableAlpha: Int

        when (state) {
            TransitionState.STARTING -> {
                currentOldDrawable.alpha = 0xFF
                // The clock starts on the first draw after startTransition, not when
                // startTransition is called, so the fade is timed from the first visible frame.
                startTime = SystemClock.uptimeMillis()
                state = TransitionState.RUNNING
                newDrawableAlpha = 0
            }
            TransitionState.RUNNING -> {
                val elapsed = SystemClock.uptimeMillis() - startTime
                // Progress is clamped to 1. For example, 150 ms into a 300 ms fade gives 0.5 and a
                // new alpha of 127.
                val progress = min(elapsed / duration.toFloat(), 1f)
                newDrawableAlpha = (0xFF * progress).toInt()
            }
            else -> {
                newDrawableAlpha = 0xFF
            }
        }

        if (newDrawableAlpha > 0) {
            newDrawable.alpha = newDrawableAlpha
            newDrawable.draw(canvas)
        }

        // The old drawable goes over the new one with the remaining alpha, so 127 for the new
        // gives 128 for the old. invalidateSelf keeps frames coming until the fade completes.
        if (newDrawableAlpha < 0xFF) {
            val oldDrawableAlpha = 0xFF - newDrawableAlpha
            currentOldDrawable.alpha = oldDrawableAlpha
            currentOldDrawable.draw(canvas)
            invalidateSelf()
        } else {
            // The old drawable's alpha is reset to full before it is dropped, so it is not left
            // partly transparent.
            oldDrawable?.alpha = 0xFF
            oldDrawable = null
            state = TransitionState.NONE
        }
    }

    override fun equals(other: Any?): Boolean {
        return newDrawable == other
    }

    override fun hashCode(): Int {
        return newDrawable.hashCode()
    }

    override fun setAlpha(alpha: Int) {
        newDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return android.graphics.PixelFormat.TRANSLUCENT
    }

}
