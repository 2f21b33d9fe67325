package com.yandex.passport.internal.sloth.ui

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.yandex.passport.internal.sloth.SlothBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The sign-in page's JS bridge: the page sends its command requests (JSON with a requestId) through
 * window.nativeAMAndroid.send; each one runs through the session's bridge and its answer goes back to
 * the page through window.nativeAMResponse.receive(requestId, answer).
 */
@SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
internal class SlothJsApi {

    private var webView: WebView? = null

    /**
     * Joins [webView] to [bridge]; the commands run in [scope] (on the main thread), so they stop with
     * it.
     */
    fun bind(webView: WebView, bridge: SlothBridge, scope: CoroutineScope) {
        unbind()
        this.webView = webView
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(JsInterface(bridge, scope), JS_INTERFACE)
    }

    fun unbind() {
        webView?.removeJavascriptInterface(JS_INTERFACE)
        webView = null
    }

    private fun respond(requestId: String?, answer: String) {
        val requestIdString = JSONObject.quote(requestId.toString())
        val answerString = JSONObject.quote(answer)
        webView?.evaluateJavascript("window.nativeAMResponse.receive($requestIdString, $answerString)", null)
    }

    private inner class JsInterface(
        private val bridge: SlothBridge,
        private val scope: CoroutineScope,
    ) {
        // Called on a WebView thread; the command and the answer run on the main thread.
        @JavascriptInterface
        fun send(message: String?) {
            message ?: return
            val requestId = try {
                JSONObject(message).optString("requestId").takeIf { it.isNotEmpty() }
            } catch (e: JSONException) {
                null
            }
            scope.launch(Dispatchers.Main) {
                respond(requestId, bridge.runCommand(message))
            }
        }
    }

    private companion object {
        const val JS_INTERFACE = "nativeAMAndroid"
    }
}
