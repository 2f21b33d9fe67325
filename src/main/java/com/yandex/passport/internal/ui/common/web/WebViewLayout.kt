/*
 * Builds a web page screen in code from three views: a centred progress bar, a WebView that fills
 * the parent and starts hidden, and an error panel inflated from XML that also fills the parent.
 * All three are created and added in init, and applyConstraints pins each one to all four sides of
 * the parent. The root gets the roundabout background colour. Callers switch visibility between
 * these views and reach the retry button and the error text through lookups on the error panel.
 */
package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.ThemeAttrs
import com.yandex.passport.internal.util.ui.WebViewFactory
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.FancyProgressBarFactory
import layouts.ConstraintSetBuilder
import layouts.ConstraintSetBuilder.Side
import layouts.LayoutUi
import dimens.DimenUnits
import views.ThemedContexts
import views.ViewColors

class WebViewLayout(activity: Activity) : LayoutUi(activity) {
    val progressBar: FancyProgressBar

    val webView: WebView

    val errorLayout: LinearLayout

    init {
        // The factory result is cast to FancyProgressBar below, so any other view type throws
        // ClassCastException while the layout is being built.
        val progressView = FancyProgressBarFactory(ThemedContexts.wrap(ctx, 0), 0, 0)
        addToParent(progressView)
        progressBar = (progressView as FancyProgressBar).apply {
            colorResource = R.color.passport_roundabout_text_primary
        }

        val webViewId = R.id.webview
        val webViewView = WebViewFactory(ThemedContexts.wrap(ctx, 0), 0, 0)
        if (webViewId != -1) {
            webViewView.id = webViewId
        }
        addToParent(webViewView)
        webView = (webViewView as WebView).apply {
            setBackgroundColor(ThemeAttrs.getColor(context, R.attr.colorBackgroundFloating))
            // Starts hidden and nothing in this class shows it again, so making it visible is up
            // to the caller.
            visibility = View.GONE
        }

        // The error layout is inflated from XML rather than built in code.
        val errorLayoutId = R.layout.passport_activity_web_view_error_layout
        // The two Int arguments are ignored. Inflating with a null root means layout_* attributes
        // on the XML root are not applied, which leaves its sizing to the parent and to
        // applyConstraints.
        val inflateErrorLayout = { context: Context, _: Int, _: Int ->
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(errorLayoutId, null, false)
        }
        val errorView = inflateErrorLayout(ThemedContexts.wrap(ctx, 0), 0, 0)
        addToParent(errorView)
        // Throws ClassCastException if the inflated XML root is not a LinearLayout.
        errorLayout = errorView as LinearLayout
    }

    override fun ConstraintSetBuilder.applyConstraints() {
        progressBar {
            layoutWidth = DimenUnits.dp(50)
            layoutHeight = DimenUnits.dp(50)
            connect(
                Side.TOP to Side.TOP of parent,
                Side.BOTTOM to Side.BOTTOM of parent,
                Side.START to Side.START of parent,
                Side.END to Side.END of parent
            )
        }

        webView {
            layoutWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            layoutHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            connect(
                Side.TOP to Side.TOP of parent,
                Side.BOTTOM to Side.BOTTOM of parent,
                Side.START to Side.START of parent,
                Side.END to Side.END of parent
            )
        }

        errorLayout {
            connect(
                Side.TOP to Side.TOP of parent,
                Side.BOTTOM to Side.BOTTOM of parent,
                Side.START to Side.START of parent,
                Side.END to Side.END of parent
            )
        }
    }

    override fun ConstraintLayout.setupRoot() {
        ViewColors.setBackgroundColorResource(this, R.color.passport_roundabout_background)
    }

    /**
     * Looked up again on every access, and the !! throws if the error layout has no view with this
     * id.
     */
    val retryButton: Button
        get() = errorLayout.findViewById<Button>(R.id.button_retry)!!

    val errorMessageView: TextView
        get() = errorLayout.findViewById<TextView>(R.id.text_error_message)!!
}
