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
    private val environment: Environment,
    private val clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val configuration: SocialConfiguration =
        data.getParcelable(KEY_CONFIGURATION) ?: throw IllegalStateException("social configuration is missing")
    private val providerName: String? = data.getString(KEY_PROVIDER_NAME)

    override val returnUrl: Uri = clientChooser.getUrls(environment).returnUrl

    override val loginUrl: String
        get() = clientChooser.getUrls(environment).getSocialAuthUrl(
            configuration.getCode(), returnUrl, configuration.scope, configuration.extraQueryParams,
        )

    override fun getTitle(resources: Resources): String = providerName.orEmpty()

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) finishWithResult(activity, environment, currentUri)
    }

    companion object {
        private const val KEY_CONFIGURATION = "social-configuration"
        private const val KEY_PROVIDER_NAME = "social-provider-name"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, providerName: String?): Bundle = Bundle().apply {
            putParcelable(KEY_CONFIGURATION, configuration)
            putString(KEY_PROVIDER_NAME, providerName)
        }
    }
}
