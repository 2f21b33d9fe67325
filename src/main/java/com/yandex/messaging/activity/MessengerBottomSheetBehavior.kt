/*
 * Drives a bottom sheet that holds an activity's content and ties the activity's life to the
 * sheet's state. attach installs the behavior on the view's CoordinatorLayout params and hooks the
 * back button, then either expands the sheet at once or slides it in from hidden. The sheet
 * callback fades the backdrop and the status bar as the sheet slides, completes expandSignals on
 * expansion, and finishes the activity once the sheet settles hidden or half expanded. Touch and
 * nested-scroll overrides limit when a gesture moves the sheet instead of the content.
 */
package com.yandex.messaging.activity

import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CompletableDeferred
import kotlin.math.roundToInt
import unnamed.Assertions
import unnamed.ColorResolver
import unnamed.DimenUtils
import com.yandex.messaging.R
import unnamed.VersionChecker
import unnamed.VersionLevel
import unnamed.applyPadding
import androidx.core.view.ScrollingView
import unnamed.launchWhenAttached
import unnamed.setBackgroundColorCompat
import unnamed.setBackgroundRes
import unnamed.setElevationPx

internal class MessengerBottomSheetBehavior(
    private val activity: AppCompatActivity,
    private val view: View,
    private val backgroundView: View) : BottomSheetBehavior<View>(activity, null) {

    /**
     * Height in pixels of the strip at the top of the parent where a press may start dragging the
     * sheet; presses that begin below it are left to the content.
     */
    private val interceptTop = DimenUtils.dpToPx(76)
    /**
     * Completed on the first STATE_EXPANDED; later completions are ignored, so awaitExpanded never
     * suspends after that.
     */
    private val expandSignals = CompletableDeferred<Unit>()

    init {
        isHideable = true
        skipCollapsed = true
        // With fit-to-contents off, the sheet has a half-expanded stop, which the callback below
        // treats as a dismissal, the same as hidden.
        isFitToContents = false

        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateScrimAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        setScrimAlpha(255)
                        expandSignals.complete(Unit)
                    }
                    STATE_HIDDEN, STATE_HALF_EXPANDED -> {
                        setScrimAlpha(0)
                        activity.finish()
                    }
                }
            }
        })

        // Pads the backdrop by the system window insets and returns the insets unconsumed.
        backgroundView.setOnApplyWindowInsetsListener { v, insets ->
            v.applyPadding(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom)

            insets
        }
    }

    fun attach(isAnimated: Boolean) {
        view.setBackgroundRes(R.drawable.msg_bottom_sheet_background)
        backgroundView.setBackgroundColorCompat(ColorResolver.resolveColor(activity, android.R.attr.colorBackground))
        view.launchWhenAttached {
            if (state != STATE_EXPANDED) {
                state = STATE_HIDDEN
            }
        }
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            it.behavior = this
            view.layoutParams = it
        }

        if (VersionChecker.INSTANCE.isBelow(VersionLevel.ANDROID_6)) {
            view.setElevationPx(DimenUtils.dpToPx(20))
        }

        // Back hides the sheet instead of finishing directly; the hidden state then finishes the
        // activity through the sheet callback.
        activity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                state = STATE_HIDDEN
            }
        })

        animateIn(isAnimated)
    }

    suspend fun awaitExpanded() {
        if (state != STATE_EXPANDED) {
            expandSignals.await()
        }
    }

    private fun updateScrimAlpha(slideOffset: Float) {
        // slideOffset runs from -1 (hidden) to 1 (expanded) and is mapped onto alpha 0..255: an
        // offset of 0 gives 127.5, which rounds to 128, and 0.5 gives 191.25, which rounds to 191.
        setScrimAlpha(((slideOffset + 1) / 2 * 255).roundToInt())
    }

    private fun setScrimAlpha(alpha: Int) {
        backgroundView.background.alpha = alpha
        setStatusBarAlpha(alpha)
    }

    // Keeps the status bar RGB and replaces only its alpha channel.
    private fun setStatusBarAlpha(alpha: Int) {
        val oldColor = activity.window.statusBarColor
        // Masks off the old alpha and puts the new one in the top byte, so 0xFF123456 with alpha
        // 128 becomes 0x80123456.
        val color = (oldColor and 0xffffff) or (alpha shl 24)
        activity.window.statusBarColor = color
    }

    private fun isScrolled(view: View): Boolean {
        return view is ScrollingView && (view as ScrollingView).computeVerticalScrollOffset() != 0
    }

    private fun isTopTouch(event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_DOWN && event.y > interceptTop
    }

    private fun animateIn(isAnimated: Boolean) {
        if (isAnimated) {
            // Starting hidden with a transparent backdrop and switching to expanded just before
            // the next draw lets the sheet animate upward while onSlide fades the scrim in.
            state = STATE_HIDDEN
            backgroundView.background.alpha = 0
            backgroundView.doOnPreDraw {
                state = STATE_EXPANDED
            }
        } else {
            state = STATE_EXPANDED
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
        return if (isTopTouch(event)) {
            // A press that starts below interceptTop is not intercepted, and the parent is asked
            // not to intercept for this gesture, so the content keeps it; other events follow the
            // default dragging rules.
            parent.requestDisallowInterceptTouchEvent(true)
            false
        } else {
            super.onInterceptTouchEvent(parent, child, event)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val consumed = super.onLayoutChild(parent, child, layoutDirection)
        if (consumed && child.height > 0) {
            Assertions.checkHeights(parent.height, child.height)
        }

        return consumed
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // While the nested scroller is away from its top, the nested scroll is stopped and the
        // sheet stays put; the sheet is dragged only once the content is back at its top.
        if (isScrolled(target)) {
            target.stopNestedScroll()
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }
}
