package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' timestamps over the `chat_timestamps` table, one row a chat id.
 */
public final class ChatTimestampTable_Impl implements ChatTimestampTable {
    public final RoomDatabase database;

    public ChatTimestampTable_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long findTimestamp(String chatId) {
        return StoreQueries.queryLong(this.database, "SELECT timestamp FROM chat_timestamps WHERE chat_id = ?", chatId);
    }

    /**
     * Stores the timestamp for the chat, replacing the one it had, and returns it.
     */
    @Override
    public long putTimestamp(String chatId, long timestamp) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_timestamps (chat_id, timestamp) VALUES (?, ?)", chatId, timestamp);
        return timestamp;
    }
}
