package com.yandex.passport.internal.ui.domik.webam.webview

/**
 * The page's requests still waiting for an answer, by request id: an answer is sent only for a
 * request taken from here, so a late or repeated answer is dropped.
 */
internal class RequestTracker {

    private val pending = HashMap<String, WebAmBridge>()

    fun put(requestId: String, bridge: WebAmBridge) {
        pending[requestId] = bridge
    }

    /** The request's command, removed; null when the request was not waiting (answered or unknown). */
    fun take(requestId: String): WebAmBridge? = pending.remove(requestId)

    fun clear() = pending.clear()
}
