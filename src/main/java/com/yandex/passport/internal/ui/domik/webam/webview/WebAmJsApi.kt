/*
 * Bridges JavaScript messages from a web page to native commands and sends their answers back. The
 * page calls send on the object registered as nativeAMAndroid. The message is moved to the main
 * thread, parsed as JSON with requestId, message and optional data, and the method name picks a
 * command from commandFactory. Each started command is kept in requestTracker under its requestId,
 * and the first reply removes it before being evaluated as a call to
 * window.nativeAMResponse.receive. Clearing the tracker on destroy makes later replies get
 * dropped.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.yandex.passport.internal.analytics.AnalyticsEvent2
import com.yandex.passport.internal.util.postToMainThread
import app.log.LogLevel
import app.log.Logger2
import app.log.Logs
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("AddJavascriptInterface")
internal class WebAmJsApi(
    private val webViewController: WebAmWebViewController,
    private val commandFactory: CommandFactory,
    private val sendMetricaEvent: (AnalyticsEvent2) -> Unit,
) {
    interface CommandFactory {
        fun create(method: WebAmBridge.BridgeMethod, args: JSONObject, resultHandler: WebAmBridge.ResultHandler): WebAmBridge?
    }

    private val requestTracker = RequestTracker()

    @Keep
    inner class WebAmJsInterface {
        @JavascriptInterface
        fun send(message: String?) {
            // JavascriptInterface methods run on a WebView background thread, so parsing and all
            // WebView access are posted to the main thread.
            postToMainThread {
                if (message != null) {
                    processRequest(message)
                } else if (Logs.isEnabled()) {
                    Logs.log("JavascriptInterface: null received")
                }
            }
        }
    }

    init {
        webViewController.addJavascriptInterface(WebAmJsInterface(), "nativeAMAndroid")

        webViewController.doOnDestroy {
            requestTracker.clear()
        }
    }

    fun respond(methodName: String, requestId: String?, data: JSONObject) {
        sendMetricaEvent(AnalyticsEvent2.WebamMessageSent(methodName))
        // Both arguments become JavaScript string literals, so the page gets the payload as JSON
        // text. A null requestId turns into the quoted text null.
        val quoteString = JSONObject.quote(data.toString())
        val requestIdString = JSONObject.quote(requestId.toString())
        webViewController.evaluateJavascript("window.nativeAMResponse.receive($requestIdString, $quoteString)")
    }

    fun sendError(methodName: String, requestId: String?, error: WebAmBridge.BridgeError) {
        if (requestId != null) {
            // Removing the entry makes a later success for the same id get dropped by sendValue or
            // sendResult. The error itself is sent even when the id was never tracked.
            requestTracker.take(requestId)
        }
        val data = JSONObject()
        data.put("error", error.code)
        respond(methodName, requestId, data)
    }

    inner class ResponseHandler(
        val methodName: String,
        val requestId: String,
    ) : WebAmBridge.ResultHandler {
        override fun onString(value: String?) {
            postToMainThread {
                sendValue(methodName, requestId, value)
            }
        }
        override fun onError(error: WebAmBridge.BridgeError) {
            postToMainThread {
                sendError(methodName, requestId, error)
            }
        }
        override fun onPairs(pair: Pair<String, Any>, vararg pairs: Pair<String, Any>) {
            postToMainThread {
                // Pairs go through toMap, so with duplicate keys the last pair wins, e.g.
                // (a,1),(a,2) gives {a:2}.
                sendResult(methodName, requestId, JSONObject(mutableListOf(pair).apply { addAll(pairs) }.toMap()))
            }
        }

        override fun onResult(args: JSONObject) {
            postToMainThread {
                sendResult(methodName, requestId, JSONObject(args.toString())) // make a deep copy
            }
        }
    }

    fun sendValue(methodName: String, requestId: String, value: Any?) {
        // take both checks and removes, so at most one reply goes out per request; repeats and
        // replies after destroy return here.
        if (requestTracker.take(requestId) == null) {
            // The request is no longer alive
            return
        }

        val data = JSONObject()
        data.put("value", value)
        respond(methodName, requestId, data)
    }

    fun sendResult(methodName: String, requestId: String, data: JSONObject) {
        if (requestTracker.take(requestId) == null) {
            // The request is no longer alive
            return
        }
        respond(methodName, requestId, data)
    }

    fun processRequest(message: String) {
        if (webViewController.isDestroyed()) {
            return
        }
        // Declared outside the try so the catch blocks can address the error to the request once
        // requestId has been read; if it is missing, the error goes out with a null id.
        var requestIdRef: String? = null
        try {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "processRequest: $message")
            }
            val json = JSONObject(message)
            val requestId = json.getString("requestId")
            requestIdRef = requestId
            val methodName = json.getString("message")
            val data = json.optJSONObject("data") ?: JSONObject()
            sendMetricaEvent(AnalyticsEvent2.WebamMessageReceived(methodName))

            // An unknown name and a factory returning null both end as InvalidMessageError, and
            // the request is not tracked.
            val bridge: WebAmBridge? = WebAmBridge.BridgeMethod.findByName(methodName)?.let { method ->
                commandFactory.create(method, data, ResponseHandler(methodName, requestId))
            }
            if (bridge == null) {
                sendError(methodName, requestId, WebAmBridge.BridgeError.InvalidMessageError)
                if (Logs.isEnabled()) {
                    Logs.log("processRequest: invalid method: '$methodName', ignored")
                }
                return
            }
            // Tracked before execute so the handler's reply, posted to the main thread, finds an
            // entry to take.
            requestTracker.put(requestId, bridge)
            bridge.execute()
        } catch (e: JSONException) {
            if (Logs.isEnabled()) {
                Logs.log("processRequest: invalid format: '$message', ignored", e)
            }
            // Reached on malformed JSON or a missing requestId or message, e.g. {"requestId":"7"}
            // replies to 7 with BadTypesError under the method name N/A.
            sendError("N/A", requestIdRef, WebAmBridge.BridgeError.BadTypesError)
        } catch (e: Exception) {
            if (Logs.isEnabled()) {
                Logs.log("processRequest: unknown error for request: '$message', ignored", e)
            }
            // This also catches exceptions thrown by execute; the error reply removes the already
            // tracked entry.
            sendError("N/A", requestIdRef, WebAmBridge.BridgeError.UnknownError)
        }
    }

    companion object
}
