/*
 * Shows a message in a text view that slides down from above its resting spot and slides back up
 * to hide. Once an anchor view is found in onAttachedToWindow, the first global layout puts the
 * text just below the anchor's screen position. showMessage and hide each animate translationY
 * with a single shared animator, calling animationUpdateListener on every frame. ErrorViewGroup
 * uses that callback to push a content FrameLayout down by the largest visible error height, and
 * hide listeners run when a hide animation ends.
 */
package com.yandex.passport.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.yandex.passport.R
import com.yandex.passport.legacy.ViewHelper
import androidx.core.content.ContextCompat

open class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Runs on each global layout until an anchor is known, then sets the padding once and removes
     * itself; every run also parks the view above its spot.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            anchor?.let { anchor ->
                // determine anchor location & specify padding
                val anchorLocation = IntArray(2)
                anchor.getLocationOnScreen(anchorLocation)

                // The second location entry is the screen y: an anchor at y 120 with 8 px spacing
                // gives top padding 128 and bottom padding 8.
                setPadding(0, anchorLocation.last() + spacing, 0, spacing)
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
            // Matches the start value showMessage animates from, so the first show slides in from
            // fully out of sight.
            translationY = -measuredHeight.toFloat()
        }
    }
    /**
     * Run in the order added each time a hide animation finishes.
     */
    private val hideListeners = mutableListOf<() -> Unit>()
    private val animationDuration = context.resources.getInteger(R.integer.passport_animation_duration).toLong()
    private val spacing = ViewHelper.dpToPx(context, 4)
    /**
     * Zero means no anchor attribute was given.
     */
    private var anchorId = 0
    private var anchor: View? = null
    /**
     * Starts true, so hide before any showMessage does nothing.
     */
    private var hidden = true
    /**
     * The one running show or hide animation; starting either cancels the previous one.
     */
    private var animationAnimator: Animator? = null
    /**
     * Default does nothing; ErrorViewGroup.attachListeners replaces it.
     */
    internal var animationUpdateListener: () -> Unit = {}

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_half_black))
        setTextColor(ContextCompat.getColor(context, R.color.passport_white))
        gravity = Gravity.CENTER
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.PassportErrorView, defStyleAttr, 0).run {
                try {
                    anchorId = getResourceId(R.styleable.PassportErrorView_passport_anchor, 0)
                } finally {
                    recycle()
                }
            }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun addHideListener(listener: () -> Unit) {
        hideListeners.add(listener)
    }

    open fun hide() {
        // hidden turns true only when the animation ends, so a second hide during a running one
        // starts over from the current position.
        if (hidden) return

        animationAnimator?.cancel()
        // Starting from the current translationY lets a hide that interrupts a show continue from
        // where the view is.
        animationAnimator = ValueAnimator.ofFloat(translationY, -measuredHeight.toFloat()).apply {
            duration = animationDuration
            addUpdateListener {
                translationY = it.animatedValue as Float
                animationUpdateListener()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hidden = true
                    hideListeners.forEach { it.invoke() }
                }
            })
            start()
        }
    }

    open fun showMessage(message: String) {
        hidden = false
        text = message
        visibility = View.VISIBLE

        // A hide still running is dropped without its end, so it neither marks the view hidden nor
        // tells the hide listeners.
        animationAnimator?.removeAllListeners()
        animationAnimator?.cancel()
        // Always restarts from fully hidden: a 60 px tall view animates from -60 to 0 even if it
        // was partly shown.
        animationAnimator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0f).apply {
            duration = animationDuration
            addUpdateListener {
                translationY = it.animatedValue as Float
                animationUpdateListener()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Searches from the root view, so the anchor can sit anywhere in the window's hierarchy.
        anchor = if (anchorId > 0) rootView.findViewById(anchorId) else null
    }

    /**
     * Shifts the content down by the visible height of the error views.
     */
    class ErrorViewGroup(private val frameContent: FrameLayout, vararg val errorViews: ErrorView) {
        /**
         * Must be called for the content to follow the animations; it overwrites any earlier
         * update listener on each view.
         */
        fun attachListeners() {
            errorViews.forEach { it.animationUpdateListener = { this.computeOffset() } }
        }

        private fun computeOffset() {
            val padding = frameContent.paddingTop
            // Visible height is measuredHeight plus translationY, e.g. 60 at -20 shows 40 px; an
            // empty group makes the non-null assertion throw.
            val offset = errorViews.map { it.measuredHeight + it.translationY }.maxOrNull()!!
            // Only the part beyond the content's own top padding becomes margin: padding 16 and
            // offset 40 give 24, offset 10 gives 0.
            if (padding <= offset) applyTopMargin(frameContent, offset - padding) else applyTopMargin(frameContent, 0f)
        }

        private fun applyTopMargin(
            frameContent: FrameLayout,
            margin: Float
        ) {
            // Requires a FrameLayout parent's layout params; assigning them back makes the view
            // lay out again.
            with(frameContent.layoutParams as FrameLayout.LayoutParams) {
                topMargin = margin.toInt()
                frameContent.layoutParams = this
            }
        }
    }
}
