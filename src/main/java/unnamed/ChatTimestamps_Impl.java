/*
 * Keeps one history version per chat internal id in chat_history_versions. getTimestamp reads it
 * back as a Long, with null meaning none is stored. setTimestamp writes whatever version it is
 * given over the stored one, whether that version is higher or lower.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' history versions over the `chat_history_versions` table, one row a chat.
 */
public final class ChatTimestamps_Impl implements ChatTimestamps {
    public final RoomDatabase database;

    public ChatTimestamps_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long getTimestamp(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT version FROM chat_history_versions WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public void setTimestamp(long chatInternalId, long version) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_history_versions (chat_internal_id, version) VALUES (?, ?)", chatInternalId, version);
    }
}
