package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The message lookups over the `messages` table; a message the server acknowledged has its
 * history id (its server timestamp), a pending one has none.
 */
public final class MessagesDao_Impl implements MessagesDao {
    public final RoomDatabase database;

    public MessagesDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long getLastServerTimestamp(long chatInternalId) {
        Long timestamp = StoreQueries.queryLong(this.database, "SELECT MAX(message_history_id) FROM messages WHERE chat_internal_id = ? AND message_history_id IS NOT NULL", chatInternalId);
        return timestamp == null ? 0L : timestamp;
    }
}
