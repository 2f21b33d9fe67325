package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Room DAO of the messages_view table: the messages of the chats as they are shown, with their
 * history ids, flags, data and translations. MessagesViewDaoImpl is its generated implementation.
 */
public abstract class MessagesViewDao {
    public abstract long insert(MessageEntity message);

    public abstract int updateFullByMsgId(long msgInternalId, long historyId, long previousHistoryId, long sequenceNumber, long version, long flags, String data, Integer dataType, double time, String customPayload, String replyData, String author, long viewsCount, long forwardsCount, String notificationMeta);

    public abstract int updateFlags(long msgInternalId, long flags);

    public abstract int updateCounts(long msgInternalId, long viewsCount, long forwardsCount);

    public abstract int updateViewsCountByMsgId(long msgInternalId, long viewsCount);

    public abstract int updateData(long msgInternalId, String data, Integer dataType);

    public abstract int clearPreviousIdByHistory(long chatInternalId, long setPrevToZeroGeNeq, long historyId);

    public abstract void deleteAll();

    public abstract void insertLastMessage(String msgInternalId);

    public abstract int deleteChatMessagesInvalid(long chatInternalId);

    public abstract int deleteChatMessagesUpTo(long chatInternalId, long lastHistoryId);

    public abstract int updateTranslation(long chatInternalId, long historyId, long version, String originalLang, String translatedLang, String translatedText);

    public abstract int clearTranslation(long chatInternalId, long historyId);

    public abstract int updateDataByHistory(long chatInternalId, long historyId, String data, Integer type);

    public abstract int updateHistoryIds(long chatInternalId, long historyId, long previousHistoryId, long sequenceNumber, String messageId);

    public abstract int deleteByHistory(long chatInternalId, long historyId);

    public abstract Long findInternalId(long chatInternalId, long historyId);

    public abstract boolean existsInternalId(long msgInternalId);

    public abstract boolean existsInHistory(long chatInternalId, long historyId);

    public abstract boolean hasMessagesForHostsOrHistory(String chatId, List<Long> ids, int dataType);

    public abstract Cursor getAllForChat(long chatInternalId);

    public abstract Cursor getOlderThan(long chatInternalId, long historyId);

    public abstract Cursor getNewerThan(long chatInternalId, long historyId);

    public abstract Cursor getFromHistoryAsc(long chatInternalId, long fromHistoryId, int limit);

    public abstract Cursor getFromHistoryAscReordered(long chatInternalId, long fromHistoryId, int limit);

    public abstract Cursor getLatestForChat(long chatInternalId, int limit);

    public abstract Cursor getRangeSorted(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, boolean desc);

    public abstract Cursor getRangeWithFlags(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, long flags, boolean desc);

    public abstract Cursor getRangeWithDataTypes(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, int[] dataTypes, boolean desc);

    public abstract Cursor getRangeInclusive(long chatInternalId, long fromHistoryId, long toHistoryId);

    public abstract Cursor getRangeLimited(long chatInternalId, long fromHistoryId, long toHistoryId, int limit);

    public abstract Cursor getByHostsOrHistory(long chatInternalId, List<Long> ids, boolean desc);

    public abstract Cursor getByOriginalMessage(String originalChatId, long originalMessageHistoryId);

    public abstract Cursor getByMessageId(long chatInternalId, String messageId);

    public abstract Cursor getByHistory(long chatInternalId, long historyId);

    public abstract Cursor getNextMessage(long chatInternalId, long fromHistoryId);

    public abstract String findAuthorByHistoryId(long chatInternalId, long historyId);

    public abstract String findAuthorByMessageId(long chatInternalId, String messageId);

    public abstract Long findLatestChatId();

    public abstract Long findFirstHistoryId(long chatInternalId);

    public abstract Long findLatestSequenceNumber(long chatInternalId);

    public abstract int countFromHistory(long chatInternalId, long historyId);

