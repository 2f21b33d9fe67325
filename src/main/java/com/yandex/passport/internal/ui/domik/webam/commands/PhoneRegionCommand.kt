/*
 * Replies to the phone region code request with two string pairs derived from the device's current
 * mobile country code.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.util.PhoneCodeUtils
import org.json.JSONObject

internal class PhoneRegionCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmBridge(args, resultHandler) {

    private val commandType = BridgeMethod.GetPhoneRegionCodeMethod

    override fun execute() {
        val phoneCode = PhoneCodeUtils.getPhoneCodeForCurrentMcc(context)
        // Both keys are always sent: a missing phone code becomes an empty string, and mcc is the
        // configuration's number as text, which Android reports as 0 when undefined.
        resultHandler.onPairs("phoneRegionCode" to (phoneCode ?: ""),
            "mcc" to context.resources.configuration.mcc.toString()
        )
    }

    override val method: BridgeMethod
        get() = commandType
}
