/*
 * Reports the page's readiness to the readyEvent callback, then always answers the bridge with an
 * ok status.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.ReadyMethod
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class CheckStatusCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val readyEvent: (Boolean) -> Unit
) : WebAmBridge(args, resultHandler) {
    override val method = ReadyMethod

    override fun execute() {
        // The flag is true only when "status" equals "ok", so a missing, empty or different value
        // all give false.
        val status = JsonUtils.optNonEmptyString(args, "status") == "ok"
        readyEvent(status)
        resultHandler.setOkStatus()
    }
}
