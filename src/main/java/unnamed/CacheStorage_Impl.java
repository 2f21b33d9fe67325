package unnamed;

import androidx.room.RoomDatabase;

import com.yandex.messaging.internal.storage.CacheStorage;

import java.util.Collections;
import java.util.List;

/**
 * The cache's revisions over the one-row `revisions` table, and its chats over `chats`.
 */
public final class CacheStorage_Impl implements CacheStorage {
    public final RoomDatabase database;

    public CacheStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long latestTimestamp() {
        Long timestamp = StoreQueries.queryLong(this.database, "SELECT last_message_timestamp FROM revisions");
        return timestamp == null ? 0L : timestamp;
    }

    @Override
    public long chatDataVersion() {
        Long version = StoreQueries.queryLong(this.database, "SELECT bootstrap_last_version FROM revisions");
        return version == null ? 0L : version;
    }

    /**
     * A chat the cache holds only in passing (transient), or not at all, is stale.
     */
    @Override
    public CachedChat getChat(long chatInternalId) {
        Long transientFlag = StoreQueries.queryLong(this.database, "SELECT is_transient FROM chats WHERE chat_internal_id = ?", chatInternalId);
        final boolean stale = transientFlag == null || transientFlag != 0;
        return () -> stale;
    }
}
