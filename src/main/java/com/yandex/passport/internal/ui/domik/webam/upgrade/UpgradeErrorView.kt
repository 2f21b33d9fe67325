/*
 * Builds an error screen: a vertical, centred LinearLayout holding a progress bar, an error
 * illustration, a message and a back button. Each child is created eagerly in a property
 * initialiser, using the factory objects with both style integers 0. The child is then given an id
 * and is registered with the component when the component is a ViewContainer. createLayout builds
 * the container and then runs a block on each child, in the order progress bar, image, message,
 * button, to set its LinearLayout params.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.ThemeAttrs
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.ProgressBarViews
import com.yandex.passport.legacy.ViewHelper as LegacyViewHelper
import dsl.ThemedContexts
import dsl.ViewComponent
import dsl.ViewContainer
import dsl.ViewHelper
import dsl.ViewScope
import layouts.ContainerLayout
import dimens.DimenUnits

/**
 * The four view fields are built in declaration order when the instance is constructed, and each
 * is kept as a val so callers can reach it directly.
 */
internal class UpgradeErrorView(context: Context) : ViewComponent<LinearLayout>(context) {
    val progressBar: FancyProgressBar = run {
        val viewId = R.id.progress_web
        // Passing 0, 0 means no default style attribute or resource. The result is cast to
        // FancyProgressBar below, which throws if ProgressBarViews returns another type.
        val view = ProgressBarViews(ThemedContexts.wrap(ctx, 0), 0, 0)
        // An id of -1 (View.NO_ID) is treated as no id and leaves the view's id untouched; the
        // same guard repeats for every child.
        if (viewId != -1) {
            view.id = viewId
        }
        // Views created by a container component are registered with it.
        val container: Any = this
        if (container is ViewContainer) {
            container.add(view)
        }
        view as FancyProgressBar
    }

    val errorImage: ImageView = run {
        val viewId = R.id.error_image
        // With zero style values ImageViewFactory takes its unstyled chain, so this view is an
        // AppCompatImageView.
        val view = ImageViewFactory(ThemedContexts.wrap(ctx, 0), 0, 0)
        if (viewId != -1) {
            view.id = viewId
        }
        val container: Any = this
        if (container is ViewContainer) {
            container.add(view)
        }
        (view as ImageView).apply {
            setImageResource(R.drawable.passport_domik_webam_unexpected_error)
            // FIT_CENTER scales the drawable to fit inside the view while keeping its aspect
            // ratio, and createLayout makes this view full width.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    val errorMessage: TextView = run {
        val viewId = R.id.text_error_message
        val view = TextViewFactory(ThemedContexts.wrap(ctx, 0), 0, 0)
        if (viewId != -1) {
            view.id = viewId
        }
        val container: Any = this
        if (container is ViewContainer) {
            container.add(view)
        }
        (view as TextView).apply {
            ViewHelper.setTextResource(this, R.string.passport_webview_unexpected_error_text)
            // The float setter takes scaled pixels, so 16 follows the user's font scale.
            textSize = 16f
            setTextColor(ThemeAttrs.resolveColor(this.context, android.R.attr.textColorPrimary))
            // Turning single-line off lets a long message wrap onto several lines, and centred
            // gravity keeps each line centred.
            isSingleLine = false
            gravity = Gravity.CENTER
        }
    }

    val backButton: Button = run {
        val viewId = R.id.button_back
        val view = ButtonViewFactory(ThemedContexts.wrap(ctx, 0), 0, 0)
        if (viewId != -1) {
            view.id = viewId
        }
        val container: Any = this
        if (container is ViewContainer) {
            container.add(view)
        }
        (view as Button).apply {
            ViewHelper.setTextResource(this, R.string.passport_webview_back_button_text)
            textSize = 16f
            setTextColor(ThemeAttrs.resolveColor(this.context, android.R.attr.textColorSecondary))
            isSingleLine = true
            isAllCaps = false
            background = LegacyViewHelper.getThemeDrawable(this.context, this.context.theme, android.R.attr.selectableItemBackground, 0)
            // Each setPadding call reads the current padding, so the second call keeps the 14dp
            // top set here and changes only the bottom. After both calls, top and bottom are 14dp
            // and left and right are unchanged.
            setPadding(paddingLeft, DimenUnits.dp(14), paddingRight, paddingBottom)
            setPadding(paddingLeft, paddingTop, paddingRight, DimenUnits.dp(14))
            gravity = Gravity.CENTER
        }
    }

    override fun ViewScope.createLayout(): LinearLayout {
        val layoutId = R.id.zero_page
        val layout = ContainerLayout(ThemedContexts.wrap(this.ctx, 0), 0, 0)
        if (layoutId != -1) {
            layout.id = layoutId
        }
        // Inside this extension function, this is the ViewScope receiver, so here the scope, not
        // the component, is tested for ViewContainer.
        if (this is ViewContainer) {
            this.add(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        ViewHelper.setWidth(layout, ViewGroup.LayoutParams.MATCH_PARENT)
        with(layout) {
            progressBar {
                // createLayoutParams starts with WRAP_CONTENT on both axes, and the apply block
                // then replaces them, here with a fixed 50dp square. The cast throws if the params
                // are not LinearLayout.LayoutParams.
                layoutParams = (layout.createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams).apply {
                    width = DimenUnits.dp(50)
                    height = DimenUnits.dp(50)
                }
            }
            errorImage {
                layoutParams = (layout.createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            errorMessage {
                layoutParams = (layout.createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            backButton {
                layoutParams = (layout.createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        return layout
    }
}
