package unnamed

import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.ServerMessageRef
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The menu state of a chat's messages: while subscribed, the listener hears the state of one
 * message each time the chat's timeline changes it (and [MessageUiState.GONE] once it is gone).
 */
class TimelineItemMenu(
    private val chat: PersistentChat,
    private val timelineMessages: TimelineMessages,
    private val ownGuid: BrickProvider<String>?,
    private val logic: CoroutineDispatcher,
) {
    fun interface Listener {
        fun onMenu(menu: MessageUiState)
    }

    fun subscribe(listener: Listener, messageRef: ClientMessageRef): Subscription? {
        val timestamp = messageRef.timestamp ?: return null
        val job = CoroutineScope(logic).launch {
            timelineMessages.flow()
                .map { items -> stateOf(items.firstOrNull { it.historyId == timestamp }, timestamp) }
                .distinctUntilChanged()
                .collect { listener.onMenu(it) }
        }
        return Subscription { job.cancel() }
    }

    private fun stateOf(item: TimelineMessages.Item?, timestamp: Long): MessageUiState {
        if (item == null) return MessageUiState.GONE
        val own = ownGuid?.get()
        return MessageUiState(
            exists = true,
            serverMessageRef = ServerMessageRef(chat.chatId, timestamp),
            isOwn = own != null && own == item.author,
            authorId = item.author,
            hasText = !item.data?.text.isNullOrEmpty(),
        )
    }
}
