/*
 * Fetches one chat message from the server by its reference and records it locally. load holds a
 * sync subscription and sends a history request for a single message within a timeout. It stores
 * the chat metadata from the response, creates the chat if it is not known, and hands the message
 * to ServerMessageHandler. loadAsyncIfAbsent skips the request when the cache already holds the
 * message and otherwise runs load in GlobalScope. It calls the completion block in both cases. All
 * chat writes go through CacheStorage transactions.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.message.ServerMessage
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ServerMessageLoader(
    private val syncController: SyncController,
    private val serverMessageHandler: ServerMessageHandler,
    private val cacheStorage: CacheStorage,
    private val dispatcher: CoroutineDispatcher,
    private val chatScopeHolder: ChatRepository,
    private val messageBuilder: MessageBuilder
) {
    suspend fun load(
        serverMessageRef: ServerMessageRef,
        syncSource: SyncSource,
        threadParentId: String?,
        timeout: Long
    ): ServerMessage? = withContext(dispatcher) {
        // The subscription stays open only for this fetch, and use closes it even on timeout or
        // exception.
        syncController.subscribe(initializeIfNeeded = false, awaitInitialized = false, source = syncSource)
            .use {
                // Yields null if the timeout in milliseconds expires, so the request and every
                // save step must finish within it.
                withTimeoutOrNull(timeout) {
                    val chatId = serverMessageRef.requiredChatId
                    val message = executeRequest(serverMessageRef)
                    if (message != null) {
                        saveChatIfAbsent(chatId, message, threadParentId)
                        serverMessageHandler.handleMessage(message, false)
                    }
                    message
                }
            }
    }

    fun loadAsyncIfAbsent(
        serverMessageRef: ServerMessageRef,
        syncSource: SyncSource,
        threadParentId: String? = null,
        timeout: Long = 10000,
        completionBlock: (() -> Unit)? = null
    ): Job? {
        // On a cache hit no Job is returned, and the completion block runs synchronously on the
        // caller's thread.
        if (cacheStorage.containsMessage(serverMessageRef)) {
            completionBlock?.invoke()
            return null
        }

        return GlobalScope.launch {
            load(serverMessageRef, syncSource, threadParentId, timeout)
            // Runs after load whatever it returned, including null on timeout. An exception thrown
            // from load would skip it.
            completionBlock?.invoke()
        }
    }

    suspend fun executeRequest(serverMessageRef: ServerMessageRef): ServerMessage? {
        // A limit of 1, with the minimum timestamp set to the reference's timestamp, asks for a
        // single message bounded by that time.
        val historyRequest = HistoryRequest().apply {
            chatId = serverMessageRef.requiredChatId
            minTimestamp = serverMessageRef.timestamp
            limit = 1
        }

        val historyResponse = execute(
            baseRequest = historyRequest,
            transport = syncController.requestDispatcher,
            dispatcher = dispatcher
        ) as HistoryResponse

        // Only the first chat and its first message are used. If either is missing the result is
        // null, and with no chat nothing is stored.
        return historyResponse.chats?.firstOrNull()?.let { chatHistoryResponse ->
            storeChatInfo(chatHistoryResponse)
            chatHistoryResponse.messages?.firstOrNull()?.serverMessage
        }
    }

    private fun storeChatInfo(historyResponse: ChatHistoryResponse) {
        // All of these writes share one transaction, which use closes even if a step throws.
        cacheStorage.beginTransaction().use { transaction ->
            historyResponse.threadParentMessage?.let { parentMessage ->
                messageBuilder.build(parentMessage)?.let(transaction::insertMessageToChat)
            }

            val name = historyResponse.chatInfo?.name.orEmpty()
            // createChat returns a numeric id for the later updates, while updateMemberRole also
            // receives the string chat id.
            val chatId: Long = transaction.createChat(historyResponse.chatId, name)

            historyResponse.chatInfo?.let { info ->
                transaction.updateChatLastMessage(
                    chatId,
                    info.participantsCount
                )
            }

            historyResponse.myRole?.let { role ->
                transaction.updateMemberRole(
                    historyResponse.chatId,
                    chatId,
                    role
                )
            }

            transaction.refreshAll()
        }
    }

    private fun saveChatIfAbsent(
        chatId: String,
        message: ServerMessage,
        threadParentId: String?
    ) {
        // The chat name comes from threadParentId, then the sender's display name, then an empty
        // string.
        val originalName = threadParentId ?:
        message.serverMessageInfo.from.displayName ?: ""

        // A chat the repository already holds with chatInfo is left as is; otherwise it is created
        // in a new transaction.
        chatScopeHolder.findChatComponentById(chatId)?.chatInfo
            ?: cacheStorage.beginTransaction().use { storage ->
                storage.createChat(chatId, originalName)
                storage.refreshAll()
            }
    }
}
