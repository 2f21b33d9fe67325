package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The users store over the `users` table (user_id TEXT PRIMARY KEY NOT NULL, display_name TEXT,
 * version INTEGER NOT NULL, flags INTEGER NOT NULL; the database _Impl creates it), in the generated
 * style of the Room DAOs beside it. Every value is bound as a parameter.
 */
public final class UserStorage_Impl implements UserStorage {
    public final RoomDatabase database;
    public final SharedSQLiteStatement insertStatement;
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement addFlagsStatement;

    public UserStorage_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO users (user_id, display_name, version, flags) VALUES (?, ?, ?, ?)";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE users SET display_name = ?, version = ? WHERE user_id = ?";
            }
        };
        this.addFlagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows that already carry every bit are left alone, so 0 rows tells nothing changed.
                return "UPDATE users SET flags = flags | ? WHERE user_id = ? AND (flags & ?) != ?";
            }
        };
    }

    @Override
    public Long findVersion(String userId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT version FROM users WHERE user_id = ?", 1);
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst() && !query.isNull(0)) {
                return query.getLong(0);
            }
            return null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insert(String userId, String displayName, long version, int flags) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.insertStatement.acquire();
        bindString(statement, 1, userId);
        bindString(statement, 2, displayName);
        statement.bindLong(3, version);
        statement.bindLong(4, flags);
        this.database.beginTransaction();
        try {
            long rowId = statement.executeInsert();
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
            this.insertStatement.release(statement);
        }
    }

    @Override
    public int update(String userId, String displayName, long version) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateStatement.acquire();
        bindString(statement, 1, displayName);
        statement.bindLong(2, version);
        bindString(statement, 3, userId);
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(statement);
        }
    }

    @Override
    public int addFlags(String userId, int flags) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.addFlagsStatement.acquire();
        statement.bindLong(1, flags);
        bindString(statement, 2, userId);
        statement.bindLong(3, flags);
        statement.bindLong(4, flags);
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.addFlagsStatement.release(statement);
        }
    }

    public static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
