package com.yandex.passport.internal.ui.domik.webam.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2

/**
 * Runs the web sign-in page in the screen's web view for the length of the screen's lifecycle:
 * every page the web view goes to is offered to [onInterceptUrl] first (true: the screen
 * handles it and the web view stays), the load progress goes to [onProgress], a failed main
 * page to [onError] (no connection, not found, other), a crashed page renderer to [onError]
 * ([Error.Crash]). The page is shown once it is loaded or says it is ready ([onPageReady]).
 * When the lifecycle ends the web view is destroyed and [doOnDestroy]'s blocks run.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class WebAmWebViewController(
    private val screen: WebAmScreen,
    private val lifecycle: Lifecycle,
    private val eventReporter: AuthAnalyticsReporter2,
) {

    enum class Error { WebAmEventKind, Closed, Crash, ConnectionLost, Unexpected, NotFound }

    var onInterceptUrl: ((String) -> Boolean)? = null
    var onProgress: ((Int) -> Unit)? = null
    var onError: ((Error) -> Unit)? = null
    var onClose: (() -> Unit)? = null

    /** The current page has loaded without an error of its main frame. */
    var isPageLoaded: Boolean = false
        private set

    private var destroyed = false
    private var pageFailed = false
    private val destroyBlocks = mutableListOf<() -> Unit>()
    private val webView: WebView get() = screen.webView

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (!destroyed) webView.onResume()
            Lifecycle.Event.ON_PAUSE -> if (!destroyed) webView.onPause()
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> Unit
        }
    }

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = Client()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                onProgress?.invoke(newProgress)
            }
        }
        lifecycle.addObserver(lifecycleObserver)
    }

    /** The screen's name of [onInterceptUrl]'s setter. */
    fun setUrlInterceptor(interceptor: (String) -> Boolean) {
        onInterceptUrl = interceptor
    }

    fun loadUrl(url: String) {
        if (destroyed) return
        isPageLoaded = false
        pageFailed = false
        webView.loadUrl(url)
    }

    /** A url the app was handed (e.g. a deep link back into the sign-in): the screen may handle it, else it loads. */
    fun processUrl(url: String) {
        if (onInterceptUrl?.invoke(url) != true) loadUrl(url)
    }

    /** The page said it is ready: it is shown. */
    fun onPageReady() {
        if (!destroyed) screen.showWebView()
    }

    fun showWebView() = onPageReady()

    fun canGoBack(): Boolean = !destroyed && webView.canGoBack()

    fun goBack() {
        if (canGoBack()) webView.goBack() else onClose?.invoke()
    }

    fun addJavascriptInterface(obj: Any, name: String) {
        if (!destroyed) webView.addJavascriptInterface(obj, name)
    }

    fun evaluateJavascript(script: String) {
        if (!destroyed) webView.evaluateJavascript(script, null)
    }

    fun doOnDestroy(block: () -> Unit) {
        if (destroyed) block() else destroyBlocks.add(block)
    }

    fun isDestroyed(): Boolean = destroyed

    private fun destroy() {
        if (destroyed) return
        destroyed = true
        lifecycle.removeObserver(lifecycleObserver)
        destroyBlocks.forEach { it() }
        destroyBlocks.clear()
        webView.stopLoading()
        webView.destroy()
    }

    private fun fail(error: Error) {
        pageFailed = true
        isPageLoaded = false
        eventReporter.reportErrorCodeMessage("webam_webview", error.ordinal, error.name)
        onError?.invoke(error)
    }

    private inner class Client : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            onInterceptUrl?.invoke(request.url.toString()) ?: false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            isPageLoaded = false
            pageFailed = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (!pageFailed) {
                isPageLoaded = true
                screen.showWebView()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            fail(
                when (error.errorCode) {
                    ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT -> Error.ConnectionLost
                    ERROR_FILE_NOT_FOUND -> Error.NotFound
                    else -> Error.Unexpected
                }
            )
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (!request.isForMainFrame) return
            fail(if (errorResponse.statusCode == 404) Error.NotFound else Error.Unexpected)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
            fail(Error.Unexpected)
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            fail(Error.Crash)
            destroy()
            return true
        }
    }
}
