/*
 * Answers the bridge's begin-change-password method by running the supplied callback and then
 * reporting OK.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class PasswordChangeCommand(
    private val passwordChangeOperation: () -> Unit,
    args: JSONObject,
    resultHandler: ResultHandler,
) : WebAmBridge(args, resultHandler) {
    override fun execute() {
        passwordChangeOperation.invoke()
        // Reached only when the callback returns normally; an exception from it propagates and
        // leaves the caller without a status.
        resultHandler.setOkStatus()
    }

    override val method: BridgeMethod
        get() = BridgeMethod.BeginChangePasswordFlowMethod
}
