/*
 * Reads the stored private chats for sync: one query over the chats table, run through
 * StoreQueries.query on the held Room database, with each row turned into a PrivateChatUserIdInfo.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/** What sync reads of the stored chats (StorageDatabase.getSyncStorage()). */
public final class SyncStorage {
    private final RoomDatabase database;

    public SyncStorage(RoomDatabase database) {
        this.database = database;
    }

    /** The stored private chats (those with an addressee). */
    public List<PrivateChatUserIdInfo> getPrivateChats() {
        List<PrivateChatUserIdInfo> result = new ArrayList<>();
        try (Cursor cursor = StoreQueries.query(database,
                "SELECT chat_id, addressee_id, flags, last_timestamp FROM chats WHERE addressee_id IS NOT NULL")) {
            while (cursor.moveToNext()) {
                // Columns are read in the order of the select list. A null last_timestamp is
                // checked first and kept as null rather than read as a number.
                result.add(new PrivateChatUserIdInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                    cursor.isNull(3) ? null : cursor.getLong(3)));
            }
        }
        return result;
    }
}
