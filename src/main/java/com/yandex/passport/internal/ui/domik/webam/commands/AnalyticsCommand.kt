/*
 * Forwards a metrics request from the web page to the app analytics tracker. execute reads a
 * non-empty "identifier" and a "parameters" object from args. If either is missing it answers
 * BadTypesError. Otherwise it flattens the parameters into string pairs, adds conditions_met=true,
 * and tracks an event named by the identifier, and execute sends no reply of its own on that path.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.annotation.VisibleForTesting
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.SendMetricsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.BadTypesError
import org.json.JSONObject

internal class AnalyticsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val appAnalyticsTracker: AnalyticsTracker
) : WebAmBridge(args, resultHandler) {
    override val method = SendMetricsMethod

    override fun execute() {
        val event = JsonUtils.optNonEmptyString(args, "identifier")
        val params = args.optJSONObject("parameters")
        if (event == null || params == null) {
            resultHandler.onError(BadTypesError)
            return
        }

        // The pair is added with +, where the right-hand side wins, so a page parameter named
        // conditions_met is replaced by "true".
        val map = toStringMap(params) + ("conditions_met" to "true")
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Event(event), map)
    }

    @VisibleForTesting
    fun toStringMap(json: JSONObject): Map<String, String> = json
        .keys()
        .asSequence()
        .fold(mutableMapOf()) { curMap, key ->
            curMap.also {
                // Keys for which optNonEmptyString returns null are dropped instead of being
                // stored, so the map holds only string values that passed that check.
                JsonUtils.optNonEmptyString(json, key)?.let { value -> curMap[key] = value }
            }
        }
}
