/*
 * Binds a WebViewCallbacks object to a WebViewLayout. performBind wraps the callbacks in a
 * PassportWebViewClient, configures the web view, hooks up the retry button, takes or releases an
 * orientation lock and loads the initial URL. The lifecycle overrides pass pause, resume, destroy
 * and state saving on to the WebView and manage the lock kept in pendingRequest. The retry button
 * does nothing until performBind has run, since its click handler is only attached there.
 */
package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.internal.ui.domik.webam.UrlChecker
import com.yandex.passport.internal.util.UserAgent
import dsl.launchOnClick
import slab.BaseSlab

internal class WebViewSlab(
    override val ui: WebViewLayout,
    private val activity: Activity,
    private val viewController: OverlayController,
    private val eventReporter: AuthAnalyticsReporter2,
    private val urlChecker: UrlChecker,
    private val activityOrientationController: OrientationLock,
) : BaseSlab<ConstraintLayout, WebViewLayout, WebViewCallbacks<*>>() {

    /**
     * Holds the orientation lock acquired for WEBCASE, or null when no lock is held.
     */
    private var pendingRequest: CoroutineScopeHolder? = null

    override suspend fun performBind(data: WebViewCallbacks<*>) {
        val webViewClient = PassportWebViewClient(
            activity,
            data,
            viewController,
            eventReporter,
            urlChecker
        )
        setupWebView(ui.webView, webViewClient)
        observeState(webViewClient)

        // When the callbacks report ready the orientation is locked; otherwise any lock from an
        // earlier bind is closed and dropped.
        pendingRequest = if (data.isReady) {
            activityOrientationController.acquire(OrientationLock.Client.WEBCASE)
        } else {
            pendingRequest?.close()
            null
        }

        // Cookies are cleared through CookieCleaner when the callbacks report closed, and this
        // happens before the page is loaded.
        if (data.isClosed) {
            CookieCleaner.clearAllCookies(activity)
        }

        val url = data.initialUrl
        if (Logger2.isEnabled()) {
            // Only the sanitized form of the URL is logged, and only when Logger2 is enabled.
            Logger2.log(LogLevel.DEBUG, null, "Open url: " + UrlUtils.sanitize(url))
        }
        ui.webView.loadUrl(data.initialUrl)
    }

    private fun setupWebView(view: WebView, client: PassportWebViewClient) {

        view.webViewClient = client

        val settings = view.settings
        // JavaScript and DOM storage are enabled, while file and content URL access are disabled.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false

        // Appends UserAgent.suffix to the default user agent, separated by a space.
        settings.userAgentString = settings.userAgentString + " " + UserAgent.suffix
        settings.domStorageEnabled = true

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
    }

    private fun observeState(client: PassportWebViewClient) {
        ui.retryButton.launchOnClick {
            // The client is reset before the loading state is shown and the current page is
            // reloaded.
            client.reset()
            viewController.showCancelButton { }
            ui.webView.reload()
        }
    }

    override fun onStop() {
        super.onStop()
        pendingRequest?.close()
    }

    override fun onPause() {
        ui.webView.onPause()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved page is restored and the web view is shown directly instead
        // of going through the loading state.
        savedInstanceState?.let {
            ui.webView.restoreState(it)
            viewController.showWebView()
        }
        // Re-acquires the lock only if a holder was stored before, replacing that holder.
        if (pendingRequest != null) {
            pendingRequest = activityOrientationController.acquire(OrientationLock.Client.WEBCASE)
        }
    }

    override fun onResume() {
        super.onResume()
        ui.webView.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base teardown; the lock is then closed and set to
        // null so that later calls have nothing to release.
        ui.webView.destroy()
        super.onDestroy()
        pendingRequest?.close()
        pendingRequest = null
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.let {
            ui.webView.saveState(it)
        }
    }

}
