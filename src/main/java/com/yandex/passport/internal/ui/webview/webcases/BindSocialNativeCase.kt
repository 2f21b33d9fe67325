package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Binds a social network's profile (its own app gave a token) to the signed-in account: the
 * social broker's page takes the network's token on behalf of the account's master token;
 * reaching the return url ends the screen with RESULT_OK.
 */
internal class BindSocialNativeCase(
    private val environment: Environment,
    private val clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val configuration: SocialConfiguration =
        data.getParcelable(KEY_CONFIGURATION) ?: throw IllegalStateException("social configuration is missing")
    private val socialToken: String = data.getString(KEY_SOCIAL_TOKEN) ?: throw IllegalStateException("social token is missing")
    private val applicationId: String? = data.getString(KEY_APPLICATION_ID)
    private val masterToken: String = data.getString(KEY_MASTER_TOKEN) ?: throw IllegalStateException("master token is missing")

    override val returnUrl: Uri = clientChooser.getUrls(environment).returnUrl

    override val loginUrl: String
        get() = clientChooser.getUrls(environment).getSocialAuthUrl(
            configuration.getCode(), returnUrl, configuration.scope,
            configuration.extraQueryParams + (PARAM_BIND_TOKEN to masterToken),
            socialToken, applicationId,
        )

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    companion object {
        private const val KEY_CONFIGURATION = "social-configuration"
        private const val KEY_SOCIAL_TOKEN = "social-token"
        private const val KEY_APPLICATION_ID = "application-id"
        private const val KEY_MASTER_TOKEN = "master-token"
        private const val PARAM_BIND_TOKEN = "token"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, socialToken: String, applicationId: String?, authCallback: MasterToken): Bundle =
            Bundle().apply {
                putParcelable(KEY_CONFIGURATION, configuration)
                putString(KEY_SOCIAL_TOKEN, socialToken)
                putString(KEY_APPLICATION_ID, applicationId)
                putString(KEY_MASTER_TOKEN, authCallback.value)
            }
    }
}
