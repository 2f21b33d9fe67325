/*
 * Animates a rounded card that hosts a slab component inside a full-size frame, changing its
 * corner radius, margins, height and vertical position. All geometry lives in one mutable
 * ViewState. animateTo snapshots that state as the start and builds a target from the given
 * values. A 200 ms animator then rewrites the state every frame through interpolateState and
 * applyState, which push it into the content view's layout params and outline. setup installs the
 * outline provider that reads the same state, so radius changes only show after it has run.
 * onSlabEvent and showFullscreen turn slab events into animateTo calls.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Outline
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.yandex.passport.R

class SlabSheet(activity: Activity, private val slabProvider: ComponentHolder) :
    RoundaboutItemBase<FrameLayout>(activity) {

    /**
     * The one live geometry record: animation frames overwrite it in place and the outline
     * provider reads its radius. It starts as a 278 dp card docked at the bottom with 16 dp
     * margins.
     */
    val state = ViewState(
        cornerRadius = 20.dpIntToPxFloat,
        vMargins = 16.dp,
        hMargins = 16.dp,
        height = 278.dp,
        vBias = VerticalBias.Bottom
    )

    private val animationDurationMs = 200L

    /**
     * Kept so that the next animateTo can cancel the animation still running.
     */
    private var animator: ValueAnimator? = null

    /**
     * A null argument keeps the current value; a height of 0 means fullscreen and becomes
     * MATCH_PARENT in the target.
     */
    fun animateTo(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        position: VerticalBias?
    ) {
        // A stored height of 0 or MATCH_PARENT (after a fullscreen request) is no pixel height, so
        // the measured height is the starting point. Interpolating from it would make the sheet
        // collapse first.
        val actualHeight = if (state.height == 0 || state.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            getContentRef().get().height
        } else {
            state.height
        }
        // Copied so that later frames, which mutate state in place, cannot move the starting
        // point.
        val fromState = state.copy(height = actualHeight)
        val toState = ViewState(
            cornerRadius ?: state.cornerRadius,
            hMargins ?: state.hMargins,
            vMargins ?: state.vMargins,
            if (height == 0) ViewGroup.LayoutParams.MATCH_PARENT else height ?: state.height,
            position ?: state.vBias
        )
        // Cancelling stops the previous animator from writing state, and the new animation starts
        // from wherever the old one left off.
        animator?.cancel()
        // With a single value the animator ends at 1f, and each frame's value is read as progress.
        val newAnimator = ValueAnimator.ofFloat(1f).apply {
            duration = animationDurationMs
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                onAnimationUpdate(fromState, toState, animation)
            }
            // The listener gets the raw requested height, so a fullscreen request (0) can still be
            // told apart after the target was rewritten.
            addListener(SlabAnimatorListener(height, this@SlabSheet))
        }
        newAnimator.start()
        animator = newAnimator
    }

    private fun onAnimationUpdate(fromState: ViewState, toState: ViewState, animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val newState = interpolateState(fromState to toState, progress)
        // copyFrom keeps the same object, so the outline provider set in setup sees the new
        // radius.
        state.copyFrom(newState)
        // Every argument is the field just copied, so applyState reaches applyLayoutParams with
        // the new values.
        applyState(
            state.cornerRadius,
            state.vMargins,
            state.hMargins,
            state.height,
            state.vBias
        )
    }

    /**
     * A reversed range such as 20f..0f is empty but still holds both ends. Both branches compute
     * start + (end - start) * progress, so 20f to 0f at 0.25 gives 15f.
     */
    private fun interpolateFloat(range: ClosedFloatingPointRange<Float>, progress: Float): Float {
        return if (range.start < range.endInclusive) {
            range.start + (range.endInclusive - range.start) * progress
        } else {
            range.start - (range.start - range.endInclusive) * progress
        }
    }

    /**
     * Results are truncated to Int, so 0 to 48 at 0.5 gives 24. A falling range is clamped so that
     * it never passes its end.
     */
    private fun interpolateInt(range: IntBounds, progress: Float): Int {
        return if (range.start < range.end) {
            (range.start + (range.end - range.start) * progress).toInt()
        } else {
            val value = (range.start - (range.start - range.end) * progress).toInt()
            if (value < range.end) range.end else value
        }
    }

    private fun interpolateState(range: Pair<ViewState, ViewState>, progress: Float): ViewState {
        val (state1, state2) = range
        return ViewState(
            interpolateFloat(state1.cornerRadius..state2.cornerRadius, progress),
            interpolateInt(IntBounds(state1.hMargins, state2.hMargins), progress),
            interpolateInt(IntBounds(state1.vMargins, state2.vMargins), progress),
            interpolateInt(IntBounds(state1.height, state2.height), progress),
            // The position switches to the target halfway through the animation
            if (progress < 0.5f) {
                state1.vBias
            } else {
                state2.vBias
            }
        )
    }

    /**
     * Field order is radius, horizontal margins, vertical margins, height, bias; the positional
     * constructor calls in animateTo and interpolateState rely on it.
     */
    data class ViewState(
        var cornerRadius: Float,
        var hMargins: Int,
        var vMargins: Int,
        var height: Int,
        var vBias: SlabSheet.VerticalBias
    ) {
        /**
         * Updates in place instead of replacing the object, because the val state is shared with
         * the outline provider.
         */
        fun copyFrom(other: ViewState) {
            cornerRadius = other.cornerRadius
            hMargins = other.hMargins
            vMargins = other.vMargins
            height = other.height
            vBias = other.vBias
        }
    }

    class SlabAnimatorListener(
        private val height: Int?,
        private val sheet: SlabSheet
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {}

        /**
         * Android calls onAnimationEnd after onAnimationCancel too, so a cancelled fullscreen
         * animation also ends pinned to MATCH_PARENT. That makes the next animateTo start from the
         * measured height.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (height != null && height == 0) {
                sheet.state.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Writes the state into FrameLayout params; nothing is written if the view holds another
     * params type. Width always fills the parent and margins are symmetric per axis.
     */
    private fun applyLayoutParams() {
        val view = getContentRef().get()
        (view.layoutParams as? FrameLayout.LayoutParams)?.apply {
            height = state.height
            width = ViewGroup.LayoutParams.MATCH_PARENT
            marginStart = state.hMargins
            marginEnd = state.hMargins
            topMargin = state.vMargins
            bottomMargin = state.vMargins
            // Bottom and Top keep horizontal centring, and Mid centres on both axes.
            gravity = when (state.vBias) {
                VerticalBias.Bottom -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                VerticalBias.Mid -> Gravity.CENTER
                VerticalBias.Top -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            view.layoutParams = this
        }
        getContentRef().get().requestLayout()
        // invalidateOutline exists from API 21 and makes the provider rebuild the outline with the
        // current radius.
        if (Build.VERSION.SDK_INT >= 21) {
            getContentRef().get().invalidateOutline()
        }
    }

    /**
     * Forwards the data to the slab component and leaves the geometry untouched.
     */
    fun updateUiData(slothUiData: SlothUiData) {
        slabProvider.component.updateUiData(slothUiData)
    }

    enum class VerticalBias {
        Top, Mid, Bottom
    }

    private fun getContentRef(): ViewRef<FrameLayout> {
        return wrapView(slabProvider.component)
    }

    override fun setup(layout: FrameLayout) {
        val view = getContentRef().get()
        (view.layoutParams as? FrameLayout.LayoutParams)?.apply {
            height = state.height
            width = ViewGroup.LayoutParams.MATCH_PARENT
            marginStart = state.hMargins
            marginEnd = state.hMargins
            topMargin = state.vMargins
            bottomMargin = state.vMargins
            // Gravity is fixed to bottom here rather than read from state.vBias, which matches the
            // initial Bottom bias.
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            view.layoutParams = this
        }
        // Clipping to the outline is what makes the corner radius visible, and the provider reads
        // state each time the outline is rebuilt.
        getContentRef().get().clipToOutline = true
        getContentRef().get().outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, state.cornerRadius)
            }
        }
        getContentRef().get().requestLayout()
        if (Build.VERSION.SDK_INT >= 21) {
            getContentRef().get().invalidateOutline()
        }
    }

    /**
     * The slab view is added with a no-op layout action, leaving its params to setup and
     * applyLayoutParams.
     */
    override fun createView(ctx: ContextHolder): FrameLayout = frameLayout(ctx) {
        backgroundResource = R.drawable.passport_bg_webcard
        addItem(getContentRef().get(), EmptyLayoutAction)
    }

    /**
     * Each non-null argument overwrites its state field; a null argument leaves the field as it
     * is.
     */
    private fun applyState(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        vBias: VerticalBias?
    ) {
        cornerRadius?.let { state.cornerRadius = it }
        vMargins?.let { state.vMargins = it }
        hMargins?.let { state.hMargins = it }
        height?.let { state.height = it }
        vBias?.let { state.vBias = it }
        applyLayoutParams()
    }

    /**
     * Height 0 signals fullscreen: animateTo turns it into MATCH_PARENT, and the end listener
     * keeps it there.
     */
    fun showFullscreen() {
        animateTo(
            cornerRadius = 0f,
            hMargins = 0,
            vMargins = 0,
            height = 0,
            position = VerticalBias.Mid
        )
    }

    /**
     * An unknown position string gives a null bias, and event fields that are null stay null, so
     * animateTo keeps the current values for them.
     */
    fun onSlabEvent(event: SlabEvents.SlabEvent) {
        when (event.position) {
            "fullscreen" -> showFullscreen()
            else -> {
                val vBias = when (event.position) {
                    "bottom" -> VerticalBias.Bottom
                    "center" -> VerticalBias.Mid
                    "top" -> VerticalBias.Top
                    else -> null
                }
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "position $vBias")
                }
                val cornerRadius = event.cornerRadius?.toFloat()?.dpToPx
                val vMargins = event.vMargins?.toFloat()?.dp
                val hMargins = event.hMargins?.toFloat()?.dp
                val height = event.height?.toFloat()?.dp
                animateTo(cornerRadius, vMargins, hMargins, height, vBias)
                return
            }
        }
    }

    object EmptyLayoutAction: Function1<FrameLayout, Unit> {
        override fun invoke(p1: FrameLayout) {

        }
    }
}
