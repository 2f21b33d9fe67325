package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

/**
 * Binds a social network's profile (its own app gave a token) to the signed-in account: the
 * social broker's page takes the network's token on behalf of the account's master token;
 * reaching the return url ends the screen with RESULT_OK.
 */
internal class BindSocialNativeCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : BindSocialWebCase(environment, clientChooser, data) {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val socialToken: String = data.getString(KEY_SOCIAL_TOKEN) ?: throw IllegalStateException("social token is missing")
    private val applicationId: String? = data.getString(KEY_APPLICATION_ID)

    override val loginUrl: String
        get() = brokerUrl(bindQueryParams, socialToken, applicationId)

    companion object {
        private const val KEY_SOCIAL_TOKEN = "social-token"
        private const val KEY_APPLICATION_ID = "application-id"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, socialToken: String, applicationId: String?, authCallback: MasterToken): Bundle =
            BindSocialWebCase.createData(configuration, authCallback).apply {
                putString(KEY_SOCIAL_TOKEN, socialToken)
                putString(KEY_APPLICATION_ID, applicationId)
            }
    }
}
