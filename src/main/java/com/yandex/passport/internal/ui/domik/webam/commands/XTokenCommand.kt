/*
 * Tells the page which client id belongs to x-tokens for a given login. execute resolves an
 * Environment from the optional "login" argument alone and takes the clientId from
 * MasterCredentialsProvider for that environment. It replies with the clientId under
 * "x_token_client_id".
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.GetXTokenClientIdMethod
import org.json.JSONObject
import unnamed.MasterCredentialsProvider

internal class XTokenCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val properties: PassportProperties?
) : WebAmBridge(args, resultHandler) {
    override val method = GetXTokenClientIdMethod

    override fun execute() {
        // With null properties execute returns before sending any reply.
        if (properties == null) return

        val login = JsonUtils.optNonEmptyString(args, "login")
        // The account type and the other argument are null, so the environment depends only on the
        // login, which is itself null when absent or empty.
        val environment = Environment.from(LegacyAccountType.from(null), null, login)
        val xToken = MasterCredentialsProvider(properties).get(environment).clientId

        val json = JSONObject()
        json.put("x_token_client_id", xToken)
        resultHandler.onResult(json)
    }
}
