/*
 * Replaces a chat's admin list in chat_admins: setAdmins deletes all of the chat's rows, then
 * inserts one row per given user id, inside one transaction on the held database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link RolesDao} over `chat_admins`, in one transaction. Every
 * value is bound as a parameter.
 */
public final class RolesDao_Impl implements RolesDao {
    public final RoomDatabase database;

    public RolesDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void setAdmins(long chatInternalId, String[] admins) {
        this.database.beginTransaction();
        try {
            // Deleting first means a null or empty array leaves the chat with no admins.
            StoreQueries.update(this.database, "DELETE FROM chat_admins WHERE chat_internal_id = ?", chatInternalId);
            if (admins != null) {
                for (String admin : admins) {
                    StoreQueries.insert(this.database, "INSERT OR REPLACE INTO chat_admins (chat_internal_id, user_id) VALUES (?, ?)", chatInternalId, admin);
                }
            }
            // If any statement throws, this is skipped and endTransaction rolls the whole change
            // back, so the old admins remain.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
