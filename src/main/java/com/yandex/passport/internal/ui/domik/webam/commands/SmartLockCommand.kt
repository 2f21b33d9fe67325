/*
 * Saves login credentials sent by the page. execute requires non-empty login and password and
 * answers BadTypesError otherwise, while avatarUrl may be missing. The saver receives the values
 * and this command, then reports through a callback whose nullable Boolean picks the reply: true
 * gives ok, false gives SaveError, and null gives cancel.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.SaveLoginCredentialsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.BadTypesError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.SaveError
import com.yandex.passport.internal.ui.domik.webam.webview.setCancelStatus
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class SmartLockCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val smartLockSaver: ActionHandler
) : WebAmBridge(args, resultHandler) {
    override val method = SaveLoginCredentialsMethod

    override fun execute() {
        val login = JsonUtils.optNonEmptyString(args, "login")
        val password = JsonUtils.optNonEmptyString(args, "password")
        val avatarUrl = JsonUtils.optNonEmptyString(args, "avatarUrl")
        when {
            // isNullOrEmpty also smart-casts login and password to non-null for the else branch.
            login.isNullOrEmpty() || password.isNullOrEmpty() ->
                resultHandler.onError(BadTypesError)
            else ->
                smartLockSaver.handleAction(login, password, avatarUrl, this) {
                    when (it) {
                        true -> resultHandler.setOkStatus()
                        false -> resultHandler.onError(SaveError)
                        null -> resultHandler.setCancelStatus()
                    }
                }
        }
    }
}
