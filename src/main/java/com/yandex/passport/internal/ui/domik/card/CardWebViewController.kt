/*
 * Drives a card-style WebView inside a ConstraintLayout through one mutable ViewState holding
 * corner radius, margins, height and vertical bias, which applyLayoutParams copies onto the
 * WebView's layout params and rounded outline. updateState either writes the requested values at
 * once through applyState, or builds a start and end state and runs a 200 ms ValueAnimator whose
 * updates interpolate between them, write the result into state and reapply it. Starting a new
 * animation cancels the one in progress. During animation a height of 0 is treated as the
 * container's height, and CardAnimatorListener stores 0 again when it ends. The show methods
 * toggle the progress view, curtain, error layout and WebView.
 */
package com.yandex.passport.internal.ui.domik.card

import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmScreen
import com.yandex.passport.internal.ui.webview.ErrorDisplay
import dimens.DimenUnits

internal class CardWebViewController(
    private val container: ConstraintLayout,
    private val progressView: View?,
    private val errorLayout: ErrorDisplay,
    private val webViewCurtain: View?,
    override val webView: WebView
) : WebAmScreen {

    /**
     * Vertical bias for ConstraintLayout: 0 pins the WebView to the top, 0.5 centers it, 1 pins it
     * to the bottom.
     */
    internal enum class Position(val bias: Float) {
        Top(0f), Mid(0.5f), Bottom(1f)
    }

    internal data class ViewState(
        var cornerRadius: Float,
        var hMargins: Int,
        var vMargins: Int,
        var height: Int,
        var vBias: Float
    ) {
        /**
         * Copies every field in place, so code holding this instance, such as the outline
         * provider, sees the new values.
         */
        fun assignFrom(other: ViewState) {
            cornerRadius = other.cornerRadius
            hMargins = other.hMargins
            vMargins = other.vMargins
            height = other.height
            vBias = other.vBias
        }
    }

    private var currentAnimator: ValueAnimator? = null
    /**
     * Starts with no radius, margins or height and bottom bias; this instance is only mutated,
     * never replaced.
     */
    internal val state = ViewState(
        DimenUnits.asFloat(0),
        DimenUnits.asInt(0),
        DimenUnits.asInt(0),
        DimenUnits.asInt(0),
        Position.Bottom.bias
    )

    init {
        webView.clipToOutline = true
        // Reads state.cornerRadius on every outline query, so invalidating the outline is enough
        // to pick up a new radius.
        webView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, state.cornerRadius)
            }
        }
    }

    fun applyLayoutParams() {
        (webView.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = state.height
            // Width 0 is match-constraints in ConstraintLayout, so the horizontal margins decide
            // the width.
            width = 0
            leftMargin = state.hMargins
            rightMargin = state.hMargins
            // Both left/right and start/end margins are set, so the value holds whichever the
            // layout direction resolves to.
            marginStart = state.hMargins
            marginEnd = state.hMargins
            topMargin = state.vMargins
            bottomMargin = state.vMargins
            verticalBias = state.vBias
        }
        webView.requestLayout()
        // invalidateOutline exists only from Lollipop; without it the clip would keep the previous
        // corner radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) webView.invalidateOutline()
    }

    /**
     * Progress is shown over a still-visible WebView, with the curtain covering it.
     */
    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        errorLayout.hideError()

        progressView?.visibility = View.VISIBLE
        webViewCurtain?.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }

    override fun showWebView() {
        errorLayout.hideError()

        progressView?.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.requestFocus()
    }

    fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    // Linear interpolation from range start to range end by progress
    fun interpolateFloat(range: ClosedFloatingPointRange<Float>, progress: Float) =
        if (range.start < range.endInclusive)
            (range.endInclusive - range.start) * progress + range.start
        else
            range.start - (range.start - range.endInclusive) * progress

    /**
     * Same as interpolateFloat for ints, truncated toward zero: 20..10 at progress 0.25 gives 20 -
     * 10 * 0.25 = 17.5, stored as 17.
     */
    fun interpolateInt(range: IntRange, progress: Float) =
        (if (range.first < range.last)
            (range.last - range.first) * progress + range.first
        else
            range.first - (range.first - range.last) * progress).toInt()

    /**
     * Builds a new ViewState field by field; progress 0 gives the first state's values and 1 the
     * second's.
     */
    fun interpolateState(states: Pair<ViewState, ViewState>, progress: Float) = ViewState(
        interpolateFloat(states.first.cornerRadius..states.second.cornerRadius, progress),
        interpolateInt(states.first.hMargins..states.second.hMargins, progress),
        interpolateInt(states.first.vMargins..states.second.vMargins, progress),
        interpolateInt(states.first.height..states.second.height, progress),
        interpolateFloat(states.first.vBias..states.second.vBias, progress)
    )

    fun updateState(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        position: Position?,
        animate: Boolean
    ) {
        if (animate) {
            // A stored height of 0 is taken as the container's height, so the animation starts
            // from a real pixel size rather than from 0.
            val initHeight = if (state.height == 0) container.height else state.height
            // copy() snapshots the current values, so writes to state during the animation do not
            // move the start point.
            val startState = state.copy().also { it.height = initHeight }

            // Null keeps the current height and 0 targets the container: with a container 800 px
            // tall, passing 0 animates to 800 and the listener then stores 0.
            val finalHeight = if (height == 0) container.height else height ?: state.height
            val finalState = ViewState(
                cornerRadius ?: state.cornerRadius,
                hMargins ?: state.hMargins,
                vMargins ?: state.vMargins,
                finalHeight,
                position?.bias ?: state.vBias
            )

            // Cancelling first keeps two animators from writing state in turn.
            currentAnimator?.cancel()
            // A single value makes progress run from 0 to 1, eased at both ends.
            currentAnimator = ValueAnimator.ofFloat(1f).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { onAnimatorUpdate(startState, finalState, it) }
                // The listener receives the requested height, not finalHeight, so it can tell that
                // 0 was asked for.
                addListener(CardAnimatorListener(height, this@CardWebViewController))
                start()
            }
        } else {
            // Without animation, null arguments leave fields untouched and a height of 0 is stored
            // as is.
            applyState(cornerRadius, vMargins, hMargins, height, position?.bias)
        }
    }

    private fun onAnimatorUpdate(startState: ViewState, endState: ViewState, animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        // state is overwritten in place and then passed through applyState, which sets the same
        // values again and relays out.
        state.assignFrom(interpolateState(startState to endState, progress))
        applyState(state.cornerRadius, state.vMargins, state.hMargins, state.height, state.vBias)
    }

    /**
     * Writes only the non-null arguments into state, then pushes the whole state to the layout.
     */
    fun applyState(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        vBias: Float?,
    ) {
        cornerRadius?.also { state.cornerRadius = it }
        vMargins?.also { state.vMargins = it }
        hMargins?.also { state.hMargins = it }
        height?.also { state.height = it }
        vBias?.also { state.vBias = it }
        applyLayoutParams()
    }

    /**
     * Clears radius, margins and height and centers the card; animated, the height runs to the
     * container's height and then returns to 0.
     */
    fun resetState(animate: Boolean) {
        updateState(0f, 0, 0, 0, Position.Mid, animate)
    }

    fun showError(errorCode: Int, animate: Boolean) {
        errorLayout.showError(errorCode)

        progressView?.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        // The WebView is hidden only when animate is set, otherwise its visibility is left
        // unchanged.
        if (animate) webView.visibility = View.GONE
    }
}
