package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.R
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.ui.domik.webam.UrlChecker

/**
 * The web client of [WebViewSlab]. The page at the callbacks' return url ends the page with that
 * url (its result); any other page is checked against the start page ([UrlChecker]): its own site's
 * pages load and go to the callbacks, legal documents and links that are no web pages open outside
 * (and, where the checker says so, the screen closes), other sites are blocked. A loaded page is
 * shown; a failed main page shows the error layout unless the callbacks handle the error.
 */
internal class PassportWebViewClient(
    private val activity: Activity,
    private val callbacks: WebViewCallbacks<*>,
    private val viewController: OverlayController,
    private val eventReporter: AuthAnalyticsReporter2,
    private val urlChecker: UrlChecker,
) : WebViewClient() {

    /** Set by an error of the main page; a finished load then keeps the error layout. */
    private var hasError = false

    /** Before a reload: the next finished load shows the page again. */
    fun reset() {
        hasError = false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.isForMainFrame && overrideUrl(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = overrideUrl(view, url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // A redirect to the return url may come without shouldOverrideUrlLoading (the first load).
        if (callbacks.isSameUrl(url)) {
            view.stopLoading()
            callbacks.completeWithUrl(url)
            return
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (!hasError) {
            viewController.showWebView()
        }
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A failed image or script is no error of the screen; only the main page's is.
        if (!request.isForMainFrame) return
        eventReporter.reportUrlError(error.errorCode, request.url.toString())
        val type = when (error.errorCode) {
            ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT, ERROR_IO -> WebViewCallbacks.ErrorType.NETWORK
            else -> WebViewCallbacks.ErrorType.UNKNOWN
        }
        showError(type)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (!request.isForMainFrame) return
        eventReporter.reportUrlHttpError(errorResponse.statusCode, request.url.toString())
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // A page with a bad certificate is never loaded.
        handler.cancel()
        eventReporter.reportUrlError(ERROR_FAILED_SSL_HANDSHAKE, error.url)
        showError(WebViewCallbacks.ErrorType.SSL)
    }

    private fun showError(type: WebViewCallbacks.ErrorType) {
        hasError = true
        if (callbacks.handleError(type)) return
        val message = if (type == WebViewCallbacks.ErrorType.NETWORK) {
            R.string.passport_error_network
        } else {
            R.string.passport_reg_error_unknown
        }
        viewController.showErrorPage(message, true)
    }

    /** True where the web view must not load [url] itself. */
    private fun overrideUrl(view: WebView, url: String): Boolean {
        if (callbacks.isSameUrl(url)) {
            callbacks.completeWithUrl(url)
            return true
        }
        val result = urlChecker.check(CommonUrl.from(url), CommonUrl.from(callbacks.initialUrl))
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "url ${UrlUtils.sanitize(url)}: $result")
        }
        return when (result) {
            UrlChecker.Result.ALLOWED -> callbacks.handleUrl(url)
            UrlChecker.Result.BLOCKED -> true
            UrlChecker.Result.EXTERNAL -> {
                openOutside(url)
                true
            }
            UrlChecker.Result.EXTERNAL_AND_CANCEL -> {
                openOutside(url)
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                true
            }
        }
    }

    private fun openOutside(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "no app opens ${UrlUtils.sanitize(url)}", e)
            }
        }
    }
}
