/*
 * Reads and writes a chat's read state in the read_states table through StoreQueries, one row per
 * chat keyed by chat_internal_id, with every value bound as a query parameter.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link ReadStateStore} over `read_states`. Every value is
 * bound as a parameter.
 */
public final class ReadStateStore_Impl implements ReadStateStore {
    public final RoomDatabase database;

    public ReadStateStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * No type converters are needed, since every bound column is a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long getTimestamp(long chatInternalId) {
        Long timestamp = StoreQueries.queryLong(this.database, "SELECT timestamp FROM read_states WHERE chat_internal_id = ?", chatInternalId);
        // A null query result counts as no stored state and becomes 0.
        return timestamp == null ? 0L : timestamp;
    }

    @Override
    public void put(ReadStateEntity state) {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a unique key
        // before inserting, which is how put replaces the chat's previous state.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO read_states (chat_internal_id, timestamp, unread_count) VALUES (?, ?, ?)", state.chatInternalId, state.timestamp, state.unreadCount);
    }
}
