/*
 * Reads and writes the chats table through StoreQueries, with every value bound as a parameter.
 * Lookups of a single row or value close their own cursor and return null when no row matches.
 * Methods that return a Cursor hand over an open cursor that the caller must close. record() turns
 * the RECORD_COLUMNS projection into a ChatRecord by column position.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats over the `chats` table (its columns as Migration48To49 builds it). A thread is a chat
 * row with a parent; a chat is unread while its last sequence number is past the owner's last seen
 * one. Every value is bound as a parameter.
 */
public final class ChatDao_Impl implements ChatDao {
    /**
     * The order here must match the index reads in record(): 0 internal id (long), 1 chat id, 2
     * create time (double), 3 addressee, 4 name, 5 flags, 6 version, 7 is_transient. Reordering
     * one without the other mis-reads every row.
     */
    private static final String RECORD_COLUMNS = "chat_internal_id, chat_id, create_time, addressee_id, name, flags, version, is_transient";
    /**
     * A null last_seq_no never counts as unread. For example, last_seq_no 12 with seen 10 is
     * unread, while 10 with 10 is not.
     */
    private static final String UNREAD = "last_seq_no IS NOT NULL AND last_seq_no > owner_last_seen_sequence_number";

    public final RoomDatabase database;

    public ChatDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps only the first matching row; it returns null on no match, and try-with-resources closes
     * the cursor either way.
     */
    private ChatRecord record(String sql, Object... args) {
        try (Cursor cursor = StoreQueries.query(this.database, sql, args)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // is_transient is stored as an integer, and any nonzero value reads as true.
            return new ChatRecord(cursor.getLong(0), cursor.getString(1), cursor.getDouble(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getInt(7) != 0);
        }
    }

    /**
     * The chats that are no thread.
     */
    @Override
    public int count() {
        return StoreQueries.queryInt(this.database, "SELECT COUNT(*) FROM chats WHERE parent_internal_id IS NULL");
    }

    /**
     * The threads of the chat with this internal id.
     */
    @Override
    public int countForChat(long internalId) {
        return StoreQueries.queryInt(this.database, "SELECT COUNT(*) FROM chats WHERE parent_internal_id = ?", internalId);
    }

    @Override
    public int countUnread() {
        // Unlike count(), this has no parent filter, so unread threads are counted along with
        // top-level chats.
        return StoreQueries.queryInt(this.database, "SELECT COUNT(*) FROM chats WHERE " + UNREAD);
    }

    @Override
    public Cursor queryAll() {
        return StoreQueries.query(this.database, "SELECT * FROM chats ORDER BY chat_internal_id");
    }

    @Override
    public ChatRecord.Summary getSummary(long id) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chat_internal_id, chat_id, name FROM chats WHERE chat_internal_id = ?", id)) {
            return cursor.moveToFirst() ? new ChatRecord.Summary(cursor.getLong(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    @Override
    public Cursor queryActive() {
        // Non-transient chats come newest first by last_timestamp, while queryPending below
        // returns the transient ones in internal id order.
        return StoreQueries.query(this.database, "SELECT * FROM chats WHERE is_transient = 0 ORDER BY last_timestamp DESC");
    }

    @Override
    public Cursor queryPending() {
        return StoreQueries.query(this.database, "SELECT * FROM chats WHERE is_transient != 0 ORDER BY chat_internal_id");
    }

    @Override
    public ChatRecord findById(String chatId) {
        return record("SELECT " + RECORD_COLUMNS + " FROM chats WHERE chat_id = ?", chatId);
    }

    /**
     * The internal id of the private chat with this user.
     */
    @Override
    public Long findIdByName(String userId) {
        return StoreQueries.queryLong(this.database, "SELECT chat_internal_id FROM chats WHERE addressee_id = ?", userId);
    }

    /**
     * The chats whose last sequence number is past this one.
     */
    @Override
    public Cursor queryByChat(long seqNo) {
        return StoreQueries.query(this.database, "SELECT * FROM chats WHERE last_seq_no > ? ORDER BY chat_internal_id", seqNo);
    }

    @Override
    public ChatRecord findByName(long id) {
        return record("SELECT " + RECORD_COLUMNS + " FROM chats WHERE chat_internal_id = ?", id);
    }

    /**
     * Marks the chat transient or not; returns the rows changed.
     */
    @Override
    public int setFlag(String chatId, boolean flag) {
        return StoreQueries.update(this.database, "UPDATE chats SET is_transient = ? WHERE chat_id = ?", flag, chatId);
    }

    @Override
    public List<String> listNames(int limit) {
        // Rows with a null name are skipped; at most limit names come back, the most recently
        // active first.
        return StoreQueries.queryStrings(this.database, "SELECT name FROM chats WHERE name IS NOT NULL ORDER BY last_timestamp DESC LIMIT ?", limit);
    }

    @Override
    public List<Long> listIds() {
        return StoreQueries.queryLongs(this.database, "SELECT chat_internal_id FROM chats ORDER BY chat_internal_id");
    }

    @Override
    public void insert(ChatRecord chat) {
        // INSERT OR REPLACE deletes a row that conflicts on a unique key and inserts a fresh one.
        // Columns not named here take their defaults, and owner_last_seen_sequence_number is
        // written as 0 on every call, which resets the chat's seen position.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chats (chat_internal_id, chat_id, create_time, addressee_id, name, owner_last_seen_sequence_number, flags, version, is_transient) VALUES (?, ?, ?, ?, ?, 0, ?, ?, ?)", chat.chatInternalId, chat.chatId, chat.createTime, chat.addresseeId, chat.name, chat.flags, chat.version, chat.isTransient);
    }

    @Override
    public Cursor queryChats() {
        // Only top-level chats (those with no parent) are returned, with the most recent
        // last_timestamp first.
        return StoreQueries.query(this.database, "SELECT * FROM chats WHERE parent_internal_id IS NULL ORDER BY last_timestamp DESC");
    }

    @Override
    public String getChatId(long id) {
        return StoreQueries.queryString(this.database, "SELECT chat_id FROM chats WHERE chat_internal_id = ?", id);
    }

    /**
     * The threads of the chat with this internal id.
     */
    @Override
    public Cursor queryForChat(long id) {
        return StoreQueries.query(this.database, "SELECT * FROM chats WHERE parent_internal_id = ? ORDER BY parent_message_timestamp", id);
    }

    @Override
    public int countRows() {
        return StoreQueries.queryInt(this.database, "SELECT COUNT(*) FROM chats");
    }

    /**
     * The private chat with this user.
     */
    @Override
    public ChatRecord findByChatId(String userId) {
        return record("SELECT " + RECORD_COLUMNS + " FROM chats WHERE addressee_id = ?", userId);
    }

    @Override
    public Long findInternalId(String chatId) {
        return StoreQueries.queryLong(this.database, "SELECT chat_internal_id FROM chats WHERE chat_id = ?", chatId);
    }
}
