/*
 * Builds a FrameLayout that holds a single FancyProgressBar, 50dp square and centred. layout
 * creates the frame and attaches it to the receiver when the receiver is a ViewContainer. It then
 * creates the progress bar with the frame's context, adds it to the frame, and sets its layout
 * params afterwards.
 */
package com.yandex.passport.internal.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import dimens.DimenUnits
import dsl.LayoutUi
import dsl.ThemedContexts
import dsl.ViewBuilder
import dsl.ViewContainer
import layouts.FrameLayoutBuilder

class ProgressBarLayout(ctx: Context) : LayoutUi<FrameLayout>(ctx) {

    override fun ViewBuilder.layout(): FrameLayout {
        val ui = this
        val frameLayout = FrameLayoutBuilder(ThemedContexts.wrap(ui.ctx, 0), 0, 0)
        (ui as? ViewContainer)?.add(frameLayout)

        val progressBar: FancyProgressBar =
            FancyProgressBarFactory.create(ThemedContexts.wrap(frameLayout.ctx, 0), 0, 0)
        frameLayout.add(progressBar)

        // A fixed 50dp square, centred in the frame, which replaces the wrap-content sizes
        // the params are created with.
        val dimenUnit = DimenUnits.dp(50)
        progressBar.layoutParams =
            (frameLayout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
                width = dimenUnit
                height = dimenUnit
                gravity = Gravity.CENTER
            }
        // The frame is returned even when the receiver was not a ViewContainer and nothing was
        // attached.
        return frameLayout
    }
}
