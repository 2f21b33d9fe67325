package com.yandex.passport.internal.ui.webview.webcases

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Sign-in with a social network in the web view: the social broker's page for the network; when
 * it reaches the return url the screen ends with the page's cookies (the sign-in's result).
 */
internal class SocialAuthCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : SocialBrokerCase(environment, clientChooser, data) {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val providerName: String? = data.getString(KEY_PROVIDER_NAME)

    override val loginUrl: String
        get() = brokerUrl()

    override fun getTitle(resources: Resources): String = providerName.orEmpty()

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) finishWithResult(activity, environment, currentUri)
    }

    companion object {
        private const val KEY_PROVIDER_NAME = "social-provider-name"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, providerName: String?): Bundle = Bundle().apply {
            putParcelable(KEY_CONFIGURATION, configuration)
            putString(KEY_PROVIDER_NAME, providerName)
        }
    }
}
