/*
 * Takes a phone number sent by the web page and passes it to observers through a one-shot signal,
 * replying OK on success.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

internal class PhoneNumberCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<String>,
) : WebAmBridge(args, resultHandler) {

    override val method = BridgeMethod.StorePhoneNumberMethod

    override fun execute() {
        // When the helper returns null, the page receives BadTypesError and the signal is not
        // fired, so observers only ever see a number that was actually read.
        val phoneNumber = JsonUtils.optNonEmptyString(args, "phoneNumber")
        if (phoneNumber != null) {
            signal.setValue(phoneNumber)
            resultHandler.setOkStatus()
        } else {
            resultHandler.onError(BridgeError.BadTypesError)
        }
    }
}
