/*
 * Implements DiaryMethodDao on a RoomDatabase with two insertion adapters, one per table, and one
 * lookup query. Each insert runs in its own transaction: the adapter binds the entity into its
 * INSERT, takes the new row id, marks the transaction successful and ends it in finally.
 * findLastMethodId runs a one-parameter SELECT through DBUtil, then closes the cursor and releases
 * the query on every path. Each method first asserts that no suspending transaction is open.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The diary's method and argument rows (diary_method, diary_argument of PassportDatabase), in the
 * generated style of the Room DAOs beside it. Every value is bound as a parameter.
 */
public final class DiaryMethodDao_Impl implements DiaryMethodDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DiaryMethodEntity> insertionAdapterOfMethod;
    private final EntityInsertionAdapter<DiaryArgumentEntity> insertionAdapterOfArgument;

    public DiaryMethodDao_Impl(final RoomDatabase database) {
        this.database = database;
        // The adapters are built once per DAO and reuse their prepared INSERT statements on every
        // insert.
        this.insertionAdapterOfMethod = new EntityInsertionAdapter<DiaryMethodEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL and any other id as given. OR ABORT makes
                // a constraint failure, such as a duplicate id, throw instead of replacing the
                // row.
                return "INSERT OR ABORT INTO `diary_method` (`id`,`name`,`is_ui_method`,`issued_at`,`upload_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DiaryMethodEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getName());
                // The boolean is stored as the integer 1 or 0.
                statement.bindLong(3, value.isUiMethod() ? 1 : 0);
                statement.bindLong(4, value.getIssuedAt());
                // upload_id may be empty: a null uploadId binds SQL NULL, otherwise its long value
                // is bound.
                if (value.getUploadId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getUploadId());
                }
            }
        };
        this.insertionAdapterOfArgument = new EntityInsertionAdapter<DiaryArgumentEntity>(database) {
            @Override
            public String createQuery() {
                // Same id rule as diary_method. An argument built with the default id 0 is bound
                // as NULL through nullif, while an id of 5 is written as 5.
                return "INSERT OR ABORT INTO `diary_argument` (`id`,`name`,`value`,`method_id`,`issued_at`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DiaryArgumentEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getName());
                // A null argument value is stored as SQL NULL, which keeps it distinct from the
                // text "null".
                if (value.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getValue());
                }
                // method_id ties the row to its diary_method row. DiaryArgumentsRecorder takes
                // this value from findLastMethodId.
                statement.bindLong(4, value.getMethodId());
                statement.bindLong(5, value.getIssuedAt());
            }
        };
    }

    @Override
    public long insertMethod(final DiaryMethodEntity method) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapterOfMethod.insertAndReturnId(method);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction in finally ends it unmarked, so the row is rolled back and
            // the exception propagates.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertArgument(final DiaryArgumentEntity argument) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction sequence as insertMethod, applied to the argument table.
            long id = insertionAdapterOfArgument.insertAndReturnId(argument);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Long findLastMethodId(final String name) {
        // The 1 is the number of bind arguments, here the name. RoomSQLiteQuery instances are
        // pooled, so this one is released once it is read.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM diary_method WHERE name = ? ORDER BY id DESC LIMIT 1", 1);
        statement.bindString(1, name);
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // No matching row gives null, and so does a NULL id, which is checked before getLong
            // would read it as 0. For example, with rows 3 and 9 named "a", the DESC order and
            // LIMIT 1 return 9.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
            // Released in finally after the cursor is closed, so a failure while reading still
            // returns the query to its pool.
            statement.release();
        }
    }
}
