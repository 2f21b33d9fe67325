/*
 * Starts native social sign-in when the web page asks for it. The provider code from the arguments
 * is mapped to a social configuration, the attempt is recorded for analytics, and the router opens
 * the social flow on the back stack. A missing or unknown provider gets UnsupportedProviderError,
 * and nothing else happens.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AuthEventType
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class SocialLoginCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val statefulReporter: DomikStatefulReporter,
    private val router: DomikRouter2,
) : WebAmBridge(args, resultHandler) {

    override val method = BridgeMethod.SocialAuthMethod

    override fun execute() {
        val providerCode = JsonUtils.optNonEmptyString(args, "provider")
        // A null at the code step or the map lookup leaves the configuration null. For example,
        // "vk" goes through SOCIAL_VKONTAKTE to forId, while "xx" has no entry and ends up null.
        val socialConfiguration = providerCode?.let { socialProviders[it] }?.let { SocialConfiguration.forId(it) }
        if (socialConfiguration != null) {
            // Analytics are recorded before the router starts the flow.
            statefulReporter.reportSocialAuth(socialConfiguration)
            statefulReporter.setAuthEventType(AuthEventType.social)
            router.startSocialAuth(
                addToBackStack = true,
                socialConfiguration = socialConfiguration,
                useNative = true,
                null
            )
            // OK is sent only after navigation has been requested.
            resultHandler.setOkStatus()
        } else {
            resultHandler.onError(BridgeError.UnsupportedProviderError)
        }
    }

    private companion object {
        /**
         * Keys are the provider codes the page may send, and any other code is rejected.
         */
        val socialProviders = mapOf(
            "mr" to PassportAccountUid.SOCIAL_MAILRU,
            "ok" to PassportAccountUid.SOCIAL_ODNOKLASSNIKI,
            "vk" to PassportAccountUid.SOCIAL_VKONTAKTE,
            "gg" to PassportAccountUid.SOCIAL_GOOGLE,
            "tw" to PassportAccountUid.SOCIAL_TWITTER,
            "fb" to PassportAccountUid.SOCIAL_FACEBOOK,
        )
    }
}
