/*
 * Builds the router's only screen: a frame layout holding a white progress bar, centered at 50 by
 * 50 dp. The bar is created in init so that RouterActivity can reach it, and layout() later places
 * it inside the frame with its size and gravity.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import layouts.FrameLayoutBuilder
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.fancyProgressBarFactory
import dsl.LayoutBuilder
import dsl.LayoutUi
import dsl.ViewAdder
import dsl.applyStyle
import dsl.wrapContext
import dimens.dpToPx

class RouterView internal constructor(context: Context) : LayoutUi<FrameLayout>(context) {
    val progressBar: FancyProgressBar

    init {
        val view = fancyProgressBarFactory(wrapContext(ctx, 0), 0, 0)
        // The bar is attached to a parent here only when this UI is itself a ViewAdder.
        if ((this as Any) is ViewAdder) {
            (this as ViewAdder).addToParent(view)
        }
        val bar = view as FancyProgressBar
        bar.color = Color.WHITE
        progressBar = bar
    }

    override fun LayoutBuilder.layout(): FrameLayout {
        val frame = FrameLayoutBuilder(wrapContext(ctx, 0), 0, 0)
        if (this is ViewAdder) {
            this.addToParent(frame)
        }
        applyStyle(frame, 0)
        with(frame) {
            progressBar {
                val params = createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val frameParams = params as FrameLayout.LayoutParams
                // The 50 dp size is converted to pixels for the current display before it is
                // assigned.
                frameParams.width = dpToPx(50)
                frameParams.height = dpToPx(50)
                frameParams.gravity = Gravity.CENTER
                layoutParams = params
            }
        }
        return frame
    }
}
