package unnamed;

import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.ChatInfo;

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

    /**
     * The chat as its row keeps it: a chat without a name of its own shows its addressee's. The
     * schema keeps no registration status, block, favourite or organisation of a chat: those read
     * as none. Null when the chat is not stored.
     */
    @Override
    public ChatInfo queryChatInfo(long chatInternalId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chats.chat_id, chats.last_timestamp, chats.alias, COALESCE(chats.name, users.display_name, ''), chats.avatar_id, chats.description, chats.is_transient FROM chats LEFT JOIN users ON users.user_id = chats.addressee_id WHERE chats.chat_internal_id = ?", chatInternalId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ChatInfo(cursor.getString(0), cursor.isNull(1) ? 0L : cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), "", cursor.getInt(6) == 0, false, false, new ChatInfo.Organization[0]);
        }
    }
}
