package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * A mail box's sign-in by OAuth in the web view (Gmail, Outlook ...): the social broker's page for
 * the mail provider with the mail scope; the return url carries the broker's task_id, which the
 * screen's result (the page's url and cookies) hands back.
 */
internal class MailOauthCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : SocialBrokerCase(environment, clientChooser, data, "mail") {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    override val loginUrl: String
        get() = brokerUrl()

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) finishWithResult(activity, environment, currentUri)
    }

    companion object {
        @JvmStatic
        fun createArguments(configuration: SocialConfiguration): Bundle =
            Bundle().apply { putParcelable(KEY_CONFIGURATION, configuration) }
    }
}
