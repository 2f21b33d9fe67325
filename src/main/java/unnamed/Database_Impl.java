/*
 * Looks up one phone_numbers row by phone_id through the wrapped Room database and returns it as a
 * PhoneNumber, or null when no row matches.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The phone numbers matched to messenger users, over the `phone_numbers` table.
 */
public final class Database_Impl implements Database {
    public final RoomDatabase database;

    public Database_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public PhoneNumber find(String phoneId) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT deleted, user_id, number FROM phone_numbers WHERE phone_id = ?", phoneId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The deleted column is read as an integer flag: 0 gives false, and any other value,
            // such as 1, gives true.
            final boolean deleted = cursor.getInt(0) != 0;
            final String userId = cursor.getString(1);
            final String number = cursor.getString(2);
            // The column values are copied into locals first, so the returned object never reads
            // from the closed cursor.
            return new PhoneNumber() {
                @Override public boolean isDeleted() { return deleted; }
                @Override public String userId() { return userId; }
                @Override public String number() { return number; }
            };
        }
    }
}
