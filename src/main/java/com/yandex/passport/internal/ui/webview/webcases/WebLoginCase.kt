/*
 * Runs web login by serving the environment's login URL and watching navigation. It closes the
 * activity on the cancel URL and finishes with a result on the return URL.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.util.CookieUtils

internal class WebLoginCase(
    private val environment: Environment,
    private val clientChooser: PassportEnvironmentClients
) : WebCase() {

    override val returnUrl: Uri = clientChooser.getUrls(environment).returnUrl
    /**
     * For example, a returnUrl of …/done gives a backPath of …/done/cancel.
     */
    private val backPath: Uri = returnUrl.buildUpon().appendPath("cancel").build()

    constructor(params: WebCaseParams) : this(
            params.environment,
            params.clientChooser
    )

    /**
     * Recomputed on every read, and each read also sets the mda=0 cookie for the URL it produces.
     */
    override val loginUrl: String get() {
        val client = clientChooser.getUrls(environment)

        val returnUrl = returnUrl.toString()
        val backPath = backPath.toString()

        return client.getWebLoginUrl(returnUrl, backPath)
            .also { CookieUtils.setCookie(it, "mda=0") }
    }

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        // The cancel URL is the return URL with an extra segment, so it is tested first. Any other
        // URL leaves the page running.
        if (isReturnUrl(currentUri, backPath)) {
            activity.finish()
        } else if (isReturnUrl(currentUri, returnUrl)) {
            finishWithResult(activity, environment, currentUri)
        }
    }
}
