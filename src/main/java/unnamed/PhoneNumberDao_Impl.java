/*
 * Links a phone id to a user in phone_numbers through the Room database it holds, binding each
 * value as a parameter via StoreQueries.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link PhoneNumberDao} over `phone_numbers`; values are bound as parameters.
 */
public final class PhoneNumberDao_Impl implements PhoneNumberDao {
    public final RoomDatabase database;

    public PhoneNumberDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void setUser(String phoneId, String userId) {
        // The subquery carries over the row's current number. For a phone id not stored yet it
        // yields NULL, so the new row has no number.
        StoreQueries.insert(this.database, "INSERT OR REPLACE INTO phone_numbers (phone_id, number, user_id, deleted) VALUES (?, (SELECT number FROM phone_numbers WHERE phone_id = ?), ?, 0)", phoneId, phoneId, userId);
    }
}
