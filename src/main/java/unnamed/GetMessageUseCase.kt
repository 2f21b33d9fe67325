/*
 * Streams one chat message, found by its server ref, together with its chat. It first opens a chat
 * reader and, if the stored message exists, emits it once. It then follows the chat component flow
 * and, for each component, subscribes to the timeline for that message, emitting every update.
 * flatMapLatest cancels the previous timeline subscription whenever a new component arrives.
 * awaitClose closes the subscription when the collector stops.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetMessageUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers2,
) : UseCase<GetMessageUseCase.TargetMessageParams, GetMessageUseCase.TargetMessageResult>(
        dispatchers.io()
    ) {

    override fun run(params: TargetMessageParams): Flow<TargetMessageResult> = flow {
        // Emit the stored message first when the chat can be read right away
        val ref = chatScopeBridge.openChatReader(params.chatRequest)
        // If no reader opens or no stored message is found, nothing is emitted here and the flow
        // goes straight on to the live updates.
        if (ref != null) {
            val message = withContext(dispatchers.io()) {
                ref.messageReader.findMessage(params.serverMessageRef)
            }
            if (message != null) {
                emit(
                    TargetMessageResult(
                        chat = ref.persistentChat,
                        localMessage = message
                    )
                )
            }
        }
        val chatComponentFlow = chatScopeBridge.chatComponentFlow(params.chatRequest)
        // flowOn moves the component and timeline work onto the computation dispatcher, while the
        // stored lookup above runs on io.
        emitAll(
            chatComponentFlow
                .flatMapLatest { chatComponent ->
                    chatComponent.timelineController
                        .lastMessageFlow(params.serverMessageRef)
                        .map { message ->
                            TargetMessageResult(
                                chat = chatComponent.persistentChat,
                                localMessage = message
                            )
                        }
                }
                .flowOn(dispatchers.computation())
        )
    }

    private fun ChatTimelineController.lastMessageFlow(ref: ServerMessageRef): Flow<LocalMessage> {
        return callbackFlow {
            val subscription = subscribeServerMessage(
                object : ChatTimelineController.ChatInfoListener {
                    override fun onChatInfo(message: LocalMessage) {
                        // trySend does not suspend, so the callback returns at once, and a failed
                        // send is ignored.
                        trySend(message)
                    }
                },
                ref
            )

            awaitClose {
                // A null subscription leaves nothing to close.
                subscription?.close()
            }
        }
    }

    data class TargetMessageParams(
        val chatRequest: ChatRequest,
        val serverMessageRef: ServerMessageRef
    )

    data class TargetMessageResult(
        val chat: PersistentChat,
        val localMessage: LocalMessage
    )
}
