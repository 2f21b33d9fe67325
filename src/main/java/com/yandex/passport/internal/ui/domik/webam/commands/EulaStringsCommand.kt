package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport.EulaUrlType
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.GetCustomEulaStringsMethod
import org.json.JSONObject

/**
 * The web sign-in page asks for the app's own legal texts and links ("keys": the names it wants;
 * none: all). Known names with a value are answered (non-breaking spaces as plain spaces), with
 * "appType" ("taxi" for the legacy agreement, else "default") always present; the same answer as
 * the sign-in page's command of the newer web screens (sloth's WebAmEulaCommandPerformer).
 */
internal class EulaStringsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val webAmEulaSupport: WebAmEulaSupport,
) : WebAmBridge(args, resultHandler) {

    override val method = GetCustomEulaStringsMethod

    override fun execute() {
        val requested = args.optJSONArray("keys")
        val keys: Set<String> = if (requested != null) {
            (0 until requested.length()).map { requested.getString(it) }.toSet().intersect(EulaUrlType.valueNames)
        } else {
            EulaUrlType.valueNames
        }
        val json = JSONObject()
        for (key in keys) {
            val type = EulaUrlType.fromValue(key) ?: continue
            val value = webAmEulaSupport.getText(type)?.replace("\u00A0", " ")?.replace("&#160;", " ") ?: continue
            json.put(key, value)
        }
        json.put("appType", if (webAmEulaSupport.isLegacy) "taxi" else "default")
        resultHandler.onResult(json)
    }
}
