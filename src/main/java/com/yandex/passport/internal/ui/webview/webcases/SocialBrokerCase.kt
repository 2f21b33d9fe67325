package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

/**
 * A page of the social broker in the web view, for the social configuration of the case's data
 * ([KEY_CONFIGURATION]); the client's return url of the environment ends it.
 */
internal abstract class SocialBrokerCase(
    protected val environment: Environment,
    private val clientChooser: PassportEnvironmentClients,
    data: Bundle,
    configurationName: String = "social",
) : WebCase() {

    protected val configuration: SocialConfiguration =
        data.getParcelable(KEY_CONFIGURATION) ?: throw IllegalStateException("$configurationName configuration is missing")

    override val returnUrl: Uri = clientChooser.getUrls(environment).returnUrl

    /**
     * The broker's page for the configuration with [extraQueryParams]; with a token that the
     * network's own app gave ([socialToken], [applicationId]) the broker takes that token.
     */
    protected fun brokerUrl(
        extraQueryParams: Map<String, String> = configuration.extraQueryParams,
        socialToken: String? = null,
        applicationId: String? = null,
    ): String = clientChooser.getUrls(environment).getSocialAuthUrl(
        configuration.getCode(), returnUrl, configuration.scope, extraQueryParams, socialToken, applicationId,
    )

    companion object {
        const val KEY_CONFIGURATION = "social-configuration"
    }
}
