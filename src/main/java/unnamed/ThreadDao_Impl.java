package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * The chat lookups over the `chats` table (its columns as Migration48To49 builds it) in the
 * generated style of the Room DAOs beside it; a chat's title falls back on its addressee's name in
 * `users`. Every value is bound as a parameter.
 */
public final class ThreadDao_Impl implements ThreadDao {
    public final RoomDatabase database;

    public ThreadDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public String getNameById(long chatInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT name FROM chats WHERE chat_internal_id = ?", 1);
        acquire.bindLong(1, chatInternalId);
        return queryString(acquire);
    }

    @Override
    public String getTitleById(long chatInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COALESCE(chats.name, users.display_name) FROM chats LEFT JOIN users ON users.user_id = chats.addressee_id WHERE chats.chat_internal_id = ?", 1);
        acquire.bindLong(1, chatInternalId);
        return queryString(acquire);
    }

    @Override
    public Long findThreadId(String chatId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT chat_internal_id FROM chats WHERE chat_id = ?", 1);
        if (chatId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, chatId);
        }
        return queryLong(acquire);
    }

    @Override
    public Long[] findThreadRowIds(long parentInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT chat_internal_id FROM chats WHERE parent_internal_id = ? ORDER BY chat_internal_id", 1);
        acquire.bindLong(1, parentInternalId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            Long[] ids = new Long[query.getCount()];
            int i = 0;
            while (query.moveToNext()) {
                ids[i++] = query.getLong(0);
            }
            return ids;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public Long findLastTimestamp(long chatInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT last_timestamp FROM chats WHERE chat_internal_id = ?", 1);
        acquire.bindLong(1, chatInternalId);
        return queryLong(acquire);
    }

    public final String queryString(RoomSQLiteQuery acquire) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() && !query.isNull(0) ? query.getString(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final Long queryLong(RoomSQLiteQuery acquire) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() && !query.isNull(0) ? query.getLong(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
