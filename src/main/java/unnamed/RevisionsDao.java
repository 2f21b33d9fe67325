/*
 * Room data access for a revisions table, with a getter and a setter for each of
 * bootstrap_last_version, last_message_timestamp, last_thread_message_timestamp, max_role_version
 * and cache_owner. Each setter reuses a SharedSQLiteStatement built in the constructor, binds the
 * value, runs an UPDATE inside a transaction and returns the affected row count. Each getter runs
 * a SELECT and reads column 0 of the first row, returning 0 (or null for cache_owner) when the
 * table has no rows. The UPDATEs have no WHERE clause, so every row changes, and the SELECTs have
 * no ORDER BY, so getters read whichever row comes first.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RevisionsDao implements RevisionsDataSource {

    public final RoomDatabase database;
    public final SharedSQLiteStatement updateBootstrapVersionStatement;
    public final SharedSQLiteStatement updateLastMessageTimestampStatement;
    public final SharedSQLiteStatement updateLastThreadMessageTimestampStatement;
    public final SharedSQLiteStatement updateMaxRoleVersionStatement;
    public final SharedSQLiteStatement updateCacheOwnerStatement;

    /**
     * This DAO needs no extra classes, so the list is empty.
     */
    public static List<java.lang.Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Room compiles each statement on first acquire and reuses it afterwards; one statement per
     * column keeps each setter's SQL fixed.
     */
    public RevisionsDao(final RoomDatabase database) {
        this.database = database;
        this.updateBootstrapVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE revisions SET bootstrap_last_version = ?";
            }
        };
        this.updateLastMessageTimestampStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE revisions SET last_message_timestamp = ?";
            }
        };
        this.updateLastThreadMessageTimestampStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE revisions SET last_thread_message_timestamp = ?";
            }
        };
        this.updateMaxRoleVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE revisions SET max_role_version = ?";
            }
        };
        this.updateCacheOwnerStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE revisions SET cache_owner = ?";
            }
        };
    }

    @Override
    public int updateLastMessageTimestamp(long lastMessageTimestamp) {
        // Room's check that this blocking call is not made from inside a suspending transaction's
        // coroutine context.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateLastMessageTimestampStatement.acquire();
        // Bound before the transaction opens; index 1 is the single ? in the SQL.
        stmt.bindLong(1, lastMessageTimestamp);
        this.database.beginTransaction();
        try {
            // Returns rows changed. With one row in revisions, updateLastMessageTimestamp(5)
            // returns 1. On an empty table nothing is inserted and it returns 0, so
            // getLastMessageTimestamp still returns 0.
            int count = stmt.executeUpdateDelete();
            // Marking success is what lets endTransaction commit. If executeUpdateDelete throws,
            // this is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            // Both calls sit in finally, so the transaction closes and the shared statement is
            // handed back even on failure. Without release, the next acquire would compile a fresh
            // statement instead of reusing this one.
            this.database.endTransaction();
            this.updateLastMessageTimestampStatement.release(stmt);
        }
    }

    /**
     * Same steps as updateLastMessageTimestamp, writing max_role_version.
     */
    @Override
    public int updateMaxRoleVersion(long maxRoleVersion) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateMaxRoleVersionStatement.acquire();
        stmt.bindLong(1, maxRoleVersion);
        this.database.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateMaxRoleVersionStatement.release(stmt);
        }
    }

    @Override
    public long getBootstrapLastVersion() {
        long _result;
        String _sql = "SELECT bootstrap_last_version FROM revisions";
        // Pooled query with zero bind arguments; release in finally returns it to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and the null signal makes the query
        // uncancellable.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            // Only the first row is read. An empty table gives 0, the same as a stored 0, so
            // callers can't tell the two apart.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same pattern as getBootstrapLastVersion, reading max_role_version.
     */
    @Override
    public long getMaxRoleVersion() {
        long _result;
        String _sql = "SELECT max_role_version FROM revisions";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getCacheOwner() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cache_owner FROM revisions", 0);
        this.database.assertNotSuspendingTransaction();
        android.database.Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            // Stays null both when there are no rows and when the stored value is SQL NULL,
            // because isNull is checked before getString.
            String _result = null;
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    _result = _cursor.getString(0);
                }
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same pattern as getBootstrapLastVersion, reading last_message_timestamp.
     */
    @Override
    public long getLastMessageTimestamp() {
        long _result;
        String _sql = "SELECT last_message_timestamp FROM revisions";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same steps as updateLastMessageTimestamp, writing last_thread_message_timestamp.
     */
    @Override
    public int updateLastThreadMessageTimestamp(long lastThreadMessageTimestamp) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateLastThreadMessageTimestampStatement.acquire();
        stmt.bindLong(1, lastThreadMessageTimestamp);
        this.database.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateLastThreadMessageTimestampStatement.release(stmt);
        }
    }

    @Override
    public int updateCacheOwner(String cacheOwner) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateCacheOwnerStatement.acquire();
        // bindString does not accept null, so a null owner is bound through bindNull as SQL NULL,
        // which getCacheOwner reads back as null.
        if (cacheOwner == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, cacheOwner);
        }

        this.database.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateCacheOwnerStatement.release(stmt);
        }
    }

    /**
     * Same steps as updateLastMessageTimestamp, writing bootstrap_last_version.
     */
    @Override
    public int updateBootstrapLastVersion(long bootstrapLastVersion) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateBootstrapVersionStatement.acquire();
        stmt.bindLong(1, bootstrapLastVersion);
        this.database.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateBootstrapVersionStatement.release(stmt);
        }
    }


    /**
     * Same pattern as getBootstrapLastVersion, reading last_thread_message_timestamp; an empty
     * table gives 0.
     */
    @Override
    public long getLastThreadMessageTimestamp() {
        long _result;
        String _sql = "SELECT last_thread_message_timestamp FROM revisions";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, (CancellationSignal) null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
