/*
 * Stores experiments in a Room table and reads them back. Inserts and the bulk delete each run in
 * their own transaction. The two reads open a cursor, turn each row's experiment_id, name and data
 * into an ExperimentEntity, and close the cursor and release the query in a finally block. The
 * insert adapter and the delete statement are built once in the constructor and reused on every
 * call. Each method first runs Room's assertNotSuspendingTransaction check before touching the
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

import com.yandex.messaging.internal.storage.experiments.ExperimentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExperimentsDao_Impl implements ExperimentsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ExperimentEntity> __insertionAdapterOfExperimentEntity;

    /**
     * A single compiled delete statement. deleteAll borrows it with acquire and hands it back with
     * release in its outer finally, so it is returned even when the delete throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ExperimentsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExperimentEntity = new EntityInsertionAdapter<ExperimentEntity>(__db) {
            @Override
            protected String createQuery() {
                // The id is left to AUTOINCREMENT; the unique name index makes REPLACE overwrite
                // an experiment stored before under the same name.
                return "INSERT OR REPLACE INTO `experiments` (`name`,`data`) VALUES (?,?)";
            }

            // Binds name to the first placeholder and data to the second. A null field is bound as
            // SQL NULL, since bindString is only called with a non-null value.
            @Override
            protected void bind(SupportSQLiteStatement statement, ExperimentEntity entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM experiments";
            }
        };
    }

    @Override
    public long insert(ExperimentEntity experiment) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // This is the rowid of the written row, which is its experiment_id.
            // setTransactionSuccessful runs only after it, so a throw here lets endTransaction
            // roll the insert back.
            long _result = __insertionAdapterOfExperimentEntity.insertAndReturnId(experiment);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Returns the number of rows removed, which is 0 on an empty table.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ExperimentEntity> getAll() {
        // Sorting by experiment_id returns rows in the order their ids were given. A name stored
        // again under REPLACE gets a fresh id, so it sorts after names stored earlier.
        final String _sql = "SELECT * FROM experiments ORDER BY experiment_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name because SELECT * does not fix them. A missing
            // column throws instead of reading the wrong value.
            final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experiment_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<ExperimentEntity> _result = new ArrayList<ExperimentEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpExperimentId = _cursor.getLong(_cursorIndexOfExperimentId);
                final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                final String _tmpData = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
                _result.add(new ExperimentEntity(_tmpExperimentId, _tmpName, _tmpData));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ExperimentEntity findByName(String name) {
        final String _sql = "SELECT * FROM experiments WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null name is bound as NULL. Because name = NULL is never true in SQL, this call then
        // returns null.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experiment_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // Returns null when no row has that name. If several rows match, only the first is
            // read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            return new ExperimentEntity(_cursor.getLong(_cursorIndexOfExperimentId),
                    _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                    _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column is read as a long or a string, so no type
     * converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
