/*
 * Turns pinch gestures on a view into a float value kept inside a range, and reports each change
 * through onScaleChange. onTouch passes events to a ScaleGestureDetector. Its listener turns each
 * scale step into a value delta and hands it to setValue, which clamps the value and calls back
 * only when the value actually changes. The optional begin and end callbacks fire around each
 * gesture.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

internal class ScaleController(
    context: Context,
    private var range: ClosedRange<Float>,
    private val initialValue: Float = range.start,
    private val onScaleChange: (Float) -> Unit,
    private val onScaleBegin: (() -> Unit)? = null,
    private val onScaleEnd: (() -> Unit)? = null,
    private val acceleration: ClosedRange<Float> = 5f..2.0f
) : View.OnTouchListener {
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    var currentValue = initialValue
        private set

    // Position of the current value inside the range, 0 at the lower bound and 1 at the upper one.
    private val fraction get() = (currentValue - range.start) / (range.endInclusive - range.start)

    /**
     * coerceIn throws IllegalArgumentException if the range is empty, that is if its start exceeds
     * its end.
     */
    fun clampValue(value: Float): Float {
        return value.coerceIn(
            range.start,
            range.endInclusive
        )
    }

    fun setValue(value: Float) {
        val newValue = clampValue(value)
        if (newValue != currentValue) {
            currentValue = newValue
            onScaleChange(currentValue)
        }
    }

    fun updateValue(value: Float, animate: Boolean) {
        // Without animate the value is stored as given, with no clamping and no onScaleChange
        // call.
        if (animate) setValue(value) else currentValue = value
    }

    fun setRange(range: ClosedRange<Float>) {
        // currentValue is not re-clamped here, so it can sit outside the new range until the next
        // setValue.
        this.range = range
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        return scaleDetector.onTouchEvent(event)
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The step multiplier moves across the acceleration bounds as the value moves across the range.
            val acceleratedValue = acceleration.start + fraction * (acceleration.endInclusive - acceleration.start)
            // Example: with range 1..10 and a value of 5.5, fraction is 0.5 and the default
            // multiplier is 3.5, so a scaleFactor of 1.1 adds 0.35.
            setValue(
                currentValue + (detector.scaleFactor - 1) * acceleratedValue
            )
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            onScaleBegin?.invoke()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            onScaleEnd?.invoke()
        }
    }
}
