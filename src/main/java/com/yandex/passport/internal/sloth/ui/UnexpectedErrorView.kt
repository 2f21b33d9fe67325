/*
 * Shows an unexpected-error screen: a progress bar, an image, a message and a button, stacked in
 * one vertical LinearLayout. init creates each child with a factory object given zero style
 * values, passes it to addToParent when this UI is a ViewAdder, then styles it and stores it in a
 * read-only property. layout() runs on a ViewBuilder, creates the CustomLinearLayout root and
 * assigns each child its size. With zero style values, ImageViewFactory gives an
 * AppCompatImageView, TextViewFactory an AppCompatTextView and ButtonViewFactory a plain Button.
 */
package com.yandex.passport.internal.sloth.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePadding
import com.yandex.passport.R
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import com.yandex.passport.internal.util.ui.ThemeAttrs
import com.yandex.passport.legacy.ViewHelper as LegacyViewHelper
import dimens.dpToPx
import dsl.LayoutUi
import dsl.ViewAdder
import dsl.ViewBuilder
import dsl.ViewHelper
import dsl.setTextResource
import dsl.wrapContext
import layouts.CustomLinearLayout

/**
 * Child views are created and styled in init. layout() only builds the root and assigns their layout
 * params, so it reads fields that init must already have set.
 */
class UnexpectedErrorView(context: Context) : LayoutUi<LinearLayout>(context) {
    /**
     * Its only setup here is the 50 by 50 size given in layout().
     */
    val progressBar: FancyProgressBar
    val imageView: ImageView
    val errorText: TextView
    val button: Button

    init {
        // Created views are handed to the builder right away when this UI is an adding builder.
        val self: Any = this

        // Each child repeats the same three steps: create with style values (0, 0), call
        // addToParent when self is a ViewAdder, then cast and configure. A new child should follow
        // the same order.
        val progressBarView = FancyProgressBarFactory.invoke(wrapContext(ctx, 0), 0, 0)
        if (self is ViewAdder) {
            self.addToParent(progressBarView)
        }
        progressBar = progressBarView as FancyProgressBar

        val imageViewView = ImageViewFactory.invoke(wrapContext(ctx, 0), 0, 0)
        if (self is ViewAdder) {
            self.addToParent(imageViewView)
        }
        // FIT_CENTER scales the drawable to fit inside the view's bounds while keeping its aspect
        // ratio, and centers it.
        imageView = (imageViewView as ImageView).apply {
            setImageResource(R.drawable.passport_domik_webam_unexpected_error)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        val errorTextView = TextViewFactory.invoke(wrapContext(ctx, 0), 0, 0)
        if (self is ViewAdder) {
            self.addToParent(errorTextView)
        }
        errorText = (errorTextView as TextView).apply {
            setTextResource(this, R.string.passport_webview_unexpected_error_text)
            // TextView.setTextSize(float) reads the value as scaled pixels, so this is 16sp.
            textSize = 16f
            // The color is resolved against this view's own context, so it follows the theme of
            // the wrapped context rather than the caller's.
            setTextColor(ThemeAttrs.resolveColor(this.context, android.R.attr.textColorPrimary))
            // Lets the message wrap onto several lines. The CENTER gravity below then centers each
            // line.
            setSingleLine(false)
            gravity = Gravity.CENTER
        }

        val buttonView = ButtonViewFactory.invoke(wrapContext(ctx, 0), 0, 0)
        if (self is ViewAdder) {
            self.addToParent(buttonView)
        }
        button = (buttonView as Button).apply {
            setTextResource(this, R.string.passport_webview_back_button_text)
            textSize = 16f
            // The secondary text color gives the button a lighter look than the primary-colored
            // message above it.
            setTextColor(ThemeAttrs.resolveColor(this.context, android.R.attr.textColorSecondary))
            setSingleLine(true)
            // Keeps the string's own letter case instead of a theme's all-caps button style.
            isAllCaps = false
            // Replaces the button's default background with the theme's selectableItemBackground
            // drawable. It is set before the padding calls because setting a background applies
            // the drawable's own padding, which would overwrite values set earlier.
            background = LegacyViewHelper.getThemeDrawable(this.context, this.context.theme, android.R.attr.selectableItemBackground, 0)
            // updatePadding changes only the named side, so the start and end padding from the
            // background stay. Top and bottom each get dpToPx(14).
            updatePadding(top = dpToPx(14))
            updatePadding(bottom = dpToPx(14))
            gravity = Gravity.CENTER
        }
    }

    /**
     * Reads the four child fields, so it relies on init having run, and creates a new root on each
     * call.
     */
    override fun ViewBuilder.layout(): LinearLayout {
        val layout = CustomLinearLayout(wrapContext(this.ctx, 0), 0, 0)
        if (this is ViewAdder) {
            this.addToParent(layout)
        }

        layout.apply {
            orientation = LinearLayout.VERTICAL
            // In a vertical LinearLayout, CENTER centers the group of children vertically and each
            // child horizontally.
            gravity = Gravity.CENTER
            ViewHelper.setWidth(this, ViewGroup.LayoutParams.MATCH_PARENT)

            progressBar {
                // The WRAP_CONTENT arguments are replaced right after. The cast requires the
                // root's createLayoutParams to return LinearLayout.LayoutParams, or a
                // ClassCastException is thrown.
                val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = dpToPx(50)
                linearParams.height = dpToPx(50)
                layoutParams = params
            }

            imageView {
                val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                // Full width lets FIT_CENTER scale the drawable across the layout's width.
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }

            errorText {
                val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }

            button {
                // Full width makes the whole row clickable with the selectable background, while
                // the text stays centered by the button's gravity.
                val params = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
        }

        return layout
    }
}
