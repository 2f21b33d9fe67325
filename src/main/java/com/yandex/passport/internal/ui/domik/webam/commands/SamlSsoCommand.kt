/*
 * Starts SAML SSO login for a URL supplied by the page. execute reads a non-empty "samlSsoUrl"
 * through getSamlSsoUrl, and answers MissingArgumentError naming that key when it is absent.
 * Otherwise it parses the string into a Uri, asks the router to start SSO with the login button
 * hidden, and replies ok.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.SamlSsoAuthMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.MissingArgumentError
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class SamlSsoCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val router: DomikRouter2
) : WebAmBridge(args, resultHandler) {
    override val method = SamlSsoAuthMethod

    override fun execute() {
        val uri = getSamlSsoUrl(args)
        if (uri == null) {
            resultHandler.onError(MissingArgumentError("samlSsoUrl"))
        } else {
            router.startSamlSso(showLoginButton = false, uri = android.net.Uri.parse(uri))
            // The ok status is sent as soon as the flow is started, not when SSO finishes.
            resultHandler.setOkStatus()
        }
    }

    fun getSamlSsoUrl(authUrl: JSONObject): String? = JsonUtils.optNonEmptyString(authUrl, "samlSsoUrl")
}
