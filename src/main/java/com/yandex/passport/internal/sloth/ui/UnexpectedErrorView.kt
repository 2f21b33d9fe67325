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
import com.yandex.passport.internal.util.ui.ThemeColors
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import g3.a_2
import g3.o_2

/**
 * Child views are created and styled in init. i() only builds the root and assigns their layout
 * params, so it reads fields that init must already have set.
 */
class UnexpectedErrorView(context: Context) : g3.d_2<LinearLayout>(context) {
    val progressBar: FancyProgressBar
    val imageView: ImageView
    val errorText: TextView
    val button: Button

    init {
        // Created views are handed to the builder right away when this UI is an adding builder.
        val self: Any = this

        // All children are built with style arguments 0, 0, so the factories below take their
        // unstyled path: an AppCompatImageView, an AppCompatTextView and a plain Button.
        val progressBarView = FancyProgressBarFactory.invoke(g3.k_2.a(ctx, 0), 0, 0)
        if (self is a_2) {
            self.a(progressBarView)
        }
        // Throws ClassCastException if the factory returns a view that is not a FancyProgressBar.
        progressBar = progressBarView as FancyProgressBar

        val imageViewView = ImageViewFactory.invoke(g3.k_2.a(ctx, 0), 0, 0)
        if (self is a_2) {
            self.a(imageViewView)
        }
        imageView = (imageViewView as ImageView).apply {
            setImageResource(R.drawable.passport_domik_webam_unexpected_error)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        val errorTextView = TextViewFactory.invoke(g3.k_2.a(ctx, 0), 0, 0)
        if (self is a_2) {
            self.a(errorTextView)
        }
        errorText = (errorTextView as TextView).apply {
            o_2.n(this, R.string.passport_webview_unexpected_error_text)
            textSize = 16f
            setTextColor(ThemeColors.resolveColor(this.context, android.R.attr.textColorPrimary))
            // Multi-line and centred so a long message wraps instead of being cut off. The button
            // below stays single-line.
            setSingleLine(false)
            gravity = Gravity.CENTER
        }

        val buttonView = ButtonViewFactory.invoke(g3.k_2.a(ctx, 0), 0, 0)
        if (self is a_2) {
            self.a(buttonView)
        }
        button = (buttonView as Button).apply {
            o_2.n(this, R.string.passport_webview_back_button_text)
            textSize = 16f
            setTextColor(ThemeColors.resolveColor(this.context, android.R.attr.textColorSecondary))
            setSingleLine(true)
            // Keeps the string's own letter case instead of the theme's capitalised button text.
            isAllCaps = false
            setBackgroundColor(ThemeColors.resolveColor(this.context, android.R.attr.selectableItemBackground))
            // Each updatePadding call changes only the named side, so the second call keeps the
            // top set here. Left and right keep the Button's defaults.
            updatePadding(top = t2.k_2.b(14))
            updatePadding(bottom = t2.k_2.b(14))
            gravity = Gravity.CENTER
        }
    }

    override fun g3.j_2.i(): LinearLayout {
        val layout = h3.d_2(g3.k_2.a(this.ctx, 0), 0, 0)
        if (this is a_2) {
            this.a(layout)
        }

        layout.apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            o_2.g(this, -1)

            progressBar.g {
                // Both WRAP_CONTENT values are overwritten below. The cast throws
                // ClassCastException unless the returned params are LinearLayout.LayoutParams.
                val params = layout.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                // Width and height come from the same value, 50, so the progress bar stays square.
                linearParams.width = t2.k_2.b(50)
                linearParams.height = t2.k_2.b(50)
                layoutParams = params
            }

            imageView.g {
                val params = layout.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                // Full width with wrapped height. FIT_CENTER scales the drawable within those
                // bounds and keeps its aspect ratio.
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }

            errorText.g {
                val params = layout.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }

            button.g {
                val params = layout.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
        }

        return layout
    }
}
