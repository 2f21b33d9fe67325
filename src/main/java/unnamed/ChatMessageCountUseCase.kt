/*
 * Emits a chat's stored message count as a flow. For each chat context the bridge provides, it
 * subscribes to the timeline's chat-info callback. Each delivered message triggers a database
 * count query. A missing count is emitted as 0.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ChatMessageCountUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val appDatabase: com.yandex.messaging.internal.storage.a,
    dispatchers: Dispatchers2,
) : UseCase<ChatRequest, Long>(dispatchers.useCaseDispatcher) {
    override fun run(params: ChatRequest): Flow<Long> {
        // flatMapLatest cancels the previous context's inner flow when a new context arrives,
        // which closes that context's timeline subscription through awaitClose.
        return chatScopeBridge.chatComponentFlow(params).flatMapLatest { chatActionContext ->
            messagesCountFlow(chatActionContext)
        }
    }

    // Re-reads the message count every time a new message arrives in the timeline
    private fun messagesCountFlow(chatActionContext: ChatActionContext): Flow<Long> {
        return lastMessageFlow(chatActionContext.chatTimelineController).map {
            queryCount(chatActionContext.chat.internalId)
                .let {
                    // A null query result becomes 0, so the flow always emits a number.
                    return@let it ?: 0L
                }
        }
    }

    private fun queryCount(chatId: Long): Long? {
        return appDatabase.M().w(chatId)
    }

    private fun lastMessageFlow(activeController: ChatTimelineController): Flow<LocalMessage> {
        return callbackFlow<LocalMessage> {
            val subscription: Subscription? =
                activeController.subscribeChatInfo(object : ChatTimelineController.ChatInfoListener {
                    override fun onChatInfo(message: LocalMessage) {
                        // trySendBlocking blocks the callback's thread if the flow's buffer is
                        // full rather than dropping the message.
                        trySendBlocking(message)
                    }
                })
            // The flow stays open until the collector cancels; only then is the subscription
            // closed, and a null subscription leaves nothing to close.
            awaitClose {
                subscription?.close()
            }
        }
    }
}
