/*
 * Reads and writes each chat's last-update timestamp through StoreQueries on the Room database it
 * is given, with get and set keyed by the chat's internal id.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' update timestamps over the `chat_last_updates` table, one row a chat.
 */
public final class LastUpdateStore_Impl implements LastUpdateStore {
    public final RoomDatabase database;

    public LastUpdateStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long get(long chatInternalId) {
        return StoreQueries.queryLong(this.database, "SELECT timestamp FROM chat_last_updates WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public void set(long chatInternalId, long timestamp) {
        // With one row per chat, INSERT OR REPLACE overwrites the chat's earlier timestamp instead
        // of adding a row, so get sees the latest set.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_last_updates (chat_internal_id, timestamp) VALUES (?, ?)", chatInternalId, timestamp);
    }
}
