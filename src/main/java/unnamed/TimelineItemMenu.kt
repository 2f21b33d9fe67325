package unnamed

import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.message.MessageRef
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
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
    /** The user's stars the backend has not answered yet: the menu shows them meanwhile. */
    private val pendingStars: PendingStarsStorage? = null,
) {
    fun interface Listener {
        fun onMenu(menu: MessageUiState)
    }

    fun subscribe(listener: Listener, messageRef: ClientMessageRef): Subscription? {
        val timestamp = messageRef.timestamp ?: return null
        val job = CoroutineScope(logic).launch {
            val pendingStar = pendingStars?.getPendingStarFlow(MessageRef.create(chat.chatId, timestamp)) ?: flowOf(null)
            timelineMessages.flow()
                .combine(pendingStar) { items, star -> stateOf(items.firstOrNull { it.historyId == timestamp }, timestamp, star) }
                .distinctUntilChanged()
                .collect { listener.onMenu(it) }
        }
        return Subscription { job.cancel() }
    }

    private fun stateOf(item: TimelineMessages.Item?, timestamp: Long, pendingStar: Boolean?): MessageUiState {
        if (item == null) return MessageUiState.GONE
        val own = ownGuid?.get()
        return MessageUiState(
            exists = true,
            serverMessageRef = ServerMessageRef(chat.chatId, timestamp),
            isOwn = own != null && own == item.author,
            authorId = item.author,
            hasText = !item.data?.text.isNullOrEmpty(),
            // A sticker takes no star; a pending change of the star shows over the stored one.
            starred = if (item.data is StickerMessageData) null else pendingStar ?: item.starred,
        )
    }
}
