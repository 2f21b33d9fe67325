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
import kotlinx.coroutines.withContext
import result.Result

/**
 * The page waits for the sign-in SMS: the SMS Retriever listens for the next SMS meant for this
 * application, and the code in it is the answer ({"value": code}); an SMS without a code fails with
 * NoCodeInSms.
 */
internal class GetSmsPerformer(
    private val context: Context,
    private val smsRetrieverHelper: SmsRetrieverHelper,
    private val reporter: SlothEventReporter,
    private val scopeFactory: ScopeFactory,
) : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // The receiver is registered and the retriever started on the main thread.
        withContext(scopeFactory.createScope(immediate = true).coroutineContext) { awaitSms() }
        reporter.reportSessionEnd()
        reporter.reportEvent(SlothEvent2.SmsReceivedEvent)
        val code = smsRetrieverHelper.getCode() ?: return Result.Failure(CommandError.NoCodeInSms)
        return Result.Success(StringResult(code))
    }

    private suspend fun awaitSms() = suspendCancellableCoroutine { continuation ->
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // One SMS per command: the receiver goes before the code is read.
                localBroadcastManager.unregisterReceiver(this)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        // Registered before listening starts, so an SMS that comes at once is not missed.
        localBroadcastManager.registerReceiver(receiver, IntentFilter(SmsRetrieverHelper.ACTION_SMS_CODE_RECEIVED))
        continuation.invokeOnCancellation { localBroadcastManager.unregisterReceiver(receiver) }
        smsRetrieverHelper.startListening()
    }
}
