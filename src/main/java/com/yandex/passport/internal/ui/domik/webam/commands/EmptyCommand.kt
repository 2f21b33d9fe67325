/*
 * Handles the primary-action-triggered method by doing nothing: execute is a no-op, so this
 * command itself never sends a result.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.PrimaryActionTriggeredMethod
import org.json.JSONObject

/**
 * Command that can be used for commands without any actions
 */
internal class EmptyCommand(
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmBridge(args, resultHandler) {
    override val method = PrimaryActionTriggeredMethod

    override fun execute() = Unit
}
