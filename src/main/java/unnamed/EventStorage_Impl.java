package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The stored messages over the `messages` table (one row a message: its local id
 * `msg_internal_id` (the storage's default timestamp TimelineUpdater gives it), its chat, its server timestamp `message_history_id` and its client payload id
 * `message_id`), as TimelineUpdater writes them. Every value is bound as a parameter.
 */
public final class EventStorage_Impl implements EventStorage {
    private static final String RECORD_COLUMNS = "row_id, chat_internal_id, message_history_id, message_sequence_number, message_previous_history_id, msg_internal_id, flags, message_id, sort_key, author, data, custom_payload, reply_data, version, state_version, state_value, notification_meta";

    public final RoomDatabase database;

    public EventStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private static StorageRecord readRecord(Cursor cursor) {
        return new StorageRecord(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getString(7), cursor.getDouble(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getLong(13), cursor.getLong(14), cursor.getLong(15), cursor.getString(16));
    }

    private StorageRecord.RecordRef entry(String sql, Object... args) {
        try (Cursor cursor = StoreQueries.query(this.database, sql, args)) {
            return cursor.moveToFirst() ? new StorageRecord.RecordRef(cursor.getLong(0), cursor.getLong(1)) : null;
        }
    }

    @Override
    public StorageRecord loadRecord(long chatInternalId, long timestamp) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT " + RECORD_COLUMNS + " FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp)) {
            return cursor.moveToFirst() ? readRecord(cursor) : null;
        }
    }

    /**
     * The message of the chat with this payload id whose timestamp is at most maxTimestamp.
     */
    @Override
    public StorageRecord.RecordRef findEntry(long chatInternalId, String payloadId, long maxTimestamp) {
        return entry("SELECT msg_internal_id, flags FROM messages WHERE chat_internal_id = ? AND message_id = ? AND message_history_id <= ?", chatInternalId, payloadId, maxTimestamp);
    }

    @Override
    public long saveRecord(StorageRecord record) {
        return StoreQueries.insert(this.database, "INSERT OR REPLACE INTO messages (" + RECORD_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", record.rowId, record.chatInternalId, record.historyId, record.seqNo, record.prevHistoryId, record.localId, record.flags, record.payloadId, record.sortKey, record.author, record.data, record.customPayload, record.replyData, record.version, record.stateVersion, record.stateValue, record.notificationMeta);
    }

    @Override
    public boolean existsByName(long chatInternalId, String payloadId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM messages WHERE chat_internal_id = ? AND message_id = ?", chatInternalId, payloadId);
    }

    @Override
    public StorageRecord.RecordRef findRange(long chatInternalId, long timestamp) {
        return entry("SELECT msg_internal_id, flags FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    @Override
    public StorageRecord.RecordInfo loadSnapshot(long chatInternalId, long timestamp) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT msg_internal_id, message_id, message_previous_history_id, message_sequence_number, sort_key FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp)) {
            return cursor.moveToFirst() ? new StorageRecord.RecordInfo(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getDouble(4)) : null;
        }
    }

    /**
     * The earliest timestamp of the chat at or after this one.
     */
    @Override
    public Long findFirst(long chatInternalId, long fromTimestamp) {
        return StoreQueries.queryLong(this.database, "SELECT MIN(message_history_id) FROM messages WHERE chat_internal_id = ? AND message_history_id >= ?", chatInternalId, fromTimestamp);
    }

    /**
     * Sets the state version of the message with this local id.
     */
    @Override
    public int countRows(long localId, long stateVersion) {
        return StoreQueries.update(this.database, "UPDATE messages SET state_version = ? WHERE msg_internal_id = ?", stateVersion, localId);
    }

    /**
     * The stored version of the chat's message at this timestamp.
     */
    @Override
    public Long findLatest(long chatInternalId, long timestamp) {
        return StoreQueries.queryLong(this.database, "SELECT version FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The local id of the chat's message at this timestamp.
     */
    @Override
    public Long findValue(long chatInternalId, long timestamp) {
        return StoreQueries.queryLong(this.database, "SELECT msg_internal_id FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    /**
     * Replaces the data of the message with this local id.
     */
    @Override
    public int findIdByKey(long localId, String data) {
        return StoreQueries.update(this.database, "UPDATE messages SET data = ? WHERE msg_internal_id = ?", data, localId);
    }

    /**
     * Drops every stored message of the chat.
     */
    @Override
    public int countForId(long chatInternalId) {
        return StoreQueries.update(this.database, "DELETE FROM messages WHERE chat_internal_id = ?", chatInternalId);
    }

    /**
     * The latest timestamp of the chat before this one.
     */
    @Override
    public Long findLast(long chatInternalId, long beforeTimestamp) {
        return StoreQueries.queryLong(this.database, "SELECT MAX(message_history_id) FROM messages WHERE chat_internal_id = ? AND message_history_id < ?", chatInternalId, beforeTimestamp);
    }

    /**
     * The stored version of the chat's message with this payload id at or before maxTimestamp.
     */
    @Override
    public Long findByName(long chatInternalId, long maxTimestamp, String payloadId) {
        return StoreQueries.queryLong(this.database, "SELECT version FROM messages WHERE chat_internal_id = ? AND message_history_id <= ? AND message_id = ?", chatInternalId, maxTimestamp, payloadId);
    }

    /**
     * Sets the flags of the message with this local id (TimelineUpdater's use).
     */
    @Override
    public int countBetween(long localId, long flags) {
        return StoreQueries.update(this.database, "UPDATE messages SET flags = ? WHERE msg_internal_id = ?", flags, localId);
    }

    @Override
    public int deleteByKey(long chatInternalId, String payloadId) {
        return StoreQueries.update(this.database, "DELETE FROM messages WHERE chat_internal_id = ? AND message_id = ?", chatInternalId, payloadId);
    }

    /**
     * Moves the chat's message at this timestamp on by delta in its sequence.
     */
    @Override
    public int applyDelta(long chatInternalId, long timestamp, long delta) {
        return StoreQueries.update(this.database, "UPDATE messages SET message_sequence_number = message_sequence_number + ? WHERE chat_internal_id = ? AND message_history_id = ?", delta, chatInternalId, timestamp);
    }

    @Override
    public Long findIdForName(long chatInternalId, String payloadId) {
        return StoreQueries.queryLong(this.database, "SELECT message_history_id FROM messages WHERE chat_internal_id = ? AND message_id = ?", chatInternalId, payloadId);
    }

    @Override
    public boolean hasRow(long chatInternalId, long timestamp) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    /**
     * The data of the chat's message at this timestamp.
     */
    @Override
    public String fetchLabel(long chatInternalId, long timestamp) {
        return StoreQueries.queryString(this.database, "SELECT data FROM messages WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    /**
     * Drops the chat's messages up to this timestamp (ChatStorageFacade clears a chat's history so).
     */
    @Override
    public int removeRows(long chatInternalId, long timestamp) {
        return StoreQueries.update(this.database, "DELETE FROM messages WHERE chat_internal_id = ? AND message_history_id <= ?", chatInternalId, timestamp);
    }

    /**
     * The sequence number of the message with this local id.
     */
    @Override
    public Long findById(long localId) {
        return StoreQueries.queryLong(this.database, "SELECT message_sequence_number FROM messages WHERE msg_internal_id = ?", localId);
    }

    /**
     * The data of the chat's message with this payload id.
     */
    @Override
    public String readText(long chatInternalId, String payloadId) {
        return StoreQueries.queryString(this.database, "SELECT data FROM messages WHERE chat_internal_id = ? AND message_id = ?", chatInternalId, payloadId);
    }

    /**
     * Sets the state of the message with this local id.
     */
    @Override
    public int updateRow(long localId, long stateVersion, long stateValue) {
        return StoreQueries.update(this.database, "UPDATE messages SET state_version = ?, state_value = ? WHERE msg_internal_id = ?", stateVersion, stateValue, localId);
    }

    /**
     * Replaces the data of the chat's message at this timestamp.
     */
    @Override
    public int updateByName(long chatInternalId, long timestamp, String data) {
        return StoreQueries.update(this.database, "UPDATE messages SET data = ? WHERE chat_internal_id = ? AND message_history_id = ?", data, chatInternalId, timestamp);
    }

    /**
     * A sent message of the chat, found by its payload id, takes the place the server gave it: its
     * timestamp, the previous one and its sequence number (TimelineUpdater.updateMessageInfo).
     */
    @Override
    public int updateFields(long chatInternalId, long timestamp, long prevTimestamp, long seqNo, String payloadId) {
        return StoreQueries.update(this.database, "UPDATE messages SET message_history_id = ?, message_previous_history_id = ?, message_sequence_number = ? WHERE chat_internal_id = ? AND message_id = ?", timestamp, prevTimestamp, seqNo, chatInternalId, payloadId);
    }

    /**
     * Rewrites the message with this local id as a whole.
     */
    @Override
    public int insertFullRecord(long localId, long historyId, long prevHistoryId, long seqNo, long flags, String data, double sortKey, String customPayload, String replyData, String author, long version, long stateVersion, long stateValue, String notificationMeta) {
        return StoreQueries.update(this.database, "UPDATE messages SET message_history_id = ?, message_previous_history_id = ?, message_sequence_number = ?, flags = ?, data = ?, sort_key = ?, custom_payload = ?, reply_data = ?, author = ?, version = ?, state_version = ?, state_value = ?, notification_meta = ? WHERE msg_internal_id = ?", historyId, prevHistoryId, seqNo, flags, data, sortKey, customPayload, replyData, author, version, stateVersion, stateValue, notificationMeta, localId);
    }
}
