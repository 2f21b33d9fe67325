/*
 * Stores and reads hidden private chats in the local_hidden_private_chats_bucket table, where each
 * row is a user id and the time it was hidden. Writes go through an insert adapter and a shared
 * delete statement, both built once in the constructor. Reads acquire a pooled query, run it, and
 * release both cursor and query in finally. Each method asserts it is not inside a suspending
 * transaction before touching the database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HiddenChatsDao extends HiddenChatsDaoBase {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<HiddenPrivateChatEntity> insertAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public HiddenChatsDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HiddenPrivateChatEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HiddenPrivateChatEntity value) {
                // A null user id is bound as SQL NULL instead of going to bindString. Index 1 is
                // user_id and index 2 is hide_timestamp, matching the column order in createQuery.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getHideTimestamp());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, and insert() then rolls back the
                // whole batch.
                return "INSERT OR ABORT INTO `local_hidden_private_chats_bucket` (`user_id`,`hide_timestamp`) VALUES (?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM local_hidden_private_chats_bucket";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(List<HiddenPrivateChatEntity> userIds) {
        // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already written, so the list is stored
        // entirely or not at all.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(userIds);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement sharedStatement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            sharedStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(sharedStatement);
        }
    }

    @Override
    public Long getHideTimestamp(String userId) {
        Long timestamp;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT hide_timestamp FROM local_hidden_private_chats_bucket WHERE user_id = ?", 1);
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Only the first row is read. No row and a NULL hide_timestamp both give null, so
            // callers cannot tell the two cases apart.
            if (query.moveToFirst()) {
                timestamp = query.isNull(0) ? null : query.getLong(0);
            } else {
                timestamp = null;
            }
            return timestamp;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<HiddenPrivateChatEntity> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT user_id, hide_timestamp FROM local_hidden_private_chats_bucket", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The list is presized from the cursor count, and a NULL user_id is kept as a null id
            // rather than skipped.
            ArrayList<HiddenPrivateChatEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new HiddenPrivateChatEntity(query.isNull(0) ? null : query.getString(0), query.getLong(1)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
