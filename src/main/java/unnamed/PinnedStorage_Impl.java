/*
 * Keeps the pinned chat order in pinned_chats, one row per chat id with its position. Reads return
 * ids sorted by position, and writes replace the whole list.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link PinnedStorage}: its queries run on the pinned_chats table.
 */
public final class PinnedStorage_Impl implements PinnedStorage {
    public final RoomDatabase database;

    public PinnedStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getPinned() {
        return StoreQueries.queryStrings(this.database, "SELECT chat_id FROM pinned_chats ORDER BY position");
    }

    @Override
    public void setPinned(String[] chatIds) {
        // The delete and the inserts share one transaction. If a step throws,
        // setTransactionSuccessful is skipped and the old list stays.
        this.database.beginTransaction();
        try {
            StoreQueries.update(this.database, "DELETE FROM pinned_chats");
            if (chatIds != null) {
                for (int i = 0; i < chatIds.length; i++) {
                    // The array index becomes the position. For example, ids a then b get
                    // positions 0 and 1, and getPinned's ORDER BY returns them in that order.
                    StoreQueries.insert(this.database, "INSERT OR REPLACE INTO pinned_chats (chat_id, position) VALUES (?, ?)", chatIds[i], i);
                }
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
