/*
 * Turns a set of message references into plain text for the clipboard or the system share sheet.
 * Each ref is looked up through a cursor from the cache storage and snapshotted into a
 * MessageSummary holding its timestamp, sender, row id and text lines for its message type. The
 * summaries are then sorted and joined into a transcript with date headers and sender headings.
 * Copy and share do nothing when no text results, and copy shows its toast only after a successful
 * clipboard write. The date and time formats are read from the context once, at construction, and
 * every summary uses them.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.yandex.messaging.internal.entities.MediaFileMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.StorageDatabase
import java.text.DateFormat
import java.util.Date

internal class MessagesSharer(
    private val context: Context,
    private val persistentChat: PersistentChat,
    private val messengerCacheStorage: CacheStorage,
    private val appDatabase: StorageDatabase,
    private val mentionedTextConstructor: MentionedTextConstructor,
    private val messageFormatter: TextFormatter,
    private val clipboardController: ClipboardController
) {
    /**
     * Reads every field eagerly in init because findMessage closes the cursor as soon as this
     * constructor returns.
     */
    private inner class MessageSummary(
        cursor: MessageCursor
    ) : Comparable<MessageSummary> {
        val rowId: Long
        val senderId: String
        private val data: MessageData
        val timestamp: Date?
        val dateText: String?
        val timeText: String?

        init {
            timestamp = cursor.messageDate
            data = cursor.messageData
            senderId = cursor.author
            rowId = cursor.rawId
            // dateText and timeText stay null when the row has no date, and appendMessages then
            // skips the date header and the time suffix.
            dateText = if (timestamp != null) {
                dateFormat.format(timestamp)
            } else {
                null
            }
            timeText = if (timestamp != null) {
                timeFormat.format(timestamp)
            } else {
                null
            }
        }

        /**
         * When both have timestamps, time decides. When only one has a timestamp, the one without
         * sorts first. When neither has one, rowId decides.
         */
        override operator fun compareTo(other: MessageSummary): Int {
            return if (timestamp != null && other.timestamp != null) {
                // Equal timestamps return 0, and sorted() is stable, so such ties keep the order
                // in which the Set was iterated.
                timestamp.compareTo(other.timestamp)
            } else if (other.timestamp != null) {
                -1
            } else if (timestamp != null) {
                1
            } else {
                rowId.compareTo(other.rowId)
            }
        }

        /**
         * Recomputed on every access from data.type. Each branch adds one line, except type 10,
         * which can add two. Types 1, 2 and 6 expect data to be a MediaFileMessageData, and type
         * 11 expects a VoiceMessageData.
         */
        val messageLines: List<String>
            get() {
                val res: MutableList<String> = ArrayList<String>()
                val type: Int = data.type
                if (type == 0) {
                    // Text is first passed through mention construction, then formatted, and the
                    // formatted result is flattened with toString.
                    val mentionedText = mentionedTextConstructor.construct(data.text).text
                    res.add(messageFormatter.format(mentionedText).toString())
                } else if (type == 1 ||
                    type == 2
                ) {
                    res.add("[Media] " + (data as MediaFileMessageData).fileName)
                } else if (type == 3) {
                    res.add(context.getString(StringIds.stickerMessage))
                } else if (type == 4) {
                    res.add(context.getString(StringIds.locationMessage))
                } else if (type == 6) {
                    res.add("[File] " + (data as MediaFileMessageData).fileName)
                } else if (type == 10) {
                    res.add(context.getString(StringIds.forwardedMessages))
                    // Forwarded text is optional, and when it is empty after mention construction
                    // only the forwarded label is emitted.
                    if (data.text != null) {
                        val mentionedText = mentionedTextConstructor
                            .construct(data.text).text
                        if (!TextUtils.isEmpty(mentionedText)) {
                            res.add(messageFormatter.format(mentionedText).toString())
                        }
                    }
                } else if (type == 11) {
                    val voice = data as VoiceMessageData
                    res.add(VoiceMessageFormatter.format(voice, context.getResources()))
                } else {
                    assert(false)
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            TAG,
                            "Unhandled message type " + data.type
                        )
                    }
                    // Unknown types fall back to a generic line, so every summary yields at least
                    // one line.
                    res.add(context.getString(StringIds.unsupportedMessage))
                }
                return res
            }
    }

    private val userInfoProvider: UserInfoProvider
    private val dateFormat: DateFormat
    private val timeFormat: DateFormat

    init {
        // Contacts storage supplies the sender display names used by localizeName.
        userInfoProvider = appDatabase.getContactsStorage()
        // Both formats follow the device locale and the 12/24-hour setting as they were when this
        // object was built.
        dateFormat = android.text.format.DateFormat.getDateFormat(context)
        timeFormat = android.text.format.DateFormat.getTimeFormat(context)
    }

    /**
     * Refs that resolve to no row are silently dropped, so the result can be shorter than refs or
     * empty.
     */
    private fun collectMessages(refs: Set<MessageRef>): List<MessageSummary> {
        val summaries: MutableList<MessageSummary> = ArrayList<MessageSummary>()
        for (ref in refs) {
            val summary = findMessage(ref)
            if (summary != null) {
                summaries.add(summary)
            }
        }
        return summaries
    }

    /**
     * The toast appears only when buildCopyText produced text and copyText returned true.
     */
    fun copyMessages(refs: Set<MessageRef>) {
        val text = buildCopyText(refs)
        if (text != null && clipboardController.copyText("", text)) {
            Toast.makeText(context, StringIds.messagesCopied, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copying a single message gives only its lines, without date, sender or time headings.
     */
    fun copyMessage(ref: MessageRef) {
        val text: String? = getMessageText(ref)
        if (text != null && clipboardController.copyText("", text)) {
            Toast.makeText(context, StringIds.messagesCopied, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns null both when no ref resolves and when the transcript is blank, so callers need
     * only one null check.
     */
    private fun buildCopyText(refs: Set<MessageRef>): String? {
        val messageLines: List<MessageSummary> =
            collectMessages(refs).sorted()
        if (messageLines.isEmpty()) {
            return null
        }
        val resultBuilder = StringBuilder()
        appendMessages(messageLines, resultBuilder)
        if (resultBuilder.isNotBlank()) {
            return resultBuilder.toString()
        }
        return null
    }

    fun shareMessages(refs: Set<MessageRef>) {
        val text = buildCopyText(refs)
        // Nothing is shared unless at least one ref resolves to non-blank text.
        if (text != null) {
            Sharing.shareText(context, text)
        }
    }

    /**
     * Example with messages A(S1, day1, 10:00), B(S1, day1, 10:05) and C(S2, day2, 09:00): the
     * result is "day1\n\nS1, 10:00:\nA\nB\nday2\n\nS2, 09:00:\nC". B shares A's heading, and the
     * date change starts a new one.
     */
    private fun appendMessages(
        messageLines: List<MessageSummary>,
        resultBuilder: StringBuilder
    ) {
        var lastSender: String? = null
        var lastDate: String? = null
        val len = messageLines.size
        for (i in 0..<len) {
            val message = messageLines[i]
            // Messages with no date never print a header and leave lastDate unchanged. A new date
            // resets lastSender, so the first message of each day always repeats its sender
            // heading.
            if (message.dateText != null &&
                !message.dateText.contentEquals(lastDate)
            ) {
                resultBuilder.append(message.dateText).append("\n\n")
                lastDate = message.dateText
                lastSender = null
            }
            // A run of consecutive messages from one sender shares one heading, which shows only
            // the first message's time.
            if (message.senderId != lastSender) {
                resultBuilder.append(localizeName(message.senderId)).append(", ")
                if (message.timeText != null) {
                    resultBuilder.append(message.timeText).append(":")
                }
                resultBuilder.append("\n")
                lastSender = message.senderId
            }
            resultBuilder.append(TextUtils.join("\n", message.messageLines))
            // A newline is added only between messages, so the transcript never ends with one.
            if (i != messageLines.size - 1) {
                resultBuilder.append("\n")
            }
        }
    }

    private fun getMessageText(ref: MessageRef): String? {
        val summary = findMessage(ref)
        if (summary != null) {
            val text = TextUtils.join("\n", summary.messageLines)
            if (!text.isBlank()) {
                return text
            }
        }
        return null
    }

    /**
     * Only the first row is used. The use block closes the cursor even on the early return.
     */
    private fun findMessage(ref: MessageRef): MessageSummary? {
        queryMessage(ref).use { cursor ->
            if (cursor.moveToFirst()) {
                return MessageSummary(cursor)
            }
        }
        return null
    }

    private fun queryMessage(ref: MessageRef): MessageCursor {
        val chatRef: PersistentChat.ChatRef? = persistentChat.parentRef
        // A ref whose timestamp matches the parent message timestamp of this chat is read from the
        // parent chat's storage instead of this chat's.
        if (chatRef != null && ref.timestamp == chatRef.parentMessageTimestamp) {
            return messengerCacheStorage.getMessageCursor(chatRef.parentInternalId, ref)
        }

        return messengerCacheStorage.getMessageCursor(persistentChat.chatInternalId, ref)
    }

    private fun localizeName(senderId: String?): String? {
        return userInfoProvider.getDisplayNameOrEmpty(senderId)
    }

    companion object {
        private const val TAG = "MessagesSharer"
    }
}
