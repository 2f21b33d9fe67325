/*
 * Raises a one-shot signal with no payload when the web page invokes this bridge command, then
 * reports OK to the page.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

internal class CompletionCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<Unit>,
) : WebAmBridge(args, resultHandler) {

    override val method = BridgeMethod.ShowDebugInfoMethod

    override fun execute() {
        // The signal is raised before the OK status is sent back to the page.
        signal.setValue(Unit)
        resultHandler.setOkStatus()
    }
}
