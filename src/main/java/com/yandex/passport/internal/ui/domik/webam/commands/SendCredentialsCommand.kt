/*
 * Answers the magic-link parameter request with the client id and secret for the auth track's
 * environment, plus the device id.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.RequestMagicLinkParamsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.NoSecretsError
import com.yandex.passport.internal.ui.domik.webam.webview.onSuccess
import org.json.JSONObject

internal class SendCredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val properties: PassportProperties,
    private val authTrack: BaseTrack,
    private val analyticsHelper: AnalyticsHelper
) : WebAmBridge(args, resultHandler) {
    override val method = RequestMagicLinkParamsMethod

    override fun execute() {
        val clientCredentials = properties.getCredentials(authTrack.environment)
        if (clientCredentials == null) {
            resultHandler.onError(NoSecretsError)
        } else {
            resultHandler.onSuccess(
                "clientId" to clientCredentials.clientId,
                "clientSecret" to clientCredentials.clientSecret,
                "deviceId" to analyticsHelper.getDeviceId()?.let { DeviceId(it).value }
            )
        }
    }
}
