package unnamed

import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.message.MessageRef
import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.storage.CacheStorage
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
    private val cacheStorage: CacheStorage,
    private val threadChatConfig: ThreadChatConfig,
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
                .combine(pendingStar) { items, star -> stateOf(items.firstOrNull { it.historyId == timestamp } ?: timelineMessages.find(timestamp), timestamp, star) }
                .distinctUntilChanged()
                .collect { listener.onMenu(it) }
        }
        return Subscription { job.cancel() }
    }

    private fun stateOf(item: TimelineMessages.Item?, timestamp: Long, pendingStar: Boolean?): MessageUiState {
        if (item == null) return MessageUiState.GONE
        val own = ownGuid?.get()
        val ref = ServerMessageRef(chat.chatId, timestamp)
        val modifiable = item.data != null && item.data !is RemovedMessageData
        var threadReplyRef: ServerMessageRef? = null
        var threadShowRef: ServerMessageRef? = null
        // The thread rows, by the rule of MessageStateFactory.updateMessageRefs (its editRef and
        // pinRef, out of the build): a message that can be changed, of a chat threads are allowed
        // in (not a channel, not a thread: [ThreadChatConfig.isThreadChatAllowed]); "show" where the
        // message's thread has messages, else "reply" for a member. The build's ChatInfo knows the
        // members of private chats only: a member of another chat is one who may write there (the
        // rights of the user's role in it).
        val chatInfo = cacheStorage.queryChatInfo(chat.chatInternalId) ?: ChatInfo.from(chat)
        if (modifiable && threadChatConfig.isThreadChatAllowed(chatInfo)) {
            val isMember = chatInfo.isMember() || RightsSet.fromRights(chatInfo.rights).canWrite()
            val hasThreadMessages = timelineMessages.hasMessagesIn(ChatId.encode(chat.chatId, timestamp))
            val canReply = isMember && !hasThreadMessages
            threadShowRef = if (!canReply && hasThreadMessages) ref else null
            threadReplyRef = if (canReply) ref else null
        }
        return MessageUiState(
            exists = true,
            serverMessageRef = ref,
            isOwn = own != null && own == item.author,
            authorId = item.author,
            hasText = !item.data?.text.isNullOrEmpty(),
            // A sticker takes no star; a pending change of the star shows over the stored one.
            starred = if (item.data is StickerMessageData) null else pendingStar ?: item.starred,
            threadReplyRef = threadReplyRef,
            threadShowRef = threadShowRef,
        )
    }
}
