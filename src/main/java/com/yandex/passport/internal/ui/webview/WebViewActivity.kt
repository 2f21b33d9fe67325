/*
 * Reads the theme, environment, case type and case data from the launching intent, builds the
 * WebCase and hooks a WebViewClient that routes every navigation through that case. The pageFailed
 * flag ties the callbacks together: a main-frame error sets it, each page start clears it, and the
 * finish callback checks it so the error view is not replaced by the page. reload shows progress
 * and loads the case's loginUrl. It runs on first creation and from the retry button, while a
 * recreated activity restores the web view's saved history instead. createIntent writes the extras
 * that onCreate reads back under the same keys.
 */
package com.yandex.passport.internal.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.themeStyle
import com.yandex.passport.internal.ui.webview.webcases.WebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

/**
 * Shows one web page flow (a WebCase of the given type) in a web view. The case picks the first page, watches
 * every page the web view goes to and ends the screen with its result; the back key or a load error ends it
 * with RESULT_CANCELED.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var webCase: WebCase
    private lateinit var webView: WebView
    private lateinit var viewLayout: WebViewLayout

    /** The current page's main frame failed: its error stays shown (the web view still reports the page finished). */
    private var pageFailed = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = checkNotNull(intent.extras) { "extras are required" }
        @Suppress("DEPRECATION")
        val theme = extras.getSerializable(KEY_THEME) as Theme?
        if (theme != null) {
            // The theme is set before super.onCreate and setContentView so that the inflated views
            // take its style; a null theme keeps the manifest's.
            setTheme(theme.themeStyle(this))
        }
        super.onCreate(savedInstanceState)

        // The integer is the one createIntent stored from environment.integer.
        val environment = Environment.from(extras.getInt(KEY_ENVIRONMENT))
        @Suppress("DEPRECATION")
        val webCaseType = extras.getSerializable(KEY_WEB_CASE_TYPE) as WebCaseType
        // Missing case data becomes an empty bundle, so a case that needs a key (a url or token)
        // throws IllegalStateException while being constructed.
        val data = extras.getBundle(KEY_WEB_CASE_DATA) ?: Bundle()
        val clientChooser = PassportDi.getPassportProcessGlobalComponent().clientChooser
        webCase = WebCaseFactory(clientChooser).createWebCase(this, environment, webCaseType, data)

        setContentView(R.layout.passport_activity_web_view)
        title = webCase.getTitle(resources)
        webView = ActivityCompat.requireViewById(this, R.id.webview)
        val errorLayout = ActivityCompat.requireViewById<View>(this, R.id.layout_error)
        val errorText = ActivityCompat.requireViewById<TextView>(this, R.id.text_error_message)
        val retryButton = ActivityCompat.requireViewById<View>(this, R.id.button_retry)
        // Retry starts again from loginUrl, not from the page that failed.
        retryButton.setOnClickListener { reload() }
        viewLayout = WebViewLayout(
            ActivityCompat.requireViewById<ConstraintLayout>(this, R.id.container),
            null,
            ActivityCompat.requireViewById<View>(this, R.id.progress),
            object : ErrorDisplay {
                override fun showError(code: Int) {
                    errorText.setText(code)
                    errorLayout.visibility = View.VISIBLE
                }

                override fun hideError() {
                    errorLayout.visibility = View.GONE
                }
            },
            ActivityCompat.requireViewById<View>(this, R.id.webview_curtain),
            webView,
        )

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                // With the default WebCase rule only the return url is intercepted, so the case
                // reacts to it here and the web view never loads it.
                if (webCase.shouldInterceptUrl(this@WebViewActivity, uri)) {
                    webCase.onUrlChanged(this@WebViewActivity, uri)
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageFailed = false
                // Pages that were not intercepted reach the case here, including loginUrl itself,
                // because loadUrl does not pass through shouldOverrideUrlLoading.
                webCase.onUrlChanged(this@WebViewActivity, Uri.parse(url))
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Example: the main page fails, so onReceivedError sets pageFailed to true, and
                // the following onPageFinished then leaves the error message in place.
                if (!pageFailed) viewLayout.showWebView()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failed main page is an error of the screen; a failed image or script is not.
                if (request.isForMainFrame) {
                    pageFailed = true
                    viewLayout.showErrorMessage(R.string.passport_error_network, true)
                }
            }
        }

        if (savedInstanceState == null) {
            reload()
        } else {
            // Only the history comes back; loginUrl is not loaded again, so the flow stays on the
            // page it was showing.
            webView.restoreState(savedInstanceState)
        }
    }

    private fun reload() {
        // Progress stays up until onPageFinished shows the web view or a main-frame error shows
        // the message.
        viewLayout.showProgress { finish() }
        webView.loadUrl(webCase.loginUrl)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web view's history goes into the same bundle that onCreate passes to restoreState.
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the web view's history first; only on its first page does the
        // activity's own back handling run.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_THEME = "passport-theme"
        private const val KEY_WEB_CASE_TYPE = "web-case"
        private const val KEY_WEB_CASE_DATA = "web-case-data"

        /**
         * A null theme is stored as null and skipped by onCreate, and null data is stored as an
         * empty bundle.
         */
        @JvmStatic
        fun createIntent(
            environment: Environment,
            context: Context,
            theme: Theme?,
            webCaseType: WebCaseType,
            data: Bundle?,
        ): Intent = Intent(context, WebViewActivity::class.java)
            .putExtra(KEY_ENVIRONMENT, environment.integer)
            .putExtra(KEY_THEME, theme)
            .putExtra(KEY_WEB_CASE_TYPE, webCaseType)
            .putExtra(KEY_WEB_CASE_DATA, data ?: Bundle())
    }
}
