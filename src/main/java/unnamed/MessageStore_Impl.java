/*
 * Answers thread and unread lookups over the chats table by running one single-value query per
 * call on the held RoomDatabase through StoreQueries. No query needs a type converter, so the
 * converter list is empty.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The thread lookups over the `chats` table.
 */
public final class MessageStore_Impl implements MessageStore {
    public final RoomDatabase database;

    public MessageStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public ThreadEntity findRemovedGroup(long chatInternalId, long timestamp) {
        // When the query yields no id, the method returns null. Otherwise the matching row's own
        // chat_internal_id becomes the ThreadEntity.
        Long threadId = StoreQueries.queryLong(this.database, "SELECT chat_internal_id FROM chats WHERE parent_internal_id = ? AND parent_message_timestamp = ?", chatInternalId, timestamp);
        return threadId == null ? null : new ThreadEntity(threadId);
    }

    @Override
    public int countMessages() {
        // Per chat, the unread count is last_seq_no minus owner_last_seen_sequence_number, clamped
        // at 0; the result is these counts summed. For example, chats at 10/7 and 12/15 give 3 + 0
        // = 3. A null column makes that chat 0, and an empty table makes SUM null, which the outer
        // COALESCE turns into 0.
        return StoreQueries.queryInt(this.database, "SELECT COALESCE(SUM(MAX(0, COALESCE(last_seq_no - owner_last_seen_sequence_number, 0))), 0) FROM chats");
    }
}
