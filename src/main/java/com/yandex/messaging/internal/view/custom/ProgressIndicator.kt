/*
 * Draws a round progress badge that switches between a GIF marker, a loading spinner or
 * determinate arc, a retry icon and an error icon, and hides itself once loaded. Callers drive it
 * through the public set…State methods and showStub. Each one sets visibility, updates the private
 * state and redraws. onDraw then calls every draw helper in turn, and each helper returns early
 * unless the state suits it. onLayout derives all drawable bounds from the view size, and
 * onMeasure forces a square. One infinite ValueAnimator rotates the arc for indeterminate loading:
 * drawLoading starts it lazily, and state changes or detaching cancel it.
 */
package com.yandex.messaging.internal.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import unnamed.Assertions
import unnamed.DimenUtils
import com.yandex.messaging.R
import unnamed.ViewVisibility

class ProgressIndicator @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Geometry objects reused across layout passes; onLayout refills them from the current width
     * and height.
     */
    private val backgroundRect: RectF = RectF()
    private val bounds = Rect()
    private val arcRect: RectF = RectF()
    private val gifBounds = Rect()
    private val retryBounds = Rect()
    private val loadingBounds = Rect()

    /**
     * Retry and error icons are inset by these amounts on each side.
     */
    private val insetX = DimenUtils.dpToPx(5)
    private val insetY = DimenUtils.dpToPx(5)

    private val gifDrawable: Drawable = context.resources.getDrawable(R.drawable.msg_progress_indicator_gif, context.theme)
    private val retryDrawable: Drawable = context.resources.getDrawable(R.drawable.msg_progress_indicator_retry, context.theme)
    private val loadingDrawable: Drawable = context.resources.getDrawable(R.drawable.msg_progress_indicator_stop, context.theme)
    private val errorDrawable: Drawable = context.resources.getDrawable(R.drawable.msg_progress_indicator_error, context.theme)

    // Values:
    // -1       : unknown progress, indeterminate
    // range    : 0..100
    private var progress: Int = -1
    /**
     * In Initial only the background and, when gif is set, the GIF marker are painted.
     */
    private var state: State = State.Initial

    private var gif = false
    /**
     * Read by setLoadingState for visibility and by notifyStateChanged to decide whether the
     * spinner may run; assigning it alone neither redraws nor changes visibility.
     */
    var showProgress: Boolean = true
    private var arcStart: Float = 0.0f

    var onStateChangeListener: ((state: State) -> Unit)? = null
    var onClickAction: ((state: State) -> Unit)? = null
        set(value) {
            field = value
            // The lambda reads state at click time, so the action receives the state current when
            // tapped, not when the action was assigned.
            if (value != null) setOnClickListener { value(state) }
            else setOnClickListener(null)
        }

    /**
     * Only stored; it shows up on the next showStub call or redraw.
     */
    fun setGif(gif: Boolean) {
        this.gif = gif
    }

    /**
     * Example: 150 becomes 100 and -5 becomes -1, so any negative input means indeterminate.
     */
    private fun setProgress(value: Int) {
        // Clamp to [-1..100] range
        progress = max(-1, min(value, 100))
    }

    private fun setState(state: State) {
        // Loading always passes, so repeated setLoadingState calls with new progress still notify
        // and redraw; repeats of other states are ignored.
        if (this.state != state || state == State.Loading) {
            this.state = state
            notifyStateChanged(state)
            invalidate()
        }
    }

    private fun notifyStateChanged(state: State) {
        onStateChangeListener?.invoke(state)
        if (state == State.Loading) {
            // Animation runs only in indeterminate state with progress shown
            if (progress >= 0 || !showProgress) {
                animator.cancel()
            }
        } else {
            animator.cancel()
        }
    }

    private fun drawBackground(canvas: Canvas) {
        // The error icon is drawn without the dim circle behind it.
        if (state == State.Error) return
        // Half the width as corner radius turns the rect into a circle, because onMeasure makes
        // the view square.
        val radius = width.toFloat() / 2
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint)
    }

    private fun drawGif(canvas: Canvas) {
        if (state != State.Initial || !gif) return
        gifDrawable.draw(canvas)
    }

    private fun drawLoading(canvas: Canvas) {
        if (state != State.Loading) {
            // notifyStateChanged must already have stopped the animator for any non-Loading state.
            Assertions.assertFalse(animator.isStarted)
            return
        }
        loadingDrawable.draw(canvas)
        // Indeterminate: a fixed 270-degree arc whose start angle the animator turns once every
        // 800 ms.
        if (progress == -1) {
            if (!animator.isStarted) {
                animator.start()
            }
            canvas.drawArc(arcRect, arcStart, 270.0f, false, arcPaint)
        } else {
            Assertions.assertFalse(animator.isStarted)
            // Sweep maps percent to degrees, e.g. 25 gives 90; the start is arcStart, which is 0
            // or the last animated angle.
            canvas.drawArc(arcRect, arcStart, progress * 360f / 100, false, arcPaint)
        }
    }

    private fun drawRetry(canvas: Canvas) {
        if (state != State.Retry) return
        Assertions.assertFalse(animator.isStarted)
        retryDrawable.draw(canvas)
    }

    private fun drawError(canvas: Canvas) {
        if (state != State.Error) return
        errorDrawable.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Call order is paint order, so the translucent circle lies under every icon.
        drawBackground(canvas)
        drawGif(canvas)
        drawLoading(canvas)
        drawRetry(canvas)
        drawError(canvas)
    }

    private fun toRectF(rect: Rect): RectF {
        return RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(0, 0, width, height)
        backgroundRect.set(toRectF(bounds))
        arcRect.set(arcInset, arcInset, width - arcInset, height - arcInset)
        // Centers the GIF at its intrinsic size: width 96 and intrinsic width 48 give inset 24 and
        // bounds 24..72.
        val gifInsetX = (width - gifDrawable.intrinsicWidth) / 2
        val gifInsetY = (height - gifDrawable.intrinsicHeight) / 2
        gifBounds.set(gifInsetX, gifInsetY, width - gifInsetX, height - gifInsetY)
        gifDrawable.bounds = gifBounds
        retryBounds.set(insetX, insetY, width - insetX, height - insetY)
        retryDrawable.bounds = retryBounds
        // Error icon shares the retry bounds.
        errorDrawable.bounds = retryBounds
        // The stop icon fills the middle third: width 90 gives bounds 30..60, leaving room for the
        // arc around it.
        val loadingInsetX = width / 3
        val loadingInsetY = height / 3
        loadingBounds.set(loadingInsetX, loadingInsetY, width - loadingInsetX, height - loadingInsetY)
        loadingDrawable.bounds = loadingBounds
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecC = widthMeasureSpec
        val lp = layoutParams
        // Wrap-content width becomes exactly 36 dp; other widths pass through unchanged.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMeasureSpecC = MeasureSpec.makeMeasureSpec(defaultSize, MeasureSpec.EXACTLY)
        }
        // The width spec is used for both dimensions
        super.onMeasure(widthMeasureSpecC, widthMeasureSpecC)
    }

    fun showStub() {
        // The stub is visible only when gif is set.
        ViewVisibility.setVisible(this, gif, true)
        setState(State.Initial)
    }

    fun setLoadingState(progress: Int = -1) {
        ViewVisibility.setVisible(this, showProgress, true)
        setProgress(progress)
        setState(State.Loading)
    }

    fun setLoadedState() {
        // Loaded hides the view; no draw helper paints an icon for it.
        ViewVisibility.setVisible(this, false, true)
        setState(State.Loaded)
    }

    fun setErrorState() {
        ViewVisibility.setVisible(this, true, true)
        setState(State.Error)
    }

    fun setResetState() {
        ViewVisibility.setVisible(this, true, true)
        setState(State.Retry)
    }

    /**
     * Emits angles 0 to 360 at constant speed and repeats forever, so it runs until cancelled;
     * each frame stores arcStart and redraws.
     */
    private val animator = ValueAnimator.ofFloat(0.0f, 360.0f).apply {
        interpolator = LinearInterpolator()
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            arcStart = it.animatedValue as Float
            invalidate()
        }
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpToPx(2).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        // floor(255 * 0.4) is 102, so the circle is black at about 40% opacity.
        alpha = floor(255 * 0.4).toInt()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the infinite animator so it does not keep invalidating a detached view.
        animator.cancel()
    }

    init {
        // Only android:tint is read; its default color replaces white on the arc and tints all
        // four icons. The typed array is recycled right after.
        context.obtainStyledAttributes(attributeSet, R.styleable.ImageProgressIndicator).apply {
            val color = getColorStateList(R.styleable.ImageProgressIndicator_android_tint)
            if (color != null) {
                val rawColor = color.defaultColor
                arcPaint.color = rawColor
                gifDrawable.setTint(rawColor)
                retryDrawable.setTint(rawColor)
                loadingDrawable.setTint(rawColor)
                errorDrawable.setTint(rawColor)
            }
        }.recycle()
    }

    companion object {
        /**
         * Square size used when the width is wrap-content.
         */
        private val defaultSize = DimenUtils.dpToPx(36)
        private val arcInset = DimenUtils.dpToPx(4).toFloat()

        enum class State {
            Initial, Loading, Retry, Error, Loaded
        }
    }
}
