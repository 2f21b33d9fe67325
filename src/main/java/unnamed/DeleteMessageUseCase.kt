/*
 * Deletes a server message on the IO dispatcher. run gets the editMessageCallFactory from the chat
 * component for chatRequest, then suspends in deleteMessage until the revoke callback reports the
 * outcome, and the Boolean result says whether the message was deleted.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class DeleteMessageUseCase internal constructor(
    private val chatScopeBridge: ChatScopeBridge,
    private val chatRequest: ChatRequest,
    dispatchers: Dispatchers2
) : UseCase<ServerMessageRef, Boolean>(dispatchers.io) {
    override suspend fun run(serverMessageRef: ServerMessageRef): Boolean {
        // The component is fetched on every call, so each deletion uses the component currently
        // bound to this chatRequest.
        val editMessageCallFactory = chatScopeBridge.awaitChatComponent(chatRequest).editMessageCallFactory
        return editMessageCallFactory.deleteMessage(serverMessageRef)
    }

    /**
     * Turns the callback into a suspension. onDeleted resumes with true and onFailed resumes with
     * false.
     */
    private suspend fun MessageSender.deleteMessage(serverMessageRef: ServerMessageRef): Boolean {
        return withContext(coroutineContext) {
            suspendCancellableCoroutine { cancellableContinuation ->
                val disposable = sendPlainMessage(
                    serverMessageRef,
                    object : RevokeCallback {
                        override fun onDeleted() {
                            cancellableContinuation.resume(true)
                        }

                        override fun onFailed() {
                            cancellableContinuation.resume(false)
                        }
                    }
                ) ?: run {
                    // Nothing to wait for: treat the message as deleted right away.
                    cancellableContinuation.resume(true)
                    null
                }

                val subscription = disposable?.toSubscription()

                // On cancellation, the subscription is closed in a NonCancellable launch, so the
                // close still runs while the surrounding coroutine is being cancelled.
                cancellableContinuation.invokeOnCancellation {
                    launch(bm8.b + NonCancellable) {
                        subscription?.close()
                    }
                }
            }
        }
    }
}
