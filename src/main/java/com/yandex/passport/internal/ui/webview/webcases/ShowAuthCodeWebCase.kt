/*
 * Opens a web view at a URL read from the argument bundle, falling back to a fixed address when
 * none was bundled. It ignores navigation and intercepts no URL. Reading returnUrl throws
 * IllegalStateException, so it must never be requested for this case.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import app.log.Logs
import com.yandex.passport.internal.ui.webview.WebViewActivity

class ShowAuthCodeWebCase(data: Bundle) : WebCase() {

    constructor(params: WebCaseParams): this(params.data)

    private var url: String

    init {
        var webViewUrl = data.getString(KEY_WEB_VIEW_URL)
        if (webViewUrl == null) {
            if (Logs.isEnabled()) {
                Logs.log("Missing webview url. Did you miss to bundle it?")
            }
            // The fallback applies only when the key is absent or mapped to null; any other string
            // is loaded exactly as given.
            webViewUrl = "https://yandex.ru/"
        }

        url = webViewUrl
    }

    override val returnUrl: Uri
        get() = error("returnUrl is not applicable for ShowAuthCodeWebCase")

    override val loginUrl: String
        get() = url

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        // do nothing
    }

    override fun shouldInterceptUrl(activity: WebViewActivity, currentUri: Uri): Boolean {
        return false
    }

    companion object {
        private const val KEY_WEB_VIEW_URL = "web-view-url"
    }
}
