package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The chats' translation languages over `chat_translations` (one row a chat internal id, the
 * language null when translation is off). A language for a chat not stored yet waits in
 * `pending_chat_translations` until the chat's row is there.
 */
public final class MessageLanguageSender_Impl implements MessageLanguageSender {
    public final RoomDatabase database;

    public MessageLanguageSender_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void send(MessageLanguageEntry entry) {
        this.database.beginTransaction();
        try {
            StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_translations (chat_internal_id, translation_lang) VALUES (?, ?)", entry.id, entry.language);
            StoreQueries.update(this.database, "DELETE FROM pending_chat_translations WHERE chat_internal_id = ?", entry.id);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void enqueue(MessageLanguageEntry entry) {
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO pending_chat_translations (chat_internal_id, translation_lang) VALUES (?, ?)", entry.id, entry.language);
    }

    @Override
    public String getLanguage(long id) {
        return StoreQueries.queryString(this.database, "SELECT translation_lang FROM chat_translations WHERE chat_internal_id = ?", id);
    }

    /**
     * Whether the chat with this internal id is stored.
     */
    @Override
    public boolean isAvailable(long id) {
        return StoreQueries.exists(this.database, "SELECT 1 FROM chats WHERE chat_internal_id = ?", id);
    }
}
