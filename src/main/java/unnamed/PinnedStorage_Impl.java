package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link PinnedStorage}, which declares no query yet: it holds the database
 * its queries will run on.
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
    public void setPinned(String[] chatIds) {
        this.database.beginTransaction();
        try {
            StoreQueries.update(this.database, "DELETE FROM pinned_chats");
            if (chatIds != null) {
                for (int i = 0; i < chatIds.length; i++) {
                    StoreQueries.insert(this.database, "INSERT OR REPLACE INTO pinned_chats (chat_id, position) VALUES (?, ?)", chatIds[i], i);
                }
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
