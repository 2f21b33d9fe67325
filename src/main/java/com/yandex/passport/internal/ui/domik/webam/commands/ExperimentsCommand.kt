/*
 * Returns the saved flag overrides to the page as a single JSON object.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.RequestSavedExperimentsMethod
import org.json.JSONObject

internal class ExperimentsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val savedExperimentsProvider: FlagOverridesProvider
) : WebAmBridge(args, resultHandler) {
    override val method = RequestSavedExperimentsMethod

    /**
     * Each override pair becomes a key/value in one object, since put returns that same object for
     * fold to reuse. A later pair with an existing key replaces the earlier value, and no
     * overrides yields an empty object.
     */
    override fun execute() =
        resultHandler.onResult(
            JSONObject().let { json ->
                savedExperimentsProvider.getFlagOverrides().fold(json) { curJson, nextResult ->
                    curJson.put(nextResult.first, nextResult.second)
                }
            }
        )
}
