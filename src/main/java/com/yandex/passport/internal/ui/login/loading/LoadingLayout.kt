/*
 * Builds the loading screen: a vertical, centered LinearLayout holding a 50dp progress bar above a
 * full-width back button. Both children are created when the object is constructed and start fully
 * transparent, so they stay hidden until other code raises their alpha. createContent then only
 * arranges them in the container.
 */
package com.yandex.passport.internal.ui.login.loading

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import dimens.DimenUnits
import dsl.BaseLayout
import dsl.ContextUtils
import dsl.LayoutScope
import dsl.ViewAttach
import dsl.ViewUtils
import layouts.CustomLinearLayout

/**
 * A layout with a progress bar and a back button.
 */
internal open class LoadingLayout(activity: Activity) : BaseLayout<LinearLayout>(activity), BasePresenter.Ui<LinearLayout> {
    /**
     * Initialized in declaration order at construction, before createContent runs, so both views
     * exist when the container adds them.
     */
    override val progressBar: FancyProgressBar = createFancyProgressBar()
    override val backButton: Button = createSocialBackButton()

    private fun createFancyProgressBar(): FancyProgressBar {
        val view = FancyProgressBarFactory(ContextUtils.wrap(ctx, 0), 0, 0)
        // Here this is the layout itself, so the view is attached only if the layout implements
        // ViewAttach.
        if (this is ViewAttach) {
            attach(view)
        }
        val bar = view as FancyProgressBar
        bar.color = Color.WHITE
        // Starts invisible: with alpha 0 it keeps its place in the layout but is not seen.
        bar.alpha = 0f
        return bar
    }

    private fun createSocialBackButton(): Button {
        val buttonId = R.id.button_back
        val view = ButtonViewFactory(ContextUtils.wrap(ctx, 0), 0, 0)
        // The id is assigned only when the resource is a real id, not View.NO_ID.
        if (buttonId != View.NO_ID) {
            view.id = buttonId
        }
        if (this is ViewAttach) {
            attach(view)
        }
        val button = view as Button
        ViewUtils.setTextResource(button, R.string.passport_webview_back_button_text)
        button.textSize = 16f
        // An ARGB literal giving white text with partial alpha, drawn over a background that the
        // next line makes fully transparent.
        ViewUtils.setTextColor(button, Color.parseColor("#7affffff"))
        ViewUtils.setBackgroundColor(button, 0)
        button.setSingleLine(true)
        button.setAllCaps(false)
        // Top padding is set first and bottom second. The second call reads paddingTop back, so
        // both end at 14dp while left and right keep their defaults.
        button.setPadding(button.paddingLeft, DimenUnits.dp(14), button.paddingRight, button.paddingBottom)
        button.setPadding(button.paddingLeft, button.paddingTop, button.paddingRight, DimenUnits.dp(14))
        button.gravity = Gravity.CENTER
        button.alpha = 0f
        return button
    }

    override fun LayoutScope.createContent(): LinearLayout {
        val layout = CustomLinearLayout(ContextUtils.wrap(this.ctx, 0), 0, 0)
        // Inside this LayoutScope extension, this is the scope, so the ViewAttach check applies to
        // the scope rather than to the layout object.
        if (this is ViewAttach) {
            attach(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER

        layout.addChild(progressBar) {
            val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val linearParams = params as LinearLayout.LayoutParams
            linearParams.width = DimenUnits.dp(50)
            linearParams.height = DimenUnits.dp(50)
            layoutParams = params
        }

        // The button spans the full width, so Gravity.CENTER centers its text under the progress
        // bar.
        layout.addChild(backButton) {
            val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val linearParams = params as LinearLayout.LayoutParams
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }
        return layout
    }
}
