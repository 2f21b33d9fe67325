/*
 * Bridge command for the empty method whose execute does nothing and sends nothing to the result
 * handler, so any call routed here gets no reply from it.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import org.json.JSONObject

internal class NoopCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
) : WebAmBridge(args, resultHandler) {
    override val method: BridgeMethod
        get() = BridgeMethod.EmptyBridgeMethod

    override fun execute() { /* No operation */ }
}
