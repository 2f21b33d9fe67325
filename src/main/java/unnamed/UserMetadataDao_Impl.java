/*
 * Room DAO over the user_metadata table, storing ChatKeys rows keyed by user_guid. insert writes
 * through an insertion adapter whose INSERT OR REPLACE overwrites any conflicting row. remove
 * binds a guid into a shared DELETE statement, and getByUserGuid runs a SELECT and maps the first
 * row back into a ChatKeys. Both writes run inside a transaction that is marked successful only if
 * the statement completes. Each method calls assertNotSuspendingTransaction before touching the
 * database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class UserMetadataDao_Impl implements UserMetadataDao {
    public final RoomDatabase database;
    /**
     * Created once in the constructor. It binds a ChatKeys into the four placeholders of its
     * INSERT OR REPLACE query.
     */
    public final EntityInsertionAdapter<ChatKeys> insertionAdapter;
    /**
     * Shared DELETE statement reused across remove calls. Each acquire must be paired with a
     * release.
     */
    public final SharedSQLiteStatement deleteStatement;

    public UserMetadataDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChatKeys>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatKeys value) {
                // Bind indexes 1 to 4 must follow the column order in createQuery; any null field
                // is bound as SQL NULL. The row is ChatKeys: user_guid, chatbar, calls_settings and
                // complain_action are its userId, publicKey, privateKey and sessionKey.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }

                if (value.getPublicKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, value.getPublicKey());
                }

                if (value.getPrivateKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, value.getPrivateKey());
                }

                if (value.getSessionKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.getSessionKey());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique constraint is deleted and the
                // new one inserted, so insert does not fail on an existing guid.
                return "INSERT OR REPLACE INTO `user_metadata` (`user_guid`,`chatbar`,`calls_settings`,`complain_action`) VALUES (?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_metadata WHERE user_guid = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list: this DAO declares no type converters.
        return Collections.emptyList();
    }

    @Override
    public long insert(ChatKeys keys) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(keys);
            // Reached only if the insert did not throw. endTransaction in the finally block then
            // commits, or rolls back after an exception.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int remove(String guid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        // A null guid binds SQL NULL. Because = never matches NULL in SQL, nothing is deleted and
        // the count is 0.
        if (guid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, guid);
        }

        database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
            // Runs after the transaction ends and returns the statement to the shared holder for
            // the next remove.
            deleteStatement.release(statement);
        }
    }

    @Override
    public ChatKeys getByUserGuid(String userGuid) {
        // The 1 is the number of bind arguments that the pooled query must hold.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_metadata WHERE user_guid = ?", 1);
        if (userGuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userGuid);
        }

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up by name, so SELECT * works whatever the column order. A
            // missing column throws IllegalArgumentException.
            int userGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_guid");
            int chatbarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatbar");
            int callsSettingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calls_settings");
            int complainActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "complain_action");
            ChatKeys chatKeys = null;
            byte[] complainAction = null;
            // Only the first row is read, and no match leaves chatKeys null. Each column is
            // null-checked, so SQL NULL maps to a null field.
            if (cursor.moveToFirst()) {
                String guid = cursor.isNull(userGuidIndex) ? null : cursor.getString(userGuidIndex);
                byte[] chatbar = cursor.isNull(chatbarIndex) ? null : cursor.getBlob(chatbarIndex);
                byte[] callsSettings = cursor.isNull(callsSettingsIndex) ? null : cursor.getBlob(callsSettingsIndex);
                if (!cursor.isNull(complainActionIndex)) {
                    complainAction = cursor.getBlob(complainActionIndex);
                }

                chatKeys = new ChatKeys(guid, chatbar, callsSettings, complainAction);
            }

            return chatKeys;
        } finally {
            // Closes the cursor and releases the query even when reading throws, returning the
            // query object to Room's pool.
            cursor.close();
            query.release();
        }
    }
}
