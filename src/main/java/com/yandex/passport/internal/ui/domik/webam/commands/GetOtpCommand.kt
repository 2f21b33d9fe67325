/*
 * Answers the bridge's OTP request by turning the call's JSON arguments into OTP credentials and
 * asking the optional resolver for a code. The work runs in a coroutine on the bridge's
 * lifecycleScope, so execute returns before any result is sent. The result handler gets either the
 * code under the key otp or an OtpObtainingError. The error's message tells apart a missing
 * resolver, a null code and a thrown error.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.limited.LimitedArguments
import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.internal.entities.OtpCredentials
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class GetOtpCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val otpProvider: LimitedTokenResolver?
) : WebAmBridge(args, resultHandler) {

    private val commandType = BridgeMethod.GetOtpMethod

    override fun execute() {
        lifecycleScope.launch {
            try {
                val provider = otpProvider
                if (provider == null) {
                    resultHandler.onError(
                        BridgeError.OtpObtainingError(
                            "OTP service is misconfigured"
                        )
                    )
                } else {
                    val otp = provider.resolve(parseOtpCredentials(args))
                    if (otp != null) {
                        resultHandler.onPairs(
                            "otp" to otp
                        )
                    } else {
                        resultHandler.onError(
                            BridgeError.OtpObtainingError(
                                "Cannot generate OTP from the data"
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                // Covers a missing or non-string uid, pin or secret, which getString rejects with
                // a JSONException, as well as failures inside the resolver.
                resultHandler.onError(
                    BridgeError.OtpObtainingError("Error getting OTP")
                )
            }
        }
    }

    private fun parseOtpCredentials(args: JSONObject): LimitedArguments {
        val uid = args.getString("uid")
        // An absent isTeam becomes false and an absent timestamp becomes 0; only uid, pin and
        // secret are required.
        val isTeam = args.optBoolean("isTeam", false)
        val pin = args.getString("pin")
        val secret = args.getString("secret")
        val timestamp = args.optLong("timestamp")
        return OtpCredentials(
            uid,
            isTeam,
            pin,
            secret,
            timestamp
        )
    }

    override val method: BridgeMethod
        get() = commandType

    companion object
}
