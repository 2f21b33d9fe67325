/*
 * Wraps an Android database Cursor of message rows and reads each column by a fixed index into
 * typed values, decoding the JSON columns with Moshi adapters built once in the constructor. Every
 * getter reads the cursor's current row, so callers position it with the move methods first, and
 * several getters briefly step to a neighbouring row and back. accept sends the current row's
 * decoded MessageData to one MessageDataCallback method, chosen by its runtime type, and builds a
 * MessageDataWrapperImpl for media and ordinary data. HandlerFactory uses that dispatch to turn a
 * row into a LocalMessage that repeats the same call on a consumer supplied later.
 */
package unnamed

import android.database.Cursor
import android.util.SparseArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.ModeratedOutMessageData
import com.yandex.messaging.internal.entities.NotificationMeta
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.ReplyData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.UnsupportedMessageData
import com.yandex.messaging.internal.entities.message.CustomPayload
import java.io.Closeable
import java.io.IOException
import java.util.Date

/**
 * lastReadPosition is compared with the raw id column, not the cursor position: a row counts as
 * older than last read when its raw id is at most this value.
 */
class MessageCursor(
    private val cursor: Cursor,
    moshi: Moshi,
    private val lastReadPosition: Long,
) : Closeable {
    private val messageDataAdapter: JsonAdapter<MessageData> = moshi.adapter(MessageData::class.java)
    private val customPayloadAdapter: JsonAdapter<CustomPayload> = moshi.adapter<CustomPayload>(CustomPayload::class.java)
    private val replyDataAdapter: JsonAdapter<ReplyData> = moshi.adapter(ReplyData::class.java)
    private val notificationMetaAdapter: JsonAdapter<NotificationMeta> = moshi.adapter(NotificationMeta::class.java)
    /**
     * Keyed by cursor position, so each row's message JSON is decoded once; nothing here clears
     * it, so rows must not change position while this object is in use.
     */
    private val messageDataCache = SparseArray<MessageData>()

    val messageData: MessageData
        get() {
            // check throws IllegalStateException on a null column, so messageData may only be read
            // for rows that store data.
            check(!cursor.isNull(MESSAGE_DATA_INDEX))
            val position = cursor.position
            var messageData = messageDataCache[position]
            if (messageData == null) {
                messageData = try {
                    // A JSON literal null makes fromJson return null and the !! throw; parse
                    // IOExceptions are rethrown unchecked.
                    messageDataAdapter.fromJson(cursor.getString(MESSAGE_DATA_INDEX))!!
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
                messageDataCache.put(position, messageData)
            }
            return messageData
        }

    internal val sortIndex get() = cursor.getLong(SORT_INDEX_INDEX)

    /**
     * Server rows convert the stored double timestamp; local rows get the current time, so two
     * reads of a local row can differ.
     */
    val messageDate: Date
        get() =
            if (serverMessage) DoubleComparator.convertToDate(messageTime) else Date()

    internal fun <Out> accept(consumer: MessageDataCallback<Out>): Out {
        val date = messageDate
        val messageData = messageData
        val author = author
        val wasSpecified = isFlagOneSet
        // Branches are tried in order and the first matching type wins; any data that is not
        // removed, moderated, unsupported or tech-base falls to the else branch.
        return when (messageData) {
            is RemovedMessageData -> consumer.createRemoved(date, messageData)
            is ModeratedOutMessageData -> consumer.createModerated(date)
            is UnsupportedMessageData -> consumer.createUnsupported(date, author, messageData)
            is TechBaseMessage -> {
                // Tech-base messages pass their own initiator, not the row's author.
                consumer.createTechBase(date, messageData, messageData.initiator, wasSpecified)
            }

            else -> {
                val isGroup = isForwardedCopyFlagSet
                val replyData = replyData
                Assertions.isTrue(isGroup && replyData != null)

                val serverMessage = serverMessage
                val passedByTime = isOlderThanLastRead
                // createMedia's result is asserted non-null with !!, so a consumer returning null
                // here throws; createData has no such check.
                return if (messageData is MediaMessageData) {
                    consumer.createMedia(
                        createMessageDataMeta(
                            date,
                            isGroup,
                            replyData,
                            messageData,
                            author,
                            serverMessage,
                            passedByTime
                        ),
                        wasSpecified
                    )!!
                } else {
                    consumer.createData(
                        createMessageDataMeta(
                            date,
                            isGroup,
                            replyData,
                            messageData,
                            author,
                            serverMessage,
                            passedByTime
                        ),
                        wasSpecified
                    )
                }
            }
        }
    }

    /**
     * Reads the remaining fields (raw id, remote id, reply text, forwards, edited and starred
     * flags, file name, notification meta) from the current row, so it must run before the cursor
     * moves.
     */
    private fun <D : MessageData> createMessageDataMeta(
        date: Date,
        group: Boolean,
        replyData: ReplyData?,
        messageData: D,
        author: String,
        serverMessage: Boolean,
        olderThanLastRead: Boolean,
    ) = MessageDataWrapperImpl(
        date,
        rawId,
        group,
        remoteIdRaw,
        replyText,
        replyData,
        messageData,
        author,
        serverMessage,
        olderThanLastRead,
        hasForwardsFlagSet,
        fileName,
        notificationMeta,
        isEditedFlagSet,
        isStarredFlagSet
    )

    val sortKey get() = cursor.getLong(SORT_KEY_INDEX)

    val clientId: Long
        get() = cursor.getLong(CLIENT_ID_INDEX)

    val isStarredFlagSet get() = cursor.getLong(FLAGS_INDEX) and MessageFlags.STARRED != 0L

    /**
     * For a single-bit mask, the equality test is the same as a non-zero test: flags 5 (binary
     * 101) gives true, flags 4 gives false.
     */
    val isFlagOneSet get() = cursor.getLong(FLAGS_INDEX) and FLAG_ONE == FLAG_ONE

    val messageId: Long
        get() {
            val id = cursor.getLong(ID_INDEX)
            // Ids of zero or less, and ids at or above MAX_SERVER_ID, become NO_ID: 42 stays 42,
            // while 0 gives -1.
            return if (id > 0 && id < MAX_SERVER_ID) id else NO_ID
        }

    val messageTime: Double
        get() = cursor.getDouble(TIMESTAMP_INDEX)

    val historyId: Long
        get() = cursor.getLong(HISTORY_ID_INDEX)

    val preview: String?
        get() = cursor.getString(MESSAGE_PREVIEW_INDEX)

    val hasForwardsFlagSet get() = MessageFlags.hasForwardsFlagSet(cursor.getLong(FLAGS_INDEX))

    val isRemovedFlagSet get() = MessageFlags.isRemovedFlagSet(cursor.getLong(FLAGS_INDEX))

    val isEmptyFlagSet get() = MessageFlags.isEmptyFlagSet(cursor.getLong(FLAGS_INDEX))

    val isEditedFlagSet: Boolean
        get() = MessageFlags.isEditedFlagSet(cursor.getLong(FLAGS_INDEX))

    val isForwardedCopyFlagSet get() = MessageFlags.isForwardedCopyFlagSet(cursor.getLong(FLAGS_INDEX))

    /**
     * Reads the STATUS_INDEX column, which is a different column from the one statusCode reads.
     */
    val errorCode: Int?
        get() = if (cursor.isNull(STATUS_INDEX)) null else cursor.getInt(STATUS_INDEX)

    val statusCode get() = cursor.getInt(STATUS_CODE_INDEX)

    val remoteIdRaw: Long?
        get() = if (cursor.isNull(REMOTE_ID_INDEX)) null else cursor.getLong(REMOTE_ID_INDEX)

    val remoteId: Long?
        get() {
            // Forwarded copies take the remote id column, and !! throws if it is null; other rows
            // use messageId, so NO_ID turns into null.
            val remoteId = if (isForwardedCopyFlagSet) remoteIdRaw!! else messageId
            return if (remoteId == NO_ID) null else remoteId
        }

    val replyId: Long?
        get() = if (cursor.isNull(REPLY_ID_INDEX)) null else cursor.getLong(REPLY_ID_INDEX)

    val replyText: String?
        get() = if (cursor.isNull(REPLY_TEXT_INDEX)) null else cursor.getString(REPLY_TEXT_INDEX)

    val replyData: ReplyData?
        get() {
            // Unlike messageData, reply JSON is decoded again on every read, not cached, and a
            // parse failure yields null instead of throwing.
            return if (cursor.isNull(REPLY_DATA_INDEX)) null else {
                val replyDataJson = cursor.getString(REPLY_DATA_INDEX)
                try {
                    replyDataAdapter.fromJson(replyDataJson)
                } catch (e: IOException) {
                    null
                }
            }
        }

    val authorOverride: String?
        get() = if (cursor.isNull(MESSAGE_AUTHOR_OVERRIDE_INDEX)) null else cursor.getString(
            MESSAGE_AUTHOR_OVERRIDE_INDEX
        )

    /**
     * A non-null override replaces the author column.
     */
    val author: String
        get() = authorOverride ?: cursor.getString(AUTHOR_INDEX)

    val notificationMeta: NotificationMeta?
        get() =
            if (cursor.isNull(NOTIFICATION_META_INDEX)) null else try {
                // As with replyData, a notification meta that fails to parse yields null.
                notificationMetaAdapter.fromJson(cursor.getString(NOTIFICATION_META_INDEX))
            } catch (e: IOException) {
                null
            }

    val customPayload: CustomPayload?
        get() {
            // Unlike reply data and notification meta, a custom payload that fails to parse
            // throws.
            return if (cursor.isNull(CUSTOM_PAYLOAD_INDEX)) null else try {
                customPayloadAdapter.fromJson(cursor.getString(CUSTOM_PAYLOAD_INDEX))
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

    val fileName: String?
        get() = if (cursor.isNull(FILE_NAME_INDEX)) null else cursor.getString(FILE_NAME_INDEX)

    val translation: TranslationData?
        get() {
            // All three translation columns must be non-null; if any one is null, the translation
            // is null.
            if (cursor.isNull(TRANSLATION_ORIGINAL_LANG_INDEX)) {
                return null
            }
            val originalLang = cursor.getString(TRANSLATION_ORIGINAL_LANG_INDEX)
            if (cursor.isNull(TRANSLATION_TRANSLATED_LANG_INDEX)) {
                return null
            }
            val translatedLang = cursor.getString(TRANSLATION_TRANSLATED_LANG_INDEX)
            if (cursor.isNull(TRANSLATION_TRANSLATED_TEXT_INDEX)) {
                return null
            }
            val translatedText = cursor.getString(TRANSLATION_TRANSLATED_TEXT_INDEX)

            return TranslationData(
                originalLang = originalLang,
                translatedLang = translatedLang,
                translatedText = translatedText
            )
        }

    /**
     * Any id below MAX_SERVER_ID counts, zero and negatives included, whereas messageId also needs
     * a positive id: id -5 gives serverMessage true but messageId -1.
     */
    internal val serverMessage get() = cursor.getLong(ID_INDEX) < MAX_SERVER_ID

    fun <T> map(mapper: MessageMapper<T>): T = mapper.map(this)

    fun <Out> handle(handler: MessageDataCallback<Out>) = accept(handler)

    /**
     * Builds a new LocalMessage on each access; the message data comes from the cache, but every
     * other column is read again.
     */
    val handler: LocalMessage get() = handle(HandlerFactory())

    val messageRef: MessageRef?
        get() {
            return when {
                // Error status is checked first, so failed rows get no ref even if local; a local
                // row needs a non-null preview because of the !!.
                isErrorStatus -> null
                !serverMessage -> MessageRef.forLocalMessage(preview!!)
                else -> {
                    var id = cursor.getLong(ID_INDEX)
                    if (id > MAX_SERVER_ID) {
                        id = 0
                    }
                    // Forwarded copies build a grouped ref from the reply text column and the raw
                    // remote id; other server rows get a ref only for a positive id.
                    if (isForwardedCopyFlagSet) {
                        val groupId = cursor.getString(REPLY_TEXT_INDEX)
                        MessageRef.forGroupedMessage(id, groupId, remoteIdRaw)
                    } else {
                        if (id > 0) MessageRef.forServerMessage(id) else null
                    }
                }
            }
        }

    val historyState: HistoryState
        get() {
            val remoteId = remoteId
            return if (remoteId != null) {
                // For forwarded copies remoteId already comes from remoteIdRaw, so both branches
                // pass the same value to initialized along with the history id column.
                val realRemoteId = if (isForwardedCopyFlagSet) remoteIdRaw!! else remoteId
                HistoryState.initialized(realRemoteId, historyId)
            } else {
                HistoryState.notInitialized()
            }
        }

    val isErrorStatus: Boolean
        get() {
            val code = errorCode
            // Only the status values -1 and -3 count as an error; null and every other value do
            // not.
            return code != null && (code == -1 || code == -3)
        }

    val serverMessageRef: ServerMessageRef?
        get() {
            val id = serverMessageId
            return if (id > 0) ServerMessageRef(chatId, id) else null
        }

    /** Whether the row is a message the server has (it has the server's reference). */
    val isServerMessage: Boolean get() = serverRef != null

    /**
     * Built from remoteId, so a forwarded copy gets a ref here from its remote id column, whereas
     * serverMessageRef is null for it.
     */
    val serverRef: ServerMessageRef?
        get() {
            val id = remoteId
            return if (id != null) ServerMessageRef(
                chatId,
                id
            ) else null
        }

    /**
     * Forwarded copies, error rows and local rows all give 0, so serverMessageRef is null for each
     * of them.
     */
    val serverMessageId: Long
        get() {
            return when {
                isForwardedCopyFlagSet -> 0
                isErrorStatus -> 0
                !serverMessage -> 0
                else -> {
                    val id = cursor.getLong(ID_INDEX)
                    if (id > MAX_SERVER_ID) 0 else id
                }
            }
        }

    /**
     * Built from messageId, so unlike serverMessageRef it ignores error status and the
     * forwarded-copy flag.
     */
    val messageIdRef: ServerMessageRef?
        get() {
            val id = messageId
            return if (id > 0) ServerMessageRef(chatId, id) else null
        }

    val isOlderThanLastRead: Boolean
        get() = rawId <= lastReadPosition

    val chatId: String get() = cursor.getString(CHAT_ID_INDEX)

    val rawId get() = cursor.getLong(ID_INDEX)

    /**
     * Steps forward and then back to leave the position unchanged; on the last row it returns
     * false without moving.
     */
    fun hasNextWithId(id: Long): Boolean {
        if (isLastRow) {
            return false
        }
        moveToNext()
        val nextId = rawId
        moveToPrevious()
        return nextId == id
    }

    /**
     * Mirror of hasNextWithId: steps back and returns, and gives false on the first row.
     */
    fun hasPreviousWithId(id: Long): Boolean {
        if (isFirstRow) {
            return false
        }
        moveToPrevious()
        val previousId = rawId
        moveToNext()
        return previousId == id
    }

    fun moveToFirst() = cursor.moveToFirst()

    fun moveToNext() = cursor.moveToNext()

    fun moveToLast() = moveToPosition(count - 1)

    fun moveToPrevious() = cursor.moveToPrevious()

    fun moveToPosition(row: Int) = cursor.moveToPosition(row)

    val count get() = cursor.count

    val position get() = cursor.position

    val isFirstRow get() = cursor.isFirst

    val isLastRow get() = cursor.isLast

    val isAfterLast get() = cursor.isAfterLast

    /** The row was removed (its flag, or removed data). */
    val isRemoved: Boolean
        get() = isRemovedFlagSet || errorCode == MessageData.TYPE_REMOVED

    /**
     * True on the first row or for rows with neither the forwards nor the forwarded-copy flag;
     * otherwise it compares remoteId with the previous row's. Previous 7 and current 7 give false,
     * current 8 gives true, and the cursor ends where it began.
     */
    val isGroupBoundary: Boolean
        get() {
            if (isFirstRow || (!hasForwardsFlagSet && !isForwardedCopyFlagSet)) {
                return true
            }
            val remoteId = remoteId
            moveToPrevious()
            val previousRemoteId = this.remoteId
            moveToNext()
            return remoteId != previousRemoteId
        }

    /**
     * Same rule as isGroupBoundary but checked against the next row, and it is always true on the
     * last row.
     */
    val isGroupEnd: Boolean
        get() {
            if (isLastRow || (!hasForwardsFlagSet && !isForwardedCopyFlagSet)) {
                return true
            }
            val remoteId = remoteId
            moveToNext()
            val nextRemoteId = this.remoteId
            moveToPrevious()
            return remoteId != nextRemoteId
        }

    /**
     * Only a forwarded copy without the forwards flag can fail this. It then needs a raw remote id
     * exactly one above its raw id, with no neighbouring row whose raw id equals that remote id.
     * Raw id 10, remote 11 and neighbours 9 and 12 give true; a next row with raw id 11 gives
     * false; a null remote id gives false.
     */
    val isNewGroupStart: Boolean
        get() {
            if (hasForwardsFlagSet || !isForwardedCopyFlagSet) {
                return true
            }
            val remoteId = remoteIdRaw ?: return false
            return remoteId - rawId == 1L && (hasNextWithId(remoteId) || hasPreviousWithId(
                remoteId
            )).not()
        }

    val isSpecialStatusCode: Boolean
        get() {
            val code = errorCode
            return code != null && MessageData.isSpecialStatus(code)
        }

    val isSpecialErrorCode: Boolean
        get() {
            val code = errorCode
            return code != null && MessageData.isSpecialError(code)
        }

    /**
     * Closing also closes the wrapped cursor; nothing else here releases it.
     */
    override fun close() {
        cursor.close()
    }

    /**
     * Each method captures its arguments in a LocalMessage lambda, which later forwards the same
     * call unchanged to whatever consumer it receives, so dispatch is deferred past the cursor's
     * lifetime.
     */
    class HandlerFactory : MessageDataCallback<LocalMessage> {
        override fun createMedia(
            dataWrapper: MessageDataWrapper<MediaMessageData>,
            wasSpecified: Boolean,
        ) = LocalMessage { consumer ->
            consumer.createMedia(dataWrapper, wasSpecified)
        }

        override fun createData(dataWrapper: MessageDataWrapper<out MessageData>, wasSpecified: Boolean) =
            LocalMessage { consumer -> consumer.createData(dataWrapper, wasSpecified) }

        override fun createModerated(date: Date?) = LocalMessage { consumer ->
            consumer.createModerated(date)
        }

        override fun createRemoved(date: Date?, data: RemovedMessageData) = LocalMessage { consumer ->
            consumer.createRemoved(date, data)
        }

        override fun createTechBase(date: Date?, data: TechBaseMessage, initiator: String, wasSpecified: Boolean) =
            LocalMessage { consumer -> consumer.createTechBase(date, data, initiator, wasSpecified) }

        override fun createUnsupported(
            date: Date?,
            author: String,
            data: UnsupportedMessageData,
        ) = LocalMessage { consumer -> consumer.createUnsupported(date, author, data) }
    }

    data class TranslationData(
        val originalLang: String,
        val translatedLang: String,
        val translatedText: String,
    )

    /**
     * Each index must match the column order of the query that produced the cursor; a mismatch
     * reads the wrong column or throws on a type conversion.
     */
    companion object {
        private const val ID_INDEX = 0
        private const val CLIENT_ID_INDEX = 1
        private const val FLAGS_INDEX = 2
        private const val TIMESTAMP_INDEX = 3
        private const val AUTHOR_INDEX = 4
        private const val MESSAGE_DATA_INDEX = 5
        private const val CUSTOM_PAYLOAD_INDEX = 6
        private const val MESSAGE_PREVIEW_INDEX = 7
        private const val REPLY_DATA_INDEX = 8
        private const val FILE_NAME_INDEX = 9
        private const val REMOTE_ID_INDEX = 10
        private const val STATUS_CODE_INDEX = 11
        private const val HISTORY_ID_INDEX = 12
        private const val SORT_KEY_INDEX = 13
        private const val REPLY_TEXT_INDEX = 14
        private const val REPLY_ID_INDEX = 15
        private const val MESSAGE_AUTHOR_OVERRIDE_INDEX = 16
        private const val SORT_INDEX_INDEX = 17
        private const val STATUS_INDEX = 18
        private const val NOTIFICATION_META_INDEX = 19
        private const val CHAT_ID_INDEX = 21

        private const val TRANSLATION_ORIGINAL_LANG_INDEX = 22
        private const val TRANSLATION_TRANSLATED_LANG_INDEX = 23
        private const val TRANSLATION_TRANSLATED_TEXT_INDEX = 24

        /**
         * Bit 0 of the flags column, value 1.
         */
        private const val FLAG_ONE = (1 shl 0).toLong()

        // Ids below this bound are treated as server message ids.
        private const val MAX_SERVER_ID = 9007199254740991L

        private const val NO_ID = -1L
    }
}
