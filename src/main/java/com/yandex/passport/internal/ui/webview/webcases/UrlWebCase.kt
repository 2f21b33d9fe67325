/*
 * Opens a URL passed in through a Bundle and finishes the activity with RESULT_OK once navigation
 * reaches the environment's return URL. createArgs builds the Bundle that the constructor reads.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal class UrlWebCase(environment: Environment, clientChooser: PassportEnvironmentClients, data: Bundle) :
    WebCase() {

    /**
     * Construction throws IllegalStateException if the Bundle lacks KEY_URL, so callers should
     * build it with createArgs.
     */
    private val url: String = data.getString(KEY_URL) ?: throw IllegalStateException("url is missing")
    private val uri: Uri = clientChooser.getUrls(environment).returnUrl

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    override fun getTitle(resources: Resources): String = ""

    override val loginUrl: String get() = url

    override val returnUrl: Uri get() = uri

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        // Every other URL change is ignored, and the activity stays open.
        if (isReturnUrl(currentUri, returnUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    companion object {

        fun createArgs(url: String): Bundle {
            return Bundle().apply { putString(KEY_URL, url) }
        }

        const val KEY_URL: String = "url"
    }
}
