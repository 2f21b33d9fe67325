package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The user's moderation choices over the `moderation_choices` table, one a message of a chat:
 * TimelineUpdater reads the choice of a message, ChatStorageFacade writes it.
 */
public final class FlagProvider_Impl extends FlagProvider {
    public final RoomDatabase database;

    public FlagProvider_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The choice stored for the chat's message at this timestamp, or null when none is.
     */
    @Override
    public Boolean getBoolean(String chatId, long timestamp) {
        Long choice = StoreQueries.queryLong(this.database, "SELECT choice FROM moderation_choices WHERE chat_id = ? AND message_timestamp = ?", chatId, timestamp);
        return choice == null ? null : choice != 0;
    }

    /**
     * Stores the choice for the chat's message at this timestamp; returns the row id.
     */
    @Override
    public long getLong(String chatId, long timestamp, boolean choice) {
        return StoreQueries.insert(this.database, "INSERT OR REPLACE INTO moderation_choices (chat_id, message_timestamp, choice) VALUES (?, ?, ?)", chatId, timestamp, choice);
    }
}
