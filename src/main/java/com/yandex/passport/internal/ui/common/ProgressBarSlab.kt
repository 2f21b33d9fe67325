/*
 * Builds a full-screen loading view: a vertical LinearLayout with the roundabout background color
 * that centers its content and holds one FancyProgressBar fixed at 50 by 50 dp. The bar is created
 * and tinted when the slab is constructed, before createView runs, so createView only attaches it
 * to the new layout.
 */
package com.yandex.passport.internal.ui.common

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.fancyProgressBar
import dimens.dp
import dsl.Slab
import dsl.SlabScope
import dsl.ViewAdder
import dsl.setBackgroundColorRes
import dsl.wrapContext
import layouts.SlabLinearLayout

internal open class ProgressBarSlab(activity: Activity) : Slab<LinearLayout>(
    activity
) {
    /**
     * Created as a field so that createView places this same instance; it is passed to add only
     * when the slab itself is a ViewAdder.
     */
    val progressBar: FancyProgressBar = fancyProgressBar(wrapContext(ctx, 0), 0, 0)
        .also { if (this is ViewAdder) add(it) }
        .apply {
            colorResource = R.color.passport_roundabout_text_primary
        }

    override fun SlabScope.createView(): LinearLayout {
        val layout = SlabLinearLayout(wrapContext(ctx, 0), 0, 0)
        if (this is ViewAdder) add(layout)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColorRes(R.color.passport_roundabout_background)
        layout.gravity = Gravity.CENTER
        layout.addChild(progressBar) {
            // The params start as WRAP_CONTENT and both sides are then set to 50 dp; the cast
            // holds because the parent is a LinearLayout.
            val params = layout.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            (params as LinearLayout.LayoutParams).apply {
                width = 50.dp
                height = 50.dp
            }
            layoutParams = params
        }
        return layout
    }
}
