package com.yandex.passport.internal.ui.domik.webam.webview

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
