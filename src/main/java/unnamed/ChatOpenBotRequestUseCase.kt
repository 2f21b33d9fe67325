/*
 * Sends a "chat_open" custom payload through the chat component's request sender and suspends
 * until the sender's callback fires, with the use case running on the io dispatcher. run waits for
 * the chat component and returns early when its config is disabled. Otherwise it builds the
 * payload from the launch params and support info, then suspends until resumed. If the coroutine
 * is cancelled while waiting, the send subscription is closed.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.message.CustomPayload
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ChatOpenBotRequestUseCase(
    dispatchers: Dispatchers2,
    private val chatOpenArguments: ChatOpenParams,
    private val chatScopeBridge: ChatScopeBridge,
    private val supportInfo: SupportInfo,
    private val moshi: Moshi
) : CoroutineUseCase<Unit, Unit>(dispatchers.io()) {

    override suspend fun run(input: Unit) {
        val bazaModule = chatScopeBridge.awaitChatComponent(chatOpenArguments.chatRequest())
        if (!bazaModule.config().enabled) return
        // withContext supplies a CoroutineScope receiver, which the cancellation handler below
        // uses to launch the close call.
        withContext(coroutineContext) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val subscription = bazaModule.requestSender().send(
                    /* payload  = */ buildPayload(),
                    /* callback = */ ResumeRunnable(continuation),
                )?.disposableSubscription()
                // The handler runs only if the coroutine is cancelled before the callback resumes
                // it. Unconfined with UNDISPATCHED runs close() at once on the cancelling thread
                // instead of queuing it.
                continuation.invokeOnCancellation {
                    // Closing happens in a coroutine of the surrounding scope.
                    this@withContext.launch(context = Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                        subscription?.close()
                    }
                }
            }
        }
    }

    private fun buildPayload(): CustomPayload {
        val metaAdapter = moshi.adapter(ChatOpenMeta::class.java)
        return CustomPayload().apply {
            event = "chat_open"
            // meta stays null when payloadJson() returns null; otherwise Moshi parses the JSON,
            // and malformed input throws out of buildPayload.
            meta = chatOpenArguments.payloadJson()?.let(metaAdapter::fromJson)
            val clientName = supportInfo.clientName()
            val clientVersion = supportInfo.clientVersion()
            val osVersion = supportInfo.osVersion()
            val osName = supportInfo.osName()
            // The Client constructor takes osName before osVersion, which is not the order the
            // locals are read above.
            client = CustomPayload.Client(clientName, clientVersion, osName, osVersion)
        }
    }

    private class ResumeRunnable(
        private val continuation: CancellableContinuation<Unit>,
    ) : Runnable {

        /**
         * The send callback resumes the suspended run; a CancellableContinuation accepts only one
         * resume.
         */
        override fun run() { continuation.resume(Unit) }
    }
}
