/*
 * Answers the page's getSms command by suspending until a local broadcast reports a received code,
 * then reading that code from SmsRetrieverHelper. perform waits in awaitSmsCode, reports the SMS
 * as received, and turns a null or empty code into a failure. awaitSmsCode registers a receiver
 * before it starts listening, and that receiver removes itself on the first broadcast. If the
 * waiting command is cancelled, the cancellation handler removes the receiver instead.
 */
package com.yandex.passport.internal.sloth.command.performers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.internal.sloth.SlothEvent2
import com.yandex.passport.internal.sloth.SlothEventReporter
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StringResult
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result

/**
 * The page's getSms: starts the SMS Retriever and answers the code of the next SMS meant for this
 * application (the one [SmsRetrieverHelper] keeps when the SMS arrives); an SMS without a code
 * answers [CommandError.NoCodeInSms]. The command waits until the SMS comes or the page's session
 * is cancelled.
 */
internal class GetSmsPerformer(
    private val context: Context,
    private val smsRetrieverHelper: SmsRetrieverHelper,
    private val eventReporter: SlothEventReporter,
    @Suppress("UNUSED_PARAMETER") scopeFactory: ScopeFactory,
) : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        val code = awaitSmsCode()
        eventReporter.reportEvent(SlothEvent2.SmsReceivedEvent)
        // isNullOrEmpty treats a missing code and an empty one alike; both answer NoCodeInSms.
        return if (code.isNullOrEmpty()) {
            Result.Failure(CommandError.NoCodeInSms)
        } else {
            Result.Success(StringResult(code))
        }
    }

    private suspend fun awaitSmsCode(): String? = suspendCancellableCoroutine { continuation ->
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The receiver unregisters on its first broadcast, so each wait consumes at most
                // one code.
                broadcastManager.unregisterReceiver(this)
                // Once the waiting command has been cancelled, the code is no longer delivered.
                if (continuation.isActive) {
                    continuation.resume(smsRetrieverHelper.getCode())
                }
            }
        }
        // The receiver is registered before startListening, so a code that arrives right after
        // listening begins still finds it.
        broadcastManager.registerReceiver(receiver, IntentFilter(SmsRetrieverHelper.ACTION_SMS_CODE_RECEIVED))
        // Without this handler, a cancelled wait would leave the receiver registered until some
        // later broadcast arrived.
        continuation.invokeOnCancellation { broadcastManager.unregisterReceiver(receiver) }
        smsRetrieverHelper.startListening()
        eventReporter.reportSessionEnd()
    }
}
