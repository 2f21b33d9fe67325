package com.yandex.passport.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.passport.legacy.ViewHelper

/**
 * A layout class capable of detecting keyboard state using pre-draw
 * listener.
 */
class KeyboardDetectorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var previousKeyboardHeight = 0
    private var keyboardVisible = false
    private val listeners: MutableList<(Boolean) -> Unit> = mutableListOf()

    init {
        // When the state changes, this frame's draw is cancelled and a new layout is requested, so
        // listeners' view changes apply before drawing.
        viewTreeObserver.addOnPreDrawListener {
            val updated = checkKeyboardChanged()
            if (updated) requestLayout()
            !updated
        }
    }

    /**
     * Subscribe on keyboard state changes. Receiving a value the moment you subscribe.
     *
     * @param listener A receiving value a state of a keyboard: true if visible, false otherwise.
     */
    fun addKeyboardListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
        // A new listener gets the current state immediately.
        listener(keyboardVisible)
    }

    /**
     * @return true if the keyboard state changed and listeners executed.
     */
    private fun checkKeyboardChanged(): Boolean {
        // The keyboard is estimated as the gap between the root view and this layout. For example,
        // 1920 minus 1200 gives 720 px.
        val keyboardHeight = rootView.height - measuredHeight
        val keyboardVisibleThreshold = ViewHelper.dpToPx(context, if (ViewHelper.isLandscape(this)) LANDSCAPE_THRESHOLD_DP else PORTRAIT_THRESHOLD_DP)
        // Compares heights, not visibility, so listeners fire on any height change even when
        // visibility is unchanged.
        val changed = previousKeyboardHeight != keyboardHeight
        val visible = keyboardHeight > keyboardVisibleThreshold

        keyboardVisible = visible
        previousKeyboardHeight = keyboardHeight

        if (changed) notifyListeners(visible)

        return changed
    }

    private fun notifyListeners(visible: Boolean) {
        keyboardVisible = visible
        listeners.forEach { it(visible) }
    }

    /**
     * With no super call, children are never drawn.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        // forbidden
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // forbidden
    }

    companion object {

        /**
         * These thresholds are in dp. Landscape uses a lower threshold.
         */
        private const val PORTRAIT_THRESHOLD_DP = 200
        private const val LANDSCAPE_THRESHOLD_DP = 140
    }
}
