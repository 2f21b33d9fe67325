package unnamed;

import androidx.room.RoomDatabase;

import java.util.List;

/** The ids of the stored thread chats (StorageDatabase.getChatIds()). */
public final class ChatIds {
    private final RoomDatabase database;

    public ChatIds(RoomDatabase database) {
        this.database = database;
    }

    /** The ids of the stored chats that are threads (have a parent chat). */
    public List<String> getAll() {
        return StoreQueries.queryStrings(database, "SELECT chat_id FROM chats WHERE parent_internal_id IS NOT NULL");
    }
}
