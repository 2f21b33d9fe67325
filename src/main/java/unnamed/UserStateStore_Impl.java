package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of {@link UserStateStore} over `storage_extras` (a value a key):
 * the owner's registration status under its key. Every value is bound as a parameter.
 */
public final class UserStateStore_Impl implements UserStateStore {
    public final RoomDatabase database;

    public UserStateStore_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public String getRegion() {
        return StoreQueries.queryString(this.database, "SELECT value FROM storage_extras WHERE key = ?", REGISTRATION_STATUS);
    }
}
