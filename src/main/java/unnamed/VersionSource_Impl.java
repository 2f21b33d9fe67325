package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * The snapshot version over the one-row table `storage_version`.
 */
public final class VersionSource_Impl implements VersionSource {
    public final RoomDatabase database;
    public final SharedSQLiteStatement setStatement;

    public VersionSource_Impl(RoomDatabase database) {
        this.database = database;
        this.setStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO storage_version (id, version) VALUES (0, ?)";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long getVersion() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT version FROM storage_version WHERE id = 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() && !query.isNull(0) ? query.getLong(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void setVersion(long version) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.setStatement.acquire();
        statement.bindLong(1, version);
        this.database.beginTransaction();
        try {
            statement.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.setStatement.release(statement);
        }
    }
}
