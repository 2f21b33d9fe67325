/*
 * Waits for an SMS code and hands it to the page. execute registers smsReceiver for the internal
 * SMS_CODE_RECEIVED broadcast and then starts the retriever helper. When the broadcast arrives,
 * the receiver unregisters itself, reports the trigger and fires getSmsEvent. It then reads the
 * code from the helper, sending it with onSmsCode, or NoCodeInSmsError when there is none. destroy
 * also unregisters the receiver.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeError.NoCodeInSmsError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.GetSmsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.onSmsCode
import org.json.JSONObject

internal class SmsRetrieverCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val localBroadcastManager: LocalBroadcastManager,
    private val smsRetrieverHelper: SmsRetrieverHelper,
    private val statefulReporter: DomikStatefulReporter,
    private val getSmsEvent: () -> Unit
) : WebAmBridge(args, resultHandler) {
    override val method = GetSmsMethod

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Internal broadcast about SMS received")
            }
            // Unregistering first means each registration handles at most one broadcast.
            localBroadcastManager.unregisterReceiver(this)

            statefulReporter.reportSmsRetrieverTriggered()
            getSmsEvent()

            // The code comes from the helper, not from the intent extras.
            val code = smsRetrieverHelper.getCode()
            if (code != null) {
                resultHandler.onSmsCode(code)
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.ERROR, null, "We received SMS meant for us, but there was no code in it")
                }
                resultHandler.onError(NoCodeInSmsError)
            }
        }
    }

    override fun execute() {
        // The receiver is registered before listening starts, so a broadcast sent soon after start
        // has a receiver in place.
        localBroadcastManager.registerReceiver(
            smsReceiver,
            IntentFilter("com.yandex.passport.internal.SMS_CODE_RECEIVED")
        )

        smsRetrieverHelper.startListening()
    }

    /**
     * Unregistering here covers the case where no broadcast ever arrived before the command was
     * destroyed.
     */
    override fun destroy() = super.destroy().also {
        localBroadcastManager.unregisterReceiver(smsReceiver)
    }
}
