/*
 * Stores one chat's mute and mention-mute flags, with the mutings version, through a single
 * statement run by StoreQueries on the constructor's RoomDatabase.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' mutings over the `chat_mutes` table, one row a chat id.
 */
public final class ChatMutesDao_Impl implements ChatMutesDao {
    public final RoomDatabase database;

    public ChatMutesDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void setMute(String chatId, boolean mute, boolean muteMentions, long version) {
        // The row is written as given, with no check against the stored version. A conflicting row
        // is replaced whole.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_mutes (chat_id, mute, mute_mentions, version) VALUES (?, ?, ?, ?)", chatId, mute, muteMentions, version);
    }
}
