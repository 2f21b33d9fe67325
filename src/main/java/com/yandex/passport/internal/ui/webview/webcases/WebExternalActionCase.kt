package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * An action the backend asks the user to take on a web page (confirm, accept ...): the page at the url given; reaching the return url ends the screen with the page's cookies.
 */
internal open class WebExternalActionCase(
    private val environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
    urlKey: String = KEY_URL,
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val url: String = data.getString(urlKey) ?: throw IllegalStateException("url is missing")

    override val returnUrl: Uri = clientChooser.getUrls(environment).returnUrl

    override val loginUrl: String
        get() = url

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) finishWithResult(activity, environment, currentUri)
    }

    companion object {
        private const val KEY_URL = "external-action-url"

        @JvmStatic
        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }
    }
}
