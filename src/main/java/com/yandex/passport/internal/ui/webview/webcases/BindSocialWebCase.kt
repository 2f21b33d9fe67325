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
 * Binds a social network's profile to the signed-in account in the web view: the social broker's
 * page for the network, on behalf of the account's master token ([authCallback]); reaching the
 * return url ends the screen with RESULT_OK.
 */
internal open class BindSocialWebCase(
    environment: Environment,
    clientChooser: PassportEnvironmentClients,
    data: Bundle,
) : SocialBrokerCase(environment, clientChooser, data) {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val masterToken: String = data.getString(KEY_MASTER_TOKEN) ?: throw IllegalStateException("master token is missing")

    /** The broker's query with the account's master token to bind to. */
    protected val bindQueryParams: Map<String, String>
        get() = configuration.extraQueryParams + (PARAM_BIND_TOKEN to masterToken)

    override val loginUrl: String
        get() = brokerUrl(bindQueryParams)

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    companion object {
        const val KEY_MASTER_TOKEN = "master-token"
        private const val PARAM_BIND_TOKEN = "token"

        @JvmStatic
        fun createData(configuration: SocialConfiguration, authCallback: MasterToken): Bundle = Bundle().apply {
            putParcelable(KEY_CONFIGURATION, configuration)
            putString(KEY_MASTER_TOKEN, authCallback.value)
        }
    }
}
