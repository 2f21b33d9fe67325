/*
 * Maps the DAO's get, put and remove onto one SQL statement each over chat_metadata, run through
 * StoreQueries on the RoomDatabase the constructor receives. Both columns are a plain long and
 * text, so no type converters are needed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link ChatMetadataDao} over `chat_metadata`. Every value is
 * bound as a parameter.
 */
public final class ChatMetadataDao_Impl implements ChatMetadataDao {
    public final RoomDatabase database;

    public ChatMetadataDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public ChatMetadata get(Long chatInternalId) {
        try (Cursor c = StoreQueries.query(this.database, "SELECT chat_internal_id, data FROM chat_metadata WHERE chat_internal_id = ?", chatInternalId)) {
            // Only the first matching row is read, and with no row the result is null. The
            // try-with-resources closes the cursor on both paths.
            return c.moveToFirst() ? new ChatMetadata(c.getLong(0), c.getString(1)) : null;
        }
    }

    @Override
    public void put(ChatMetadata metadata) {
        // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced rather than
        // making the insert fail.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_metadata (chat_internal_id, data) VALUES (?, ?)", metadata.chatInternalId, metadata.data);
    }

    @Override
    public void remove(Long chatInternalId) {
        StoreQueries.update(this.database, "DELETE FROM chat_metadata WHERE chat_internal_id = ?", chatInternalId);
    }
}
