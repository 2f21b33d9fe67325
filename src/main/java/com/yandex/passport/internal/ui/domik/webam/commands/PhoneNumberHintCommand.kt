/*
 * Requests a phone number hint for the page. execute fails at once with PhoneHintNotAvailableError
 * when DeviceIds.isAvailable returns false. Otherwise it subscribes to phoneNumberHintEvent and
 * then runs the execute callback, and the reply comes from the observer when a number is posted.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.common.util.DeviceIds
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.RequestPhoneNumberHintMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.PhoneHintNotAvailableError
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.ui.util.ValueObserver
import org.json.JSONObject

internal class PhoneNumberHintCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context,
    private val execute: () -> Unit,
    private val phoneNumberHintEvent: SingleLiveEvent<String>
) : WebAmBridge(args, resultHandler) {
    override val method = RequestPhoneNumberHintMethod

    override fun execute() {
        if (!DeviceIds.isAvailable(context)) {
            resultHandler.onError(PhoneHintNotAvailableError)
            return
        }

        // The observer is attached before the callback runs, so a hint posted in response finds it
        // already registered.
        phoneNumberHintEvent.observe(
            this,
            ValueObserver<String> { phone ->
                if (phone.isEmpty()) {
                    resultHandler.onResult(JSONObject())
                } else {
                    resultHandler.onPairs("phoneNumber" to phone)
                }
            }
        )

        // Explicit invoke calls the constructor lambda, which shares its name with this method.
        execute.invoke()
    }
}
