/*
 * Builds a history request for a timestamp range of one chat, runs it over the socket connection
 * and returns the reduced messages as one flat list. createRequest fills in the request fields.
 * loadMessages resolves the chat id, runs the call on the request dispatcher and merges the
 * messages of every chat in the reply.
 */
package unnamed

import com.yandex.messaging.internal.entities.ReducedMessage
import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.entities.transport.MessageDataFilter
import com.yandex.messaging.internal.entities.transport.ReducedChatHistoryResponse
import com.yandex.messaging.internal.entities.transport.ReducedHistoryResponse
import kotlinx.coroutines.withContext

internal class LoadingRequestFactory(
    private val timelineContext: TimelineContext,
    private val socketConnection: Dispatcher,
    private val dispatchers: Dispatchers2,
    private val limitProvider: LimitProvider
) {
    fun createRequest(
        timestamps: TimestampRange,
        chatId: String
    ): HistoryRequest {
        return HistoryRequest().apply {
            this.chatId = chatId
            // The upper bound is sent one past the range maximum, so a maximum of 1000 goes out as
            // 1001.
            maxTimestamp = timestamps.maxTimestamp() + 1L
            minTimestamp = timestamps.minTimestamp()
            // The limit is read from the provider on every call, and offset 0 always asks for the
            // first page.
            limit = limitProvider.getLimit()
            offset = 0L
            dropPersonalFields = true
            messageDataFilter = MessageDataFilter().apply {
                dropPayload = true
            }
        }
    }

    suspend fun loadMessages(
        timestamps: TimestampRange,
        chatId: String? = null
    ): List<ReducedMessage> {
        // A null chatId falls back to the timeline's own chat.
        val request = createRequest(timestamps, chatId ?: timelineContext.chatId)
        val response: ReducedHistoryResponse = withContext(dispatchers.requestDispatcher()) {
            SocketRequests.executeReduced(
                request,
                socketConnection,
                dispatchers.requestDispatcher()
            )
        }
        // A reply with no chats yields an empty list; otherwise messages keep chat order, then
        // each chat's own order.
        return (response.chats ?: emptyArray<ReducedChatHistoryResponse>())
            .asIterable()
            .map { ReducedMessage.fromTransport(it.messages).toList() }
            .flatten()
    }
}
