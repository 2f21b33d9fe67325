package unnamed;

import androidx.room.RoomDatabase;

/**
 * The users store over the `users` table (user_id TEXT PRIMARY KEY NOT NULL, display_name TEXT,
 * version INTEGER NOT NULL, flags INTEGER NOT NULL; the database _Impl creates it), through the
 * query steps the stores share (StoreQueries). Every value is bound as a parameter.
 */
public final class UserStorage_Impl implements UserStorage {
    public final RoomDatabase database;

    public UserStorage_Impl(final RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Long findVersion(String userId) {
        return StoreQueries.queryLong(this.database, "SELECT version FROM users WHERE user_id = ?", userId);
    }

    @Override
    public long insert(String userId, String displayName, long version, int flags) {
        return StoreQueries.insert(this.database, "INSERT OR IGNORE INTO users (user_id, display_name, version, flags) VALUES (?, ?, ?, ?)", userId, displayName, version, flags);
    }

    @Override
    public int update(String userId, String displayName, long version) {
        return StoreQueries.update(this.database, "UPDATE users SET display_name = ?, version = ? WHERE user_id = ?", displayName, version, userId);
    }

    @Override
    public int addFlags(String userId, int flags) {
        // Rows that already carry every bit are left alone, so 0 rows tells nothing changed.
        return StoreQueries.update(this.database, "UPDATE users SET flags = flags | ? WHERE user_id = ? AND (flags & ?) != ?", flags, userId, flags, flags);
    }
}
