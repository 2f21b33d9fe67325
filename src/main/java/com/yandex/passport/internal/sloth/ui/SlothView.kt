/*
 * Builds a FrameLayout holding a WebView and the root of a single UnexpectedErrorView, which
 * SlothUiController toggles. Both views are created in property initializers, and layout()
 * attaches those same instances instead of making new ones. The WebView starts GONE with the
 * theme's floating background color. A LayoutTransition on the frame animates the visibility
 * switches the controller makes.
 */
package com.yandex.passport.internal.sloth.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.resolveColor
import com.yandex.passport.internal.util.ui.webViewFactory
import dimens.dpToPx
import dsl.LayoutUi
import dsl.ViewAdder
import dsl.ViewBuilder
import dsl.wrapContext
import layouts.FrameLayoutBuilder

internal class SlothView(activity: Activity) : LayoutUi<FrameLayout>(activity) {
    /**
     * The ViewAdder check runs on the SlothView itself, hence the cast to Any, so the WebView is
     * only added through it if SlothView is a ViewAdder.
     */
    val webView: WebView = run {
        val view = webViewFactory(wrapContext(ctx, 0), 0, 0) as WebView
        view.id = R.id.webview
        val self: Any = this
        if (self is ViewAdder) {
            self.addToParent(view)
        }
        view.apply {
            setBackgroundColor(context.resolveColor(R.attr.colorBackgroundFloating))
            visibility = View.GONE
        }
    }
    /**
     * A single instance whose root layout() places in the frame, and whose views the controller
     * drives.
     */
    val views = UnexpectedErrorView(ctx)

    override fun ViewBuilder.layout(): FrameLayout {
        val frame = FrameLayoutBuilder(wrapContext(this.ctx, 0), 0, 0)
        if (this is ViewAdder) {
            this.addToParent(frame)
        }
        frame.layoutTransition = LayoutTransition()
        // The params are created as wrap-content and then widened so the WebView fills the frame.
        frame.addChild(webView) {
            layoutParams = (frame.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ) as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Ignores its arguments and returns views.root from the single instance above.
        val errorViewFactory: (Context, Int, Int) -> View = { _, _, _ -> views.root }
        // The factory ignores its arguments, so the wrapped context made here goes unused.
        frame.addToParent(errorViewFactory(wrapContext(frame.ctx, 0), 0, 0))

        frame.layoutParams = (frame.createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ) as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            leftMargin = dpToPx(44)
            rightMargin = dpToPx(44)
        }
        // Replaces the layout params assigned just above.
        frame.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ).apply {
            // -1 is FrameLayout's unspecified gravity, so no gravity is set for the frame within
            // its parent.
            gravity = -1
        }
        return frame
    }
}
