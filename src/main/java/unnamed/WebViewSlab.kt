/*
 * Hosts the web view for web authentication. Binding a controller builds a WebAuthClient,
 * configures the view, wires the retry click, holds an orientation lock while the controller can
 * go back, and loads the controller's return URL. The lock is kept in webCaseHandle, closed on
 * release and destroy, and taken again on restore if it was held. Lifecycle and saved-state calls
 * are passed to the web view around the base class calls.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Отвечает за отображение веб вью.
 */
internal class WebViewSlab(
    override val ui: WebViewUi,
    private val activity: Activity,
    private val viewController: WebViewController2,
    private val eventReporter: EventReporter,
    private val urlChecker: WebUrlChecker,
    private val activityOrientationController: ActivityOrientationController,
) : BindableSlab<ConstraintLayout, WebViewUi, WebAuthController<*>>() {

    /**
     * Non-null while the web case orientation lock is held.
     */
    private var webCaseHandle: DisposableHandle? = null

    override suspend fun bind(data: WebAuthController<*>) {
        val client = WebAuthClient(
            activity,
            data,
            viewController,
            eventReporter,
            urlChecker,
        )
        setupWebView(ui.webView, client)
        setupClicks(client)
        // When the controller cannot go back, any lock from an earlier bind is closed before the
        // field is cleared.
        webCaseHandle = if (data.canGoBack()) {
            activityOrientationController.lock(ActivityOrientationController.Type.WEBCASE)
        } else {
            webCaseHandle?.close()
            null
        }
        // Cookie clearing runs before the load below, and only when the controller reports busy.
        if (data.isBusy()) {
            CookieCleaner.clearCookies(activity)
        }
        val url = data.getReturnUrl()
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, null, "Open url: ".plus(StringUtils.toDisplayString(url)))
        }

        ui.webView.loadUrl(data.getReturnUrl())
    }

    /**
     * Настраивает вью.
     */
    private fun setupWebView(webView: WebView, client: WebAuthClient) {
        webView.webViewClient = client
        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.userAgentString = settings.userAgentString + " " + UserAgentConstants.SUFFIX
        settings.domStorageEnabled = true
        // The software layer type makes the view render without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(webView, true)
    }

    private fun setupClicks(client: WebAuthClient) {
        // Retry resets the client, replaces the controller's click listener with an empty one, and
        // reloads the current page.
        ui.clickTarget.onClick {
            client.resetState()

            viewController.onClickListener = { }
            ui.webView.reload()
        }
    }

    override fun release() {
        super.release()
        webCaseHandle?.close()
    }

    /**
     * Реализует методы жизненного цикла.
     */
    override fun onPause() {
        ui.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ui.webView.onResume()
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        bundle?.let {
            ui.webView.restoreState(it)
            viewController.onStateRestored()
        }
        // Locks again only if a handle was already held before the restore.
        webCaseHandle?.let {
            webCaseHandle = activityOrientationController.lock(ActivityOrientationController.Type.WEBCASE)
        }
    }

    override fun onDestroy() {
        ui.webView.destroy()
        super.onDestroy()
        // The handle is cleared after closing, so a later release does not close it a second time.
        webCaseHandle?.close()
        webCaseHandle = null
    }

    override fun onSaveState(outState: Bundle?) {
        super.onSaveState(outState)
        outState?.let { ui.webView.saveState(it) }
    }
}
