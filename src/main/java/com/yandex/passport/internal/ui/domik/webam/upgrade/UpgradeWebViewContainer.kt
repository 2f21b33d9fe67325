/*
 * Builds a full-size frame that stacks a web view, hidden at first, beneath an error view, with a
 * LayoutTransition animating changes to the children. Both children are exposed as fields, and the
 * layout only places them.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.ViewFactories
import com.yandex.passport.internal.util.ui.getColorFromAttr
import dimens.dpToPx
import dsl.AddingViewBuilder
import dsl.LayoutBuilder
import dsl.LayoutUi
import dsl.wrapContext
import layouts.FrameLayoutBuilder

internal class UpgradeWebViewContainer(context: Context) : LayoutUi<FrameLayout>(context) {

    val webView: WebView = (ViewFactories.webView(wrapContext(ctx, 0), 0, 0) as WebView).apply {
        id = R.id.webview
        // The background comes from the theme's floating background colour attribute. The view
        // starts GONE, and because the parent has a LayoutTransition, later visibility changes are
        // animated.
        setBackgroundColor(getColorFromAttr(this.context, R.attr.colorBackgroundFloating))
        visibility = View.GONE
    }

    val container = UpgradeErrorView(context)

    override fun LayoutBuilder.layout(): FrameLayout {
        val layout = FrameLayoutBuilder(wrapContext(this.ctx, 0), 0, 0)
        // The frame is attached to a parent only when the builder adds views; otherwise it is just
        // returned.
        if (this is AddingViewBuilder) {
            addToParent(layout)
        }
        layout.layoutTransition = LayoutTransition()
        // The web view is added first, so the error view added after it is drawn on top.
        layout.addChild(webView) {
            // The params are created as wrap_content and then widened to match_parent in both
            // directions.
            layoutParams = (layout.createLayoutParams(WRAP_CONTENT, WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = MATCH_PARENT
            }
        }
        layout.addChild(container.root)
        layout.layoutParams = (layout.createLayoutParams(WRAP_CONTENT, WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
            width = MATCH_PARENT
            height = MATCH_PARENT
            gravity = Gravity.CENTER
            leftMargin = 44.dpToPx()
            rightMargin = 44.dpToPx()
        }
        // Root layout params replace the ones set above.
        layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            // With unspecified gravity, the frame takes its default placement inside its parent.
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        return layout
    }
}