    public abstract int countNewerThanMessage(long chatInternalId, long msgInternalId);

    public abstract List<Long> getHistoryIdsInRange(long chatInternalId, long historyId);

    public abstract int countNewer(long chatInternalId, long historyId);

    public abstract int countBetween(long chatInternalId, long startHistoryId, long endHistoryId);

    public abstract MessageEntity.MessageTranslation2 findTranslationInfo(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findNext(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findPrevious(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findByHistory(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findAtOrBefore(long chatInternalId, long historyId);

    public abstract List<Long> getHostHistoryIds(long hostHistoryId);

    public abstract List<MessageEntity.MessageFlagPair> getFlagsForHistory(long chatInternalId, long messageHistoryId);

    public abstract List<MessageEntity.OriginalMessageRef> getOriginalRefs(long chatInternalId, long forwardedAuthorHistoryId);

    public abstract String findDataByOriginal(String originalChatId, long originalMessageHistoryId);

    // The timeline's steps TimelineUpdater takes: each changes messages_view through the queries
    // above and, where the shown list changes, names that change as an operation at a position of
    // the chat's timeline, counted from its newest message (OperationChain: skip inserts, retain
    // changes, delete removes, clear resets).

    /**
     * Where the chat's message at this timestamp stands in its timeline: how many of the chat's
     * messages are newer.
     */
    public int getPosition(long chatInternalId, long timestamp) {
        return countNewer(chatInternalId, timestamp);
    }

    public boolean hasMessage(long chatInternalId, long timestamp) {
        return existsInHistory(chatInternalId, timestamp);
    }

    /**
     * The local id of the chat's message at this timestamp, or null.
     */
    public Long findMessageId(long chatInternalId, long timestamp) {
        return findInternalId(chatInternalId, timestamp);
    }

    /**
     * The flags of the chat's messages at this timestamp, by local id.
     */
    public List<MessageEntity.MessageFlagPair> findFlagPairs(long chatInternalId, long timestamp) {
        return getFlagsForHistory(chatInternalId, timestamp);
    }

    /**
     * The version and language of the translation the chat's message at this timestamp shows, or
     * null.
     */
    public MessageEntity.MessageTranslation2 findTranslationRow(long chatInternalId, long timestamp) {
        return findTranslationInfo(chatInternalId, timestamp);
    }

    /**
     * The timestamps of the messages this one hosts.
     */
    public List<Long> findRelatedIds(long hostTimestamp) {
        return getHostHistoryIds(hostTimestamp);
    }

    public void deleteAllForChat(long chatInternalId) {
        deleteChatMessagesInvalid(chatInternalId);
    }

    /**
     * Drops the chat's messages up to this timestamp.
     */
    public void clearMessages(long chatInternalId, long timestamp) {
        deleteChatMessagesUpTo(chatInternalId, timestamp);
    }

    /**
     * Removes the chat's message at this timestamp: a delete at the position it had.
     */
    public OperationChain.Operation buildRemoveOp(long chatInternalId, long timestamp) {
        int position = getPosition(chatInternalId, timestamp);
        deleteByHistory(chatInternalId, timestamp);
        return OperationChain.delete(position);
    }

    /**
     * Sets the flags of the message with this local id: a change at its position.
     */
    public OperationChain.Operation buildFlagsUpdate(long chatInternalId, long msgInternalId, long flags) {
        updateFlags(msgInternalId, flags);
        return OperationChain.retain(countNewerThanMessage(chatInternalId, msgInternalId));
    }

    /**
     * The chat's message at this timestamp shows no translation any more: a change at its position.
     */
    public OperationChain.Operation buildClearUpdate(long chatInternalId, long timestamp) {
        clearTranslation(chatInternalId, timestamp);
        return OperationChain.retain(getPosition(chatInternalId, timestamp));
    }

    /**
     * The chat's message at this timestamp shows this translation of its version: a change at its
     * position.
     */
    public OperationChain.Operation buildTranslationInsert(long chatInternalId, long timestamp, long version, String text, String language, String sourceLanguage) {
        updateTranslation(chatInternalId, timestamp, version, sourceLanguage, language, text);
        return OperationChain.retain(getPosition(chatInternalId, timestamp));
    }

    public MessageEntity.MessageSummary findSummary(long chatInternalId, long timestamp) {
        return findByHistory(chatInternalId, timestamp);
    }

    public MessageEntity.MessageSummary findNextSummary(long chatInternalId, long timestamp) {
        return findNext(chatInternalId, timestamp);
    }

    public MessageEntity.MessageSummary findPreviousSummary(long chatInternalId, long timestamp) {
        return findPrevious(chatInternalId, timestamp);
    }

    /**
     * The chat's latest message at or before this timestamp.
     */
    public MessageEntity.MessageSummary findLatestSummary(long chatInternalId, long timestamp) {
        return findAtOrBefore(chatInternalId, timestamp);
    }

    /**
     * Replaces the data and its type number of the chat's message at this timestamp; returns the
     * rows changed.
     */
    public int updateTypedRow(long chatInternalId, long timestamp, String data, int type) {
        return updateDataByHistory(chatInternalId, timestamp, data, type);
    }

    /**
     * Replaces the data of the message with this local id (its type is the one the data's "type"
     * names, as the message data adapter reads it): a change at its position.
     */
    public OperationChain.Operation buildDataUpdate(long chatInternalId, long msgInternalId, String data) {
        Integer type = null;
        if (data != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(data);
                if (json.has("type")) {
                    type = json.getInt("type");
                }
            } catch (org.json.JSONException ignored) {
                // Data that is no JSON object carries no type.
            }
        }
        updateData(msgInternalId, data, type);
        return OperationChain.retain(countNewerThanMessage(chatInternalId, msgInternalId));
    }

    /**
     * A sent message, found by its payload id, takes the place the server gave it: it moves from
     * where it was shown to the position of its timestamp. Null when the chat has no such message.
     */
    public OperationChain.Operation buildSeqUpdate(long chatInternalId, long timestamp, long prevTimestamp, long seqNo, String payloadId) {
        Long shownAt = null;
        try (Cursor cursor = getByMessageId(chatInternalId, payloadId)) {
            if (cursor.moveToFirst()) {
                shownAt = cursor.getLong(0);
            }
        }
        if (shownAt == null) {
            return null;
        }
        int from = getPosition(chatInternalId, shownAt);
        updateHistoryIds(chatInternalId, timestamp, prevTimestamp, seqNo, payloadId);
        return OperationChain.move(from, getPosition(chatInternalId, timestamp));
    }

    // The reads and writes of single timeline rows TimelineUpdater makes.

    /** The chat's rows matching a condition, with the columns a MessageCursor reads, newest first. */
    public abstract Cursor queryTimelineRows(String condition, Object... args);

    /** The columns a MessageCursor reads, in its order. */
    public static final String CURSOR_COLUMNS = "message_history_id, msg_internal_id, flags, time, author, data, custom_payload, "
            + "message_id, reply_data, forwarded_author_id, host_message_history_id, views_count, message_previous_history_id, "
            + "message_sequence_number, original_message_chat_id, original_message_history_id, fake_guid, message_version, "
            + "data_type, notification_meta, chat_internal_id, chat_id, original_lang, translated_lang, translated_text";

    /** The chat's message at this timestamp. */
    public MessageCursor queryMessage(com.squareup.moshi.Moshi moshi, long chatInternalId, long timestamp) {
        return new MessageCursor(queryTimelineRows("chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp), moshi, 0L);
    }

    /** The chat's message with this message (payload) id. */
    public MessageCursor queryMessageById(com.squareup.moshi.Moshi moshi, long chatInternalId, String messageId) {
        return new MessageCursor(queryTimelineRows("chat_internal_id = ? AND message_id = ?", chatInternalId, messageId), moshi, 0L);
    }

    /** The chat's messages from this timestamp on. */
    public MessageCursor queryMessagesByChat(com.squareup.moshi.Moshi moshi, String chatId, long minTimestamp) {
        return new MessageCursor(queryTimelineRows("chat_id = ? AND message_history_id >= ?", chatId, minTimestamp), moshi, 0L);
    }

    /**
     * Puts a message in the chat's timeline: an insert at the position its timestamp gives it. The
     * data's type number is the one its "type" names.
     */
    public OperationChain.Operation insertRow(long chatInternalId, String chatId, long msgInternalId, String messageId,
            long historyId, long previousHistoryId, long sequenceNumber, long version, long flags, double time,
            String author, String data, String customPayload, String fakeGuid, String replyData,
            String forwardedAuthorId, Long hostMessageHistoryId, long viewsCount, String originalMessageChatId,
            Long originalMessageHistoryId, long forwardsCount, String notificationMeta,
            String originalLang, String translatedLang, String translatedText) {
        insert(new MessageEntity(null, chatInternalId, chatId, historyId, sequenceNumber, previousHistoryId, msgInternalId,
                version, flags, messageId, time, author, data, dataTypeOf(data), customPayload, replyData, forwardedAuthorId,
                hostMessageHistoryId, viewsCount, originalMessageChatId, originalMessageHistoryId, fakeGuid, forwardsCount,
                notificationMeta, null, originalLang, translatedLang, translatedText));
        return OperationChain.skip(getPosition(chatInternalId, historyId));
    }

    /** Rewrites the whole message with this local id: a change at its position. */
    public OperationChain.Operation buildFullUpdate(long chatInternalId, long msgInternalId, long historyId, Long previousHistoryId,
            long sequenceNumber, long version, long flags, String data, double time, String customPayload, String replyData,
            String author, long viewsCount, long forwardsCount, String notificationMeta) {
        updateFullByMsgId(msgInternalId, historyId, previousHistoryId != null ? previousHistoryId : 0L, sequenceNumber, version, flags,
                data, dataTypeOf(data), time, customPayload, replyData, author, viewsCount, forwardsCount, notificationMeta);
        return OperationChain.retain(countNewerThanMessage(chatInternalId, msgInternalId));
    }

    /** The state (its version and value) of the message with this local id: a change at its position. */
    public OperationChain.Operation buildRefUpdate(long chatInternalId, long msgInternalId, long stateVersion, long stateValue) {
        updateCounts(msgInternalId, stateVersion, stateValue);
        return OperationChain.retain(countNewerThanMessage(chatInternalId, msgInternalId));
    }

    /** The state version of the message with this local id: a change at its position. */
    public OperationChain.Operation buildReducedUpdate(long chatInternalId, long msgInternalId, long stateVersion) {
        updateViewsCountByMsgId(msgInternalId, stateVersion);
        return OperationChain.retain(countNewerThanMessage(chatInternalId, msgInternalId));
    }

    /** The row with this local id is not in the timeline (collapsed into a group or hidden). */
    public boolean isCollapsed(long msgInternalId) {
        return existsInternalId(msgInternalId);
    }

    /** How many of the chat's shown messages lie between the two timestamps. */
    public int countRemoved(long chatInternalId, long startTimestamp, long endTimestamp) {
        return countBetween(chatInternalId, startTimestamp, endTimestamp);
    }

    /** Drops the chat's message at this timestamp from the timeline. */
    public void clearChatMessages(long chatInternalId, long timestamp) {
        deleteByHistory(chatInternalId, timestamp);
    }

    private static Integer dataTypeOf(String data) {
        if (data == null) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            return json.has("type") ? json.getInt("type") : null;
        } catch (org.json.JSONException ignored) {
            return null;
        }
    }
}
