package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * The chat lookups over the `chats` table (its columns as Migration48To49 builds it) in the
 * generated style of the Room DAOs beside it; a chat's title falls back on its addressee's name in
 * `users`. Every value is bound as a parameter.
 */
public final class ThreadDao_Impl implements ThreadDao {
    public final RoomDatabase database;

    public ThreadDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public String getNameById(long chatInternalId) {
        return StoreQueries.queryString(this.database, "SELECT name FROM chats WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public String getAvatarId(long chatInternalId) {
        return StoreQueries.queryString(this.database, "SELECT avatar_id FROM chats WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public String getTitleById(long chatInternalId) {
        return StoreQueries.queryString(this.database, "SELECT COALESCE(chats.name, users.display_name) FROM chats LEFT JOIN users ON users.user_id = chats.addressee_id WHERE chats.chat_internal_id = ?", chatInternalId);
    }

    @Override
    public Long findThreadId(String chatId) {
        return StoreQueries.queryLong(this.database, "SELECT chat_internal_id FROM chats WHERE chat_id = ?", chatId);
    }

    @Override
    public Long[] findThreadRowIds(long parentInternalId) {
        return StoreQueries.queryLongs(this.database, "SELECT chat_internal_id FROM chats WHERE parent_internal_id = ? ORDER BY chat_internal_id", parentInternalId).toArray(new Long[0]);
    }

    @Override
    public Long findLastTimestamp(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT last_timestamp FROM chats WHERE chat_internal_id = ?", chatInternalId);
    }

    private static final String CHAT_COLUMNS = "chat_internal_id, chat_id, create_time, addressee_id, name, avatar_id, seen_marker, owner_last_seen_sequence_number, flags, other_seen_marker, version, invite_hash, description, alias, current_profile_id, is_transient, min_message_timestamp, parent_internal_id, parent_message_timestamp, last_timestamp, last_seq_no";

    private static Long nullableLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private ChatEntity chat(String where, Object arg) {
        try (Cursor c = StoreQueries.query(this.database, "SELECT " + CHAT_COLUMNS + " FROM chats WHERE " + where, arg)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new ChatEntity(c.getLong(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4), c.getString(5), nullableLong(c, 6), c.getLong(7), c.getLong(8), nullableLong(c, 9), c.getLong(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getInt(15) != 0, nullableLong(c, 16), nullableLong(c, 17), nullableLong(c, 18), nullableLong(c, 19), nullableLong(c, 20));
        }
    }

    @Override
    public void insert(ChatEntity chat) {
        StoreQueries.insert(this.database, "INSERT OR ABORT INTO chats (" + CHAT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", chat.internalId, chat.chatId, chat.createTime, chat.addresseeId, chat.name, chat.avatarId, chat.seenMarker, chat.ownerLastSeenSequenceNumber, chat.flags, chat.otherSeenMarker, chat.version, chat.inviteHash, chat.description, chat.alias, chat.currentProfileId, chat.isTransient, chat.minMessageTimestamp, chat.parentInternalId, chat.parentMessageTimestamp, chat.lastTimestamp, chat.lastSeqNo);
    }

    @Override
    public ChatEntity getById(long chatInternalId) {
        return chat("chat_internal_id = ?", chatInternalId);
    }

    @Override
    public ChatEntity getByChatId(String chatId) {
        return chat("chat_id = ?", chatId);
    }

    @Override
    public ChatEntity.ChatIdAndVersion getIdAndVersion(String chatId) {
        try (Cursor c = StoreQueries.query(this.database, "SELECT chat_internal_id, version FROM chats WHERE chat_id = ?", chatId)) {
            return c.moveToFirst() ? new ChatEntity.ChatIdAndVersion(c.getLong(0), c.getLong(1)) : null;
        }
    }

    @Override
    public void update(ChatEntity.ChatEntityUpdate u) {
        StoreQueries.update(this.database, "UPDATE chats SET name = ?, avatar_id = ?, version = ?, invite_hash = ?, flags = ?, description = ?, alias = ?, current_profile_id = ?, is_transient = ? WHERE chat_internal_id = ?", u.name, u.avatarId, u.version, u.inviteHash, u.flags, u.description, u.alias, u.currentProfileId, u.isTransient, u.internalId);
    }

    @Override
    public void updateThreadState(ChatEntity.ThreadStateUpdate u) {
        StoreQueries.update(this.database, "UPDATE chats SET seen_marker = ?, owner_last_seen_sequence_number = ?, last_timestamp = ?, last_seq_no = ?, min_message_timestamp = ? WHERE chat_internal_id = ?", u.lastSeenTimestamp, u.lastSeenSeqNo, u.lastTimestamp, u.lastSeqNo, u.historyStartTimestamp, u.internalId);
    }

    @Override
    public Long findInternalId(String chatId) {
        return findThreadId(chatId);
    }

    @Override
    public boolean hasChat(String chatId) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM chats WHERE chat_id = ?", chatId);
    }

    @Override
    public java.util.List<Long> getAllInternalIds() {
        return StoreQueries.queryLongs(this.database, "SELECT chat_internal_id FROM chats ORDER BY chat_internal_id");
    }

    @Override
    public void deleteAll() {
        StoreQueries.update(this.database, "DELETE FROM chats");
    }

    @Override
    public java.util.List<Long> getThreadInternalIds() {
        return StoreQueries.queryLongs(this.database, "SELECT chat_internal_id FROM chats WHERE parent_internal_id IS NOT NULL ORDER BY chat_internal_id");
    }

    @Override
    public void deleteThreads() {
        StoreQueries.update(this.database, "DELETE FROM chats WHERE parent_internal_id IS NOT NULL");
    }

    @Override
    public long getSequence(long chatInternalId) {
        Long sequence = StoreQueries.queryLong(this.database, "SELECT other_seen_marker FROM chats WHERE chat_internal_id = ?", chatInternalId);
        return sequence == null ? 0L : sequence;
    }

    @Override
    public int setSequence(long chatInternalId, long sequence) {
        return StoreQueries.update(this.database, "UPDATE chats SET other_seen_marker = ? WHERE chat_internal_id = ?", sequence, chatInternalId);
    }

    @Override
    public void setLastMessage(long chatInternalId, Long timestamp, Long seqNo) {
        StoreQueries.update(this.database, "UPDATE chats SET last_timestamp = ?, last_seq_no = ? WHERE chat_internal_id = ?", timestamp, seqNo, chatInternalId);
    }

    @Override
    public Long findHistoryStart(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT min_message_timestamp FROM chats WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public void updateHistoryStart(long chatInternalId, long timestamp) {
        StoreQueries.update(this.database, "UPDATE chats SET min_message_timestamp = ? WHERE chat_internal_id = ?", timestamp, chatInternalId);
    }

    @Override
    public void registerSpecialChat(Long chatInternalId, String chatId) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO special_chats (chat_internal_id, chat_id) VALUES (?, ?)", chatInternalId, chatId);
    }

    @Override
    public void setArchived(long chatInternalId, boolean archived) {
        if (archived) {
            StoreQueries.insert(this.database, "INSERT OR REPLACE INTO archived_chats (chat_internal_id) VALUES (?)", chatInternalId);
        } else {
            StoreQueries.update(this.database, "DELETE FROM archived_chats WHERE chat_internal_id = ?", chatInternalId);
        }
    }

    @Override
    public Long getUnreadMarkTimestamp(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT seen_marker FROM chats WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public int setUnreadMark(long chatInternalId, long timestamp, long count) {
        return StoreQueries.update(this.database, "UPDATE chats SET seen_marker = ?, owner_last_seen_sequence_number = ? WHERE chat_internal_id = ?", timestamp, count, chatInternalId);
    }
}
