/*
 * Lays out a full-screen dim layer under a bottom-aligned sheet inside a coordinator layout, and
 * gives callers the sheet's behaviour and its content slot. The slot's view is placed in the sheet
 * as soon as the host is constructed. The behaviour reaches the sheet only through the layout
 * params set when layout builds the coordinator.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.passport.R
import dsl.LayoutScope
import dsl.LayoutUi
import dsl.setBackgroundColorResource
import slab.SlabSlot
import slab.SlotView

/**
 * The carousel shown as a bottom sheet: a dimmed [backgroundView] over the whole screen and a sheet
 * whose content is [contentSlab]; [bottomSheetBehavior] drives the sheet.
 */
internal class RoundaboutHost(activity: Activity) : LayoutUi<CoordinatorLayout>(activity) {

    val backgroundView: View = View(activity).apply { setBackgroundColor(DIM) }

    private val sheet: FrameLayout = FrameLayout(activity).apply {
        setBackgroundColorResource(R.color.passport_roundabout_background)
    }

    val contentSlab: SlabSlot = SlabSlot(SlotView(activity)).also {
        sheet.addView(it.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior<FrameLayout>().apply {
        // Starts out of sight; the carousel expands it once shown.
        isHideable = true
        state = BottomSheetBehavior.STATE_COLLAPSED
        peekHeight = 0
    }

    override fun LayoutScope.layout(): CoordinatorLayout = CoordinatorLayout(ctx).apply {
        // The dim layer is added first, so the sheet added after it draws on top of it.
        addView(backgroundView, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        // The coordinator drives the sheet through this behaviour, which callers read as
        // bottomSheetBehavior to change the sheet's state.
        params.behavior = bottomSheetBehavior
        addView(sheet, params)
    }

    private companion object {
        /**
         * Black at alpha 0x66 out of 0xFF (102/255), which is about 40 percent opaque.
         */
        val DIM = Color.argb(0x66, 0, 0, 0)
    }
}
