package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Finishes a native social sign-in (the network's own app gave a token) in the web view: the
 * social broker's page takes the token; its return url carries the signed-in account's master
 * token ("token"), which the screen hands back ([extractMasterToken]).
 */
internal class NativeSocialAuthCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : SocialBrokerCase(environment, clientChooser, data) {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val socialToken: String = data.getString(KEY_SOCIAL_TOKEN) ?: throw IllegalStateException("social token is missing")
    private val applicationId: String? = data.getString(KEY_APPLICATION_ID)

    override val loginUrl: String
        get() = brokerUrl(socialToken = socialToken, applicationId = applicationId)

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (!isReturnUrl(currentUri, returnUrl)) return
        val masterToken = currentUri.getQueryParameter(PARAM_TOKEN)
        if (masterToken != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_MASTER_TOKEN, masterToken))
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }

    companion object {
        private const val KEY_SOCIAL_TOKEN = "social-token"
        private const val KEY_APPLICATION_ID = "application-id"
        private const val KEY_MASTER_TOKEN = "master-token"
        private const val PARAM_TOKEN = "token"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, socialToken: String, applicationId: String?): Bundle =
            Bundle().apply {
                putParcelable(KEY_CONFIGURATION, configuration)
                putString(KEY_SOCIAL_TOKEN, socialToken)
                putString(KEY_APPLICATION_ID, applicationId)
            }

        /** The master token of a successful sign-in ([Activity.RESULT_OK]'s data). */
        @JvmStatic
        fun extractMasterToken(data: Intent): String? = data.getStringExtra(KEY_MASTER_TOKEN)
    }
}
