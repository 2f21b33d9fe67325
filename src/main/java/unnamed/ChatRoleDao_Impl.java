package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The role rows over user_roles (chat_internal_id, version, role, rights; Migration48To49 adds
 * rights), in the generated style of the Room DAOs beside it. Every value is bound as a parameter.
 */
public final class ChatRoleDao_Impl implements ChatRoleDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChatRole2> insertAdapter;

    public ChatRoleDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChatRole2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatRole2 value) {
                statement.bindLong(1, value.chatInternalId);
                statement.bindLong(2, value.version);
                statement.bindLong(3, value.role);
                statement.bindLong(4, value.rights);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_roles` (`chat_internal_id`,`version`,`role`,`rights`) VALUES (?,?,?,?)";
            }
        };
    }

    @Override
    public Long findVersion(long chatInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT version FROM user_roles WHERE chat_internal_id = ?", 1);
        acquire.bindLong(1, chatInternalId);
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
    public ChatRole2 find(long chatInternalId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT chat_internal_id, version, role, rights FROM user_roles WHERE chat_internal_id = ?", 1);
        acquire.bindLong(1, chatInternalId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() ? new ChatRole2(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insert(ChatRole2 chatRole) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(chatRole);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Integer getCount(long chatInternalId) {
        Long rights = StoreQueries.queryLong(this.database, "SELECT rights FROM user_roles WHERE chat_internal_id = ?", chatInternalId);
        return rights == null ? null : rights.intValue();
    }
}
