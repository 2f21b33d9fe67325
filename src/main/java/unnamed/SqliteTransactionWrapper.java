/*
 * Wraps one level of a SupportSQLiteDatabase transaction and lets nested instances chain to an
 * outer one. The constructor registers itself as the parent's single nested child and begins a
 * database transaction. It passes a listener that sets committed when the database commits. Commit
 * results, commit callbacks and marks added at any level are forwarded to the outermost instance.
 * That instance runs them only when its close finds the transaction committed and ended. Calls
 * must go innermost first, with setTransactionSuccessful and then close on a child before its
 * parent.
 */
package unnamed;

import android.database.sqlite.SQLiteTransactionListener;
import android.util.SparseArray;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class SqliteTransactionWrapper implements Transaction {

    public interface TransactionCallback {
        void onTransactionClosed(SqliteTransactionWrapper transaction, boolean committed, boolean ended);

        void onTransactionFinished(SqliteTransactionWrapper transaction);
    }

    public final TransactionCallback callback;
    public final SupportSQLiteDatabase database;

    /**
     * Null for the outermost level; when set, every commit result, callback and mark added here is
     * passed up to it.
     */
    public final SqliteTransactionWrapper parent;
    public final HashMap<CommitResultKey<Object>, Object> commitResultCallbacks;

    public final HashSet<CommitCallback> commitCallbacks;
    public final SparseArray<Object> marks;

    public boolean committed;
    public boolean closed;
    public boolean transactionSuccessful;
    public Transaction nestedTransaction;

    public SqliteTransactionWrapper(SupportSQLiteDatabase sqliteDatabase, TransactionCallback callback, SqliteTransactionWrapper parent) {
        Intrinsics.checkNotNullParameter(sqliteDatabase, "sqliteDatabase");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.database = sqliteDatabase;
        this.callback = callback;
        this.parent = parent;
        this.commitResultCallbacks = new HashMap<>();
        this.commitCallbacks = new HashSet<>();
        this.marks = new SparseArray<>();
        SqliteTransactionWrapper parent2 = getParent();
        if (parent2 != null) {
            // A parent may hold only one open nested transaction at a time; setNested asserts the
            // slot is empty.
            parent2.setNested(this);
        }
        final SQLiteTransactionListener transactionListener = new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onRollback() {
            }

            @Override
            public void onCommit() {
                // Set only when the database actually commits, which lets close tell a commit from
                // a rollback.
                SqliteTransactionWrapper.this.committed = true;
            }
        };
        // The transaction begins in the constructor, so each instance must be closed to end its
        // database level.
        sqliteDatabase.beginTransactionWithListener(transactionListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addCommitResult(CommitResultKey<T> commitResultKey, T value) {
        Intrinsics.checkNotNullParameter(commitResultKey, "callback");
        SqliteTransactionWrapper parent = getParent();
        if (parent != null) {
            parent.addCommitResult(commitResultKey, value);
        } else {
            // A repeated key is combined with the stored value by the key's merge; adding a and
            // then b stores merge(a, b).
            T merged = commitResultCallbacks.containsKey(commitResultKey) ? commitResultKey.merge((T) commitResultCallbacks.get(commitResultKey), value) : value;
            commitResultCallbacks.put((CommitResultKey<Object>) commitResultKey, merged);
        }
    }

    @Override
    public void addCommitCallback(CommitCallback commitCallback) {
        Intrinsics.checkNotNullParameter(commitCallback, "callback");
        SqliteTransactionWrapper parent = getParent();
        if (parent != null) {
            parent.addCommitCallback(commitCallback);
        } else {
            commitCallbacks.add(commitCallback);
        }
    }

    @Override
    public void putMark(int index, Object mark) {
        Intrinsics.checkNotNullParameter(mark, "mark");
        SqliteTransactionWrapper parent = getParent();
        if (parent != null) {
            parent.putMark(index, mark);
            return;
        }
        Object existingMark = getMarks().get(index);
        if (existingMark != null) {
            // Putting a mark again at the same index must give an equal value; the first value
            // stays stored.
            Assertions.assertEquals(existingMark, mark);
        } else {
            getMarks().put(index, mark);
        }
    }

    /**
     * Delivers each merged result to its key, then runs each callback; HashMap and HashSet fix no
     * order within either group.
     */
    public final void runCommitCallbacks() {
        for (Map.Entry<CommitResultKey<Object>, Object> entry : this.commitResultCallbacks.entrySet()) {
            entry.getKey().deliver(entry.getValue());
        }
        for (CommitCallback commitCallback : commitCallbacks) {
            commitCallback.run();
        }
    }

    public final SqliteTransactionWrapper getParent() {
        return this.parent;
    }

    public final SparseArray<Object> getMarks() {
        return this.marks;
    }

    public final void setNested(Transaction transaction) {
        Assertions.assertNull(this.nestedTransaction);
        this.nestedTransaction = transaction;
    }

    public final void removeNested(Transaction transaction) {
        Assertions.assertEquals(this.nestedTransaction, transaction);
        this.nestedTransaction = null;
    }

    @Override
    public void setTransactionSuccessful() {
        // Allowed only while still open and after any nested transaction has been closed.
        Assertions.assertFalse(this.closed);
        Assertions.assertNull(this.nestedTransaction);
        this.transactionSuccessful = true;
        if (getParent() == null) {
            // Only the outermost level reports finishing, and it does so before the database level
            // is marked successful.
            this.callback.onTransactionFinished(this);
        }
        // Marks this level of the database transaction successful; close ends it.
        this.database.setTransactionSuccessful();
    }

    @Override
    public void close() {
        Assertions.assertNull(this.nestedTransaction);
        // A repeated close returns at once, but only after the nested-transaction check has
        // passed.
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Ends this level: it commits when setTransactionSuccessful ran, else it rolls back.
        this.database.endTransaction();
        if (getParent() != null) {
            SqliteTransactionWrapper parent = getParent();
            if (parent != null) {
                parent.removeNested(this);
            }
        }
        // After ending, the database must still be in a transaction exactly when this level is
        // nested.
        Assertions.assertTrue((getParent() != null) == this.database.inTransaction());
        boolean ended = !this.database.inTransaction();
        this.callback.onTransactionClosed(this, this.committed, ended);
        // Deferred work runs only at the outermost level and only when the listener saw a real
        // commit; on rollback it is dropped.
        if (this.committed && ended) {
            runCommitCallbacks();
        }
        // A nested level closed without being marked successful reports a failure unless
        // assertions are disabled.
        if (getParent() != null && !this.transactionSuccessful) {
            if (!Assertions.isDisabled()) {
                Assertions.fail("Nested transaction failed. Maybe your forgot call setTransactionSuccessful or transaction failed with exception.");
            }
        }
    }
}
