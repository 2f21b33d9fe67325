package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LastMessageUseCase(
    private val cacheStorage: CacheStorage,
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers2
) : UseCase<LastMessageUseCase.LastMessageParams, LastMessageUseCase.LastMessageResult>(dispatchers.main) {

    data class LastMessageParams(
        val chatRequest: ChatRequest,
        val doNotShowHidden: Boolean
    )

    data class LastMessageResult(
        val chat: PersistentChat,
        val localMessage: LocalMessage
    )

    override fun run(params: LastMessageParams): Flow<LastMessageResult> {
        // Hidden chats are skipped only when the caller asks for it
        return lastMessageFlow(params.chatRequest).filter { result ->
            !(params.doNotShowHidden && cacheStorage.isChatHidden(result.chat))
        }
    }

    private fun lastMessageFlow(chatRequest: ChatRequest): Flow<LastMessageResult> = flow {
        // A cached last message, when both the reader and the message exist, is emitted before any
        // live updates.
        val chatReader = chatScopeBridge.openChatReader(chatRequest)
        if (chatReader != null) {
            // Read on the background dispatcher, not the collector's.
            withContext(dispatchers.background) {
                chatReader.messageHolder.latestMessage
            }?.let { emit(LastMessageResult(chatReader.persistentChat, it)) }
        }
        // flatMapLatest cancels the previous timeline subscription when a new chat component
        // arrives. Everything upstream runs on the logic looper, where the chats' components live.
        emitAll(chatScopeBridge.chatComponentFlow(chatRequest)
            .flatMapLatest { component ->
                // A profile that runs no sync gives its chats no timeline: their last message stays the cached one.
                val timeline = component.timelineController() ?: return@flatMapLatest emptyFlow()
                observeLastMessage(timeline)
                    .map { LastMessageResult(component.persistentChat, it) } }
            .flowOn(dispatchers.logic))
    }

    private fun observeLastMessage(timelineController: ChatTimelineController): Flow<LocalMessage> =
        callbackFlow {
            val subscription = timelineController.subscribeChatInfo(object : ChatTimelineController.ChatInfoListener {
                override fun onChatInfo(message: LocalMessage) {
                    // trySend never suspends. The message is dropped if the channel is closed or
                    // full.
                    trySend(message)
                }
            })
            // Keeps the flow open until collection is cancelled, then releases the subscription.
            awaitClose { subscription?.close() }
        }
}
