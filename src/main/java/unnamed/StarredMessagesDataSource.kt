/*
 * Pages the starred messages of one chat out of the local cache. invoke queries storage for a
 * range and maps each cursor row to a StarredMessage, while the pager base class drives paging
 * from loadInitial. Only the IMPORTANT attach category is requested as a filter. Cursor extension
 * helpers derive each row's server reference, and its display text from the message data type and
 * resources.
 */
package unnamed

import android.content.res.Resources
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.EmptyMessageData
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.ModeratedOutMessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.entities.TextMessageData
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.paging.chat.AttachCategory

internal class StarredMessagesDataSource(
    private val resources: Resources,
    chatId: String,
    storage: CacheStorage,
    userScopeBridge: UserScopeBridge,
    messageBuilder: MessageBuilder,
    ) : MediaMessagePager<StarredMessage>(
    chatId,
    storage,
    userScopeBridge,
    messageBuilder,
    true
) {
    /**
     * Error-status rows get no server reference. Forwarded copies rebuild one from the raw remote
     * id within this chat, and other rows use the cursor's own reference.
     */
    private fun MessageCursor.buildMessageRef(): ServerMessageRef? = when {
        isErrorStatus -> null
        isForwardedCopyFlagSet -> remoteIdRaw?.toLong()?.let { ServerMessageRef(chatId, it) }
        else -> serverMessageRef
    }

    /**
     * The trailing elvis turns a null result from any branch into an empty string.
     */
    private fun MessageCursor.buildText(): String = when (val msg = messageData) {
        is TextMessageData -> msg.text
        is VoiceMessageData -> MediaMessageFormatter.format(msg, resources)
        is MediaMessageData -> MediaMessageFormatter.format(msg, resources)
        is PollMessageData -> "\uD83D\uDCCA " + (msg.title ?: "")
        is EmptyMessageData -> ""
        is ModeratedOutMessageData -> resources.getString(StringIds.moderatedOutMessage)
        else -> {
            // An unknown data type fails an assertion unless assertions are silenced, and it
            // yields empty text either way.
            if (!Assert.isSilenced()) {
                Assert.fail("Unsupported Message Data: $msg")
            }
            ""
        }
    } ?: ""

    /**
     * Lazily walks every row and skips rows without a messageRef, so the output can be shorter
     * than the cursor count.
     */
    private fun mapCursor(cursor: MessageCursor): Sequence<StarredMessage> = sequence {
        for (i in 0 until cursor.count) {
            cursor.moveToPosition(i)
            cursor.messageRef?.let {
                val author = cursor.author
                val isSelected = cursor.isFlagOneSet
                val serverRef = cursor.buildMessageRef()
                val text = cursor.buildText()

                yield(
                    StarredMessage(
                        it,
                        serverRef,
                        author,
                        text,
                        isSelected = isSelected
                    )
                )
            }
        }
    }

    override fun loadInitial(callback: PagedDataSource.Callback<StarredMessage>) {
        loadNextPage(Long.MAX_VALUE, 10, callback)
    }

    override fun getFilters(): Array<AttachCategory> = arrayOf(AttachCategory.IMPORTANT)

    /**
     * The sequence is turned into a list inside use because the lazy mapping reads from the
     * cursor, which is closed when use returns.
     */
    override fun invoke(chat: ChatInfo, start: Long, end: Long, pagingSize: Int) = storage.queryMessages(
        chat.folderId,
        start,
        end,
        pagingSize,
        1024L,
        isReversed,
    ).use { cursor ->
        mapCursor(cursor).toList()
    }
}
