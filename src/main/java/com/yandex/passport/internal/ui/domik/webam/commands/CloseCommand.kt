/*
 * Answers the bridge's close method by running the supplied close callback and then reporting OK.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class CloseCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val closeOperation: () -> Unit,
) : WebAmBridge(args, resultHandler) {
    override fun execute() {
        closeOperation.invoke()
        // Set only after the callback returns; if closeOperation throws, no status is reported.
        resultHandler.setOkStatus()
    }

    override val method: BridgeMethod
        get() = BridgeMethod.CloseMethod
}
