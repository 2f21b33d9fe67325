/*
 * Runs SQL with bound arguments against a Room database for the store classes, such as StickerDao.
 * Reads go through query, which returns an open cursor; the single-value, exists and list helpers
 * close that cursor before returning, but a caller of query must close it. update and insert bind
 * the arguments and run the statement inside begin/endTransaction. Success is marked only after
 * the statement runs, so an exception ends the transaction without committing.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The query steps the storage database's store implementations share, in the manner of the
 * generated Room DAOs: every value is bound as a parameter; writes run in a transaction of the
 * database, so they join the one that is open.
 */
public final class StoreQueries {
    /**
     * Only static helpers; no instances are made.
     */
    private StoreQueries() {
    }

    public static Cursor query(RoomDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, so the caller gets a live database
        // cursor.
        return DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
    }

    public static Long queryLong(RoomDatabase database, String sql, Object... args) {
        try (Cursor cursor = query(database, sql, args)) {
            // Returns null both when there is no row and when the first column is NULL. For
            // example, SELECT MAX(x) over an empty table yields one NULL row and so null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        }
    }

    public static String queryString(RoomDatabase database, String sql, Object... args) {
        try (Cursor cursor = query(database, sql, args)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }
    }

    public static int queryInt(RoomDatabase database, String sql, Object... args) {
        Long value = queryLong(database, sql, args);
        // Null becomes 0, so a missing row reads the same as a stored 0. A value above
        // Integer.MAX_VALUE wraps when narrowed, for example 2147483648 becomes -2147483648.
        return value == null ? 0 : value.intValue();
    }

    public static boolean exists(RoomDatabase database, String sql, Object... args) {
        try (Cursor cursor = query(database, sql, args)) {
            // True as soon as one row exists, whatever its values, NULL included.
            return cursor.moveToFirst();
        }
    }

    public static List<Long> queryLongs(RoomDatabase database, String sql, Object... args) {
        try (Cursor cursor = query(database, sql, args)) {
            List<Long> values = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL cells stay in place as null entries, so the list has one entry per row.
                values.add(cursor.isNull(0) ? null : cursor.getLong(0));
            }
            return values;
        }
    }

    public static List<String> queryStrings(RoomDatabase database, String sql, Object... args) {
        try (Cursor cursor = query(database, sql, args)) {
            List<String> values = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // getString gives null for a NULL cell, so this list may hold nulls too.
                values.add(cursor.getString(0));
            }
            return values;
        }
    }

    /**
     * Runs an UPDATE or DELETE; returns the rows it changed.
     */
    public static int update(RoomDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // try-with-resources closes the statement; its close() declares IOException, which is
        // rethrown below as unchecked.
        try (SupportSQLiteStatement statement = database.compileStatement(sql)) {
            SimpleSQLiteQuery.bind(statement, args);
            int changed = statement.executeUpdateDelete();
            // Reached only after the statement returns; an exception skips it, and endTransaction
            // then does not commit.
            database.setTransactionSuccessful();
            return changed;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs after success and after failure alike, so every beginTransaction is matched.
            database.endTransaction();
        }
    }

    /**
     * Runs an INSERT; returns the row id of the new row, -1 when none was inserted.
     */
    public static long insert(RoomDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try (SupportSQLiteStatement statement = database.compileStatement(sql)) {
            SimpleSQLiteQuery.bind(statement, args);
            // executeInsert returns -1 when no row was inserted.
            long rowId = statement.executeInsert();
            database.setTransactionSuccessful();
            return rowId;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            database.endTransaction();
        }
    }
}
