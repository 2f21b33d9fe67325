/*
 * Switches a web screen between loading, page and error states by toggling the visibility of the
 * progress view, the web view with its optional curtain, and the error display. It also clips the
 * web view's outline to a rounded rectangle.
 */
package com.yandex.passport.internal.ui.webview

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmScreen

class WebViewLayout(
    private val container: ConstraintLayout,
    private val toolbar: View?,
    private val progressView: View,
    private val errorLayout: ErrorDisplay,
    private val webViewCurtain: View?,
    override val webView: WebView,
) : WebAmScreen {

    // While set, the web view stays hidden behind the progress indicator.
    private var webViewHidden: Boolean = true

    /**
     * The outline provider reads this value each time it computes the outline, so a new value
     * applies the next time the outline is requested.
     */
    var cornerRadius: Float = 0f

    init {
        webView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        errorLayout.hideError()
        progressView.visibility = View.VISIBLE
        // While webViewHidden is set, loading hides both the page and its curtain. Otherwise the
        // curtain is shown over the still-visible page.
        if (webViewHidden) {
            webViewCurtain?.visibility = View.GONE
            webView.visibility = View.GONE
        } else {
            webViewCurtain?.visibility = View.VISIBLE
            webView.visibility = View.VISIBLE
        }
    }

    override fun showWebView() {
        errorLayout.hideError()
        progressView.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.requestFocus()
    }

    fun showErrorMessage(code: Int, hideWebView: Boolean) {
        errorLayout.showError(code)
        progressView.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE

        // With hideWebView false, the web view keeps its current visibility, so the error appears
        // alongside whatever page was already on screen.
        if (hideWebView) {
            webView.visibility = View.GONE
        }
    }
}
