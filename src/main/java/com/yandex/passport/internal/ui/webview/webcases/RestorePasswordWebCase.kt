/*
 * Drives a password-restore flow in a web view. The start URL comes from the environment's URLs
 * plus an optional login read from the argument bundle, and the activity is finished with a result
 * once navigation reaches the environment's return URL. Build the bundle with createArguments,
 * because loginUrl reads the same private key.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

class RestorePasswordWebCase(
    private val environment: Environment,
    private val clientChooser: PassportEnvironmentClients,
    private val arguments: Bundle,
    private val packageName: String
) : WebCase() {

    constructor(params: WebCaseParams):
        this(params.environment, params.clientChooser, params.data, params.activity.packageName)

    override val returnUrl: Uri
        get() = clientChooser.getUrls(environment).returnUrl

    override val loginUrl: String
        get() = clientChooser.getUrls(environment).getLoginUrl(arguments.getString(KEY_LOGIN), returnUrl)

    override fun getTitle(resources: Resources): String {
        return resources.getString(R.string.passport_restore_password_title)
    }

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) {
            finishWithResult(activity, environment, currentUri)
        }
    }

    companion object {
        private const val KEY_LOGIN = "key-login"

        fun createArguments(login: String?): Bundle {
            return Bundle().apply { putString(KEY_LOGIN, login) }
        }
    }
}
