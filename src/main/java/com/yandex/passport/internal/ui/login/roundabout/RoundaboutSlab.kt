/*
 * Binds the roundabout login screen in bottom sheet or fullscreen mode. The setup method puts
 * innerSlab into the chosen host and an empty view slab into the other host. The container slot
 * then shows the chosen host, and SheetViewFactory places that slot's view inside the root
 * FrameLayout. Binding runs in a fixed order: host setup, then account processing, then innerSlab
 * binding with the same data. In bottom sheet mode, a tap on the background or the sheet
 * collapsing or hiding sends a Back wish.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.passport.api.DisplayMode
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import dsl.LayoutUi
import dsl.Ui
import dsl.ViewBuilder
import dsl.onClick
import dsl.wrapContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import slab.BindableSlab
import slab.SlabSlot
import slab.SlabView
import slab.createViewSlab
import slab.wrapSlab
import time.TimeSpan
import kotlin.coroutines.coroutineContext

internal class RoundaboutSlab(
    private val activity: LoginActivity,
    private val innerSlab: RoundaboutInnerSlab,
    private val fullscreenUi: RoundaboutUi,
    private val bottomsheetUi: RoundaboutHost,
    private val accountProcessing: RoundaboutAccountProcessing,
    private val wishSource: LoginWishSource
) : BindableSlab<FrameLayout, Ui<FrameLayout>, LoginScreen.Roundabout>() {
    private val container = SlabSlot(SlabView(activity))
    private val rootHolder = SheetViewFactory(activity, this)
    private val sheetStateCallback = SheetStateCallback(this)

    override suspend fun performBind(data: LoginScreen.Roundabout) {
        // Display modes other than these two skip host setup, so the container keeps whatever it
        // already shows.
        when (data.loginProperties.uiProperties.displayMode) {
            DisplayMode.BOTTOM_SHEET -> setupBottomSheet()
            DisplayMode.FULLSCREEN -> setupFullscreen()
            else -> {}
        }

        accountProcessing.process(data)
        innerSlab.bind(data)
    }

    suspend fun setupBottomSheet() {
        fullscreenUi.slot.insert(activity.createViewSlab())
        bottomsheetUi.contentSlab.insert(innerSlab)

        container.insert(bottomsheetUi.wrapSlab())
        onClick(bottomsheetUi.backgroundView) { wishSource.wish(LoginWish.Back) }

        // Expand the sheet after a short delay; collapsing or hiding it goes back
        CoroutineScope(coroutineContext).launch {
            // The scope shares the binding coroutine's job, so cancelling that job also drops this
            // pending expand, and setupBottomSheet returns without waiting for it.
            delay(TimeSpan(0, 0, 0, 100).millis)
            bottomsheetUi.bottomSheetBehavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Removing before adding keeps one registration when setup runs again on a rebind,
                // so each state change sends at most one Back wish.
                removeBottomSheetCallback(sheetStateCallback)
                addBottomSheetCallback(sheetStateCallback)
            }
        }
    }

    fun setupFullscreen() {
        // The sheet's content slot gets an empty view slab, the mirror of setupBottomSheet.
        bottomsheetUi.contentSlab.insert(activity.createViewSlab())
        fullscreenUi.slot.insert(innerSlab)

        container.insert(fullscreenUi.wrapSlab())
    }

    override fun ui(): Ui<FrameLayout> = rootHolder

    private class SheetViewFactory(
        context: Context,
        private val roundabout: RoundaboutSlab
    ) : LayoutUi<FrameLayout>(context) {
        override fun ViewBuilder.layout(): FrameLayout {
            // The container's view is built once when the slab is created; this layout only wraps
            // it.
            val result = FrameLayout(wrapContext(this.ctx, 0))

            val content = roundabout.container.view
            // The factory ignores its context and size arguments and always returns the same
            // container view.
            val contentFactory = { ctx: Context, _: Int, _: Int -> content }
            val child = contentFactory(wrapContext(result.context, 0), 0, 0)
            result.addView(child)
            // Layout params already set on the view are kept; otherwise the view fills the parent
            // both ways.
            child.layoutParams = child.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            return result
        }

    }

    private class SheetStateCallback(private val roundabout: RoundaboutSlab) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only collapsed and hidden count as dismissal; the expanded state set during setup
            // and any dragging or settling states are ignored.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                newState == BottomSheetBehavior.STATE_HIDDEN) {
                roundabout.wishSource.wish(LoginWish.Back)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // no-op
        }
    }
}
