/*
 * An immutable value type for one messages_view row, plus four small projections of it that
 * queries fill instead of the full row. The constructor takes all 28 columns by position in table
 * order, so neighbouring arguments of the same Java type (the many longs, the many Strings) would
 * swap silently with no compile error. Columns that may be SQL NULL are boxed (Long, Integer), and
 * the getters hand that null back unchanged. No equals or hashCode is defined, so two instances
 * compare by identity.
 */
package unnamed;

/**
 * One row of the messages_view table (column names in the comments). The nested classes are the
 * partial rows that MessagesViewDao's queries read.
 */
public final class MessageEntity {
    /**
     * Boxed, like dataType, hostMessageHistoryId, originalMessageHistoryId and threadTotalCount,
     * so it can hold null; the primitive fields cannot, so callers need no null check on them.
     */
    private final Long rowId; // row_id
    private final long chatInternalId; // chat_internal_id
    private final String chatId; // chat_id
    private final long messageHistoryId; // message_history_id
    private final long messageSequenceNumber; // message_sequence_number
    private final long messagePreviousHistoryId; // message_previous_history_id
    private final long msgInternalId; // msg_internal_id
    private final long messageVersion; // message_version
    /**
     * A bit set whose bits MessageFlags names; test it with those helpers, not by equality: flags
     * 0x11 is OWN (1) plus REMOVED (0x10), so isRemovedFlagSet gives 0x11 & 0x10 = 0x10, true,
     * while flags == REMOVED is false.
     */
    private final long flags; // flags
    private final String messageId; // message_id
    /**
     * Held as a double, not a long; MessageSummary hands out the same column as its sort key.
     */
    private final double time; // time
    private final String author; // author
    private final String data; // data
    private final Integer dataType; // data_type
    private final String customPayload; // custom_payload
    private final String replyData; // reply_data
    private final String forwardedAuthorId; // forwarded_author_id
    private final Long hostMessageHistoryId; // host_message_history_id
    private final long viewsCount; // views_count
    private final String originalMessageChatId; // original_message_chat_id
    private final Long originalMessageHistoryId; // original_message_history_id
    private final String fakeGuid; // fake_guid
    private final long forwardsCount; // forwards_count
    private final String notificationMeta; // notification_meta
    private final Long threadTotalCount; // thread_total_count
    private final String originalLang; // original_lang
    private final String translatedLang; // translated_lang
    private final String translatedText; // translated_text

    /**
     * Assigns each argument to its field with no checks, so nulls pass straight through; the
     * argument order is the column order listed beside the fields.
     */
    public MessageEntity(Long rowId, long chatInternalId, String chatId, long messageHistoryId, long messageSequenceNumber, long messagePreviousHistoryId, long msgInternalId, long messageVersion, long flags, String messageId, double time, String author, String data, Integer dataType, String customPayload, String replyData, String forwardedAuthorId, Long hostMessageHistoryId, long viewsCount, String originalMessageChatId, Long originalMessageHistoryId, String fakeGuid, long forwardsCount, String notificationMeta, Long threadTotalCount, String originalLang, String translatedLang, String translatedText) {
        this.rowId = rowId;
        this.chatInternalId = chatInternalId;
        this.chatId = chatId;
        this.messageHistoryId = messageHistoryId;
        this.messageSequenceNumber = messageSequenceNumber;
        this.messagePreviousHistoryId = messagePreviousHistoryId;
        this.msgInternalId = msgInternalId;
        this.messageVersion = messageVersion;
        this.flags = flags;
        this.messageId = messageId;
        this.time = time;
        this.author = author;
        this.data = data;
        this.dataType = dataType;
        this.customPayload = customPayload;
        this.replyData = replyData;
        this.forwardedAuthorId = forwardedAuthorId;
        this.hostMessageHistoryId = hostMessageHistoryId;
        this.viewsCount = viewsCount;
        this.originalMessageChatId = originalMessageChatId;
        this.originalMessageHistoryId = originalMessageHistoryId;
        this.fakeGuid = fakeGuid;
        this.forwardsCount = forwardsCount;
        this.notificationMeta = notificationMeta;
        this.threadTotalCount = threadTotalCount;
        this.originalLang = originalLang;
        this.translatedLang = translatedLang;
        this.translatedText = translatedText;
    }

    /**
     * May return null, so unboxing it straight into a long throws NullPointerException; test it as
     * a Long first.
     */
    public Long getRowId() {
        return rowId;
    }

    public long getChatInternalId() {
        return chatInternalId;
    }

    public String getChatId() {
        return chatId;
    }

