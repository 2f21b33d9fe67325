package com.yandex.passport.internal.ui.domik.webam.webview

import org.json.JSONObject

/**
 * Reports the result as the single pair status=cancel.
 */
internal fun WebAmBridge.ResultHandler.setCancelStatus() {
    onPairs("status" to "cancel")
}

/**
 * Reports the result as the single pair status=ok.
 */
internal fun WebAmBridge.ResultHandler.setOkStatus() {
    onPairs("status" to "ok")
}

/**
 * Reports the given pairs as one JSON object; a null value is sent as JSON null.
 */
internal fun WebAmBridge.ResultHandler.onSuccess(vararg pairs: Pair<String, Any?>) {
    onResult(JSONObject(pairs.toMap()))
}

/**
 * Reports the code taken from the SMS as the plain value of the answer.
 */
internal fun WebAmBridge.ResultHandler.onSmsCode(code: String) {
    onString(code)
}