    public long getMessageHistoryId() {
        return messageHistoryId;
    }

    public long getMessageSequenceNumber() {
        return messageSequenceNumber;
    }

    public long getMessagePreviousHistoryId() {
        return messagePreviousHistoryId;
    }

    public long getMsgInternalId() {
        return msgInternalId;
    }

    public long getMessageVersion() {
        return messageVersion;
    }

    public long getFlags() {
        return flags;
    }

    public String getMessageId() {
        return messageId;
    }

    public double getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public String getData() {
        return data;
    }

    /**
     * Nullable like the row id, so unboxing it into an int needs a null check first.
     */
    public Integer getDataType() {
        return dataType;
    }

    public String getCustomPayload() {
        return customPayload;
    }

    public String getReplyData() {
        return replyData;
    }

    public String getForwardedAuthorId() {
        return forwardedAuthorId;
    }

    public Long getHostMessageHistoryId() {
        return hostMessageHistoryId;
    }

    public long getViewsCount() {
        return viewsCount;
    }

    public String getOriginalMessageChatId() {
        return originalMessageChatId;
    }

    public Long getOriginalMessageHistoryId() {
        return originalMessageHistoryId;
    }

    public String getFakeGuid() {
        return fakeGuid;
    }

    public long getForwardsCount() {
        return forwardsCount;
    }

    public String getNotificationMeta() {
        return notificationMeta;
    }

    public Long getThreadTotalCount() {
        return threadTotalCount;
    }

    public String getOriginalLang() {
        return originalLang;
    }

    public String getTranslatedLang() {
        return translatedLang;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    /** The version of a message and the language it was translated to. */
    public static final class MessageTranslation2 {
        /**
         * Public and final, so readers may use the field or getVersion alike; translatedLang has
         * no getter and is read through its field.
         */
        public final long version;
        public final String translatedLang;

        public long getVersion() {
            return version;
        }

        public MessageTranslation2(long version, String translatedLang) {
            this.version = version;
            this.translatedLang = translatedLang;
        }
    }

    /** Data, type and position in the history of one message. */
    public static final class MessageSummary {
        /**
         * The getters use names other than the fields: getType returns dataType, getTimestamp
         * historyId, getPrevTimestamp previousHistoryId and getSeqNo sequenceNumber, so searching
         * for a field name misses those callers.
         */
        public final String data;
        public final Integer dataType;
        public final long historyId;
        public final long sequenceNumber;
        public final long previousHistoryId;
        public final double time;

        public String getData() {
            return data;
        }

        public Integer getType() {
            return dataType;
        }

        public long getTimestamp() {
            return historyId;
        }

        public long getPrevTimestamp() {
            return previousHistoryId;
        }

        public long getSeqNo() {
            return sequenceNumber;
        }

        /** The message's time, which orders the chat's messages. */
        public double getSortKey() {
            return time;
        }

        /**
         * The three adjacent long parameters (historyId, sequenceNumber, previousHistoryId) accept
         * each other's values without a compile error, so callers must keep this order, which
         * matches the entity's column order.
         */
        public MessageSummary(String data, Integer dataType, long historyId, long sequenceNumber, long previousHistoryId, double time) {
            this.data = data;
            this.dataType = dataType;
            this.historyId = historyId;
            this.sequenceNumber = sequenceNumber;
            this.previousHistoryId = previousHistoryId;
            this.time = time;
        }
    }

    /** The flags of one message, by its internal id. */
    public static final class MessageFlagPair {
        public final long msgInternalId;
        public final long flags;

        /**
         * Returns msgInternalId under the name getId.
         */
        public long getId() {
            return msgInternalId;
        }

        public long getFlags() {
            return flags;
        }

        public MessageFlagPair(long msgInternalId, long flags) {
            this.msgInternalId = msgInternalId;
            this.flags = flags;
        }
    }

    /** The chat and history id of the message that a forwarded message copies. */
    public static final class OriginalMessageRef {
        /**
         * historyId is a primitive long while the entity's originalMessageHistoryId is a Long, so
         * building a ref from a row whose column is null unboxes and throws NullPointerException.
         */
        public final String chatId;
        public final long historyId;

        public OriginalMessageRef(String chatId, long historyId) {
            this.chatId = chatId;
            this.historyId = historyId;
        }

        /**
         * Builds a new MessageRef through MessageRef.create on each call; the class keeps only its
         * two fields, so nothing is cached.
         */
        public com.yandex.messaging.internal.entities.message.MessageRef toMessageRef() {
            return com.yandex.messaging.internal.entities.message.MessageRef.create(chatId, historyId);
        }
    }
}
