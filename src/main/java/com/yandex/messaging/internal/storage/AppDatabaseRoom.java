/*
 * Room database that routes each write transaction through a per-thread chain of
 * SqliteTransactionWrapper objects and keeps two counters. One is a commit count used for
 * snapshots; the other is a persisted version counter that hands out default timestamps.
 * openTransaction pushes a wrapper onto the calling thread's chain. When a wrapper closes, the
 * callback pops it, and a committed, ended close bumps the commit count and notifies snapshot
 * listeners with the wrapper's marks. A read-write lock lets runInTransaction blocks run side by
 * side while close waits for them.
 */
package com.yandex.messaging.internal.storage;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.BackendConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SpreadBuilder;
import kotlin.ranges.IntRange;

import unnamed.Assertions;
import unnamed.ContactDao;
import unnamed.ContactDaoImpl;
import unnamed.CursorInterceptor;
import unnamed.DatabaseMigrations;
import unnamed.DebugLog;
import unnamed.EnvironmentMigration;
import unnamed.Migration46To47;
import unnamed.MigrationEnvironment;
import unnamed.RoomConverters;
import unnamed.SequenceBase;
import unnamed.SqliteTransactionWrapper;
import unnamed.StorageSnapshot;
import unnamed.Transaction;
import unnamed.VersionSource;

public abstract class AppDatabaseRoom extends RoomDatabase implements StorageDatabase {

    public static final Factory FACTORY = new Factory(null);
    public CursorInterceptor cursorInterceptor;
    /** The open transaction of each thread (SQLite's transactions are a thread's own): another thread's write opens its own, not a nested one. */
    public final ThreadLocal<SqliteTransactionWrapper> transaction = new ThreadLocal<>();
    /**
     * Set by close and checked together with Room's own open state. It is volatile so that a close
     * on one thread is seen by readers on other threads.
     */
    public volatile boolean closed;
    public Context context;
    /**
     * Created on first use from the stored version, so the version source is not read until a
     * timestamp or version is needed.
     */
    public final Lazy<SnapshotCounter> snapshotCounterHolder;
    public final SequenceBase<StorageDatabase.SnapshotCallback> listeners = new SequenceBase<>();
    public final SqliteTransactionWrapper.TransactionCallback transactionListener = new SqliteTransactionWrapper.TransactionCallback() {
        @Override
        public void onTransactionFinished(SqliteTransactionWrapper wrapper) {
            Intrinsics.checkNotNullParameter(wrapper, "t");
            Assertions.assertSame(AppDatabaseRoom.transactionOf(AppDatabaseRoom.this), wrapper);
            // Writes the counter's current value back to the version source when a transaction
            // finishes. A later instance then starts from that value instead of from 1.
            AppDatabaseRoom.this.getVersionSource().setVersion(AppDatabaseRoom.snapshotCounterHolderOf(AppDatabaseRoom.this).getValue());
        }

        @Override
        public void onTransactionClosed(SqliteTransactionWrapper wrapper, boolean committed, boolean ended) {
            Intrinsics.checkNotNullParameter(wrapper, "t");
            Assertions.assertSame(AppDatabaseRoom.transactionOf(AppDatabaseRoom.this), wrapper);
            // Pops this wrapper, making its parent the thread's current transaction again, or null
            // if it had no parent.
            AppDatabaseRoom.setTransaction(AppDatabaseRoom.this, wrapper.getParent());
            // Only a close reporting both committed and ended counts as a new snapshot. Any other
            // close leaves the commit counter and the listeners untouched.
            if (committed && ended) {
                AppDatabaseRoom.snapshotCounterOf(AppDatabaseRoom.this).incrementAndGet();
                Iterator it = AppDatabaseRoom.listenersOf(AppDatabaseRoom.this).iterator();
                while (it.hasNext()) {
                    ((StorageDatabase.SnapshotCallback) it.next()).onSnapshot(wrapper.getMarks());
                }
            }
        }
    };
    /**
     * Per-instance commit count starting at 0, separate from the persisted SnapshotCounter;
     * takeSnapshot is built from it.
     */
    public final AtomicInteger snapshotCounter = new AtomicInteger();
    /**
     * The readers are runInTransaction blocks; the writer is close.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public AppDatabaseRoom() {
        final class SnapshotCounterInitializer extends Lambda<SnapshotCounter> implements Function0<SnapshotCounter> {
            SnapshotCounterInitializer() {
                super(0);
            }

            @Override
            public final SnapshotCounter invoke() {
                Long version;
                // Starts from the stored version, or from 1 when the source returns null.
                return new SnapshotCounter((version = AppDatabaseRoom.this.getVersionSource().getVersion()) != null ? version.longValue() : 1L);
            }
        }
        snapshotCounterHolder = LazyKt.lazy(new SnapshotCounterInitializer());
    }

    public static final class DatabaseCallback extends RoomDatabase.Callback {
        /**
         * Set after a destructive migration so that the next onOpen reseeds. It is cleared after
         * seeding so later opens don't insert the rows again.
         */
        public boolean pendingSeed;

        /**
         * Inserts one starting row into each of internal_id, revisions and unseen_view. It then
         * adds one row per namespace id from the default BackendConfig to the hidden and no-phone
         * tables. Ids go into the SQL as plain int text, so id 5 yields "INSERT INTO
         * hidden_namespaces VALUES(5);".
         */
        public final void createDefaultRows(SupportSQLiteDatabase db) {
            db.execSQL("INSERT INTO internal_id(next_internal_id) values(1);");
            db.execSQL("\n                INSERT INTO revisions(\n                    bootstrap_last_version, last_message_timestamp, last_thread_message_timestamp, max_role_version\n                ) values(0, 0, 0, 0);\n                ");
            db.execSQL("INSERT INTO unseen_view(unseen, unseen_show, threads_unseen_show, threads_mention_show) values(0, 0, 0, 0);");
            BackendConfig config = BackendConfig.Companion.getDefault();
            Iterator hiddenIds = config.hiddenNamespaces.iterator();
            while (hiddenIds.hasNext()) {
                db.execSQL("INSERT INTO hidden_namespaces VALUES(" + ((Number) hiddenIds.next()).intValue() + ");");
            }
            Iterator noPhoneIds = config.noPhoneNamespaces.iterator();
            while (noPhoneIds.hasNext()) {
                db.execSQL("INSERT INTO no_phone_namespaces VALUES(" + ((Number) noPhoneIds.next()).intValue() + ");");
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            super.onCreate(db);
            createDefaultRows(db);
        }

        @Override
        public void onDestructiveMigration(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            super.onDestructiveMigration(db);
            // The tables recreated by a destructive migration are empty; seeding waits for onOpen
            // instead of running here.
            this.pendingSeed = true;
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            super.onOpen(db);
            if (this.pendingSeed) {
                createDefaultRows(db);
                this.pendingSeed = false;
            }
        }
    }

    public static final class Factory {
        public Factory() {
        }

        public final AppDatabaseRoom create(Context context, File file, Moshi moshi, CursorInterceptor cursorInterceptor) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            RoomDatabase.Builder<AppDatabaseRoom> builder = Room.databaseBuilder(context, AppDatabaseRoom.class, file.getPath());
            // Capacity 3 matches the three add calls; the last one spreads every entry of
            // DatabaseMigrations.MIGRATIONS after the two migrations built here.
            SpreadBuilder migrations = new SpreadBuilder(3);
            migrations.add(new EnvironmentMigration(MigrationEnvironment.Companion.forContext(context)));
            migrations.add(new Migration46To47(context));
            migrations.addSpread(DatabaseMigrations.MIGRATIONS);
            RoomDatabase.Builder<AppDatabaseRoom> configuredBuilder = builder.addMigrations((Migration[]) migrations.toArray(new Migration[migrations.size()])).setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING);
            // IntRange(1, 40) yields 40 versions, so a database at any schema version from 1 to 40
            // is dropped and recreated instead of migrated. DatabaseCallback then reseeds it when
            // it opens.
            AppDatabaseRoom appDatabaseRoom = configuredBuilder.fallbackToDestructiveMigrationFrom(Arrays.copyOf(CollectionsKt.toIntArray(CollectionsKt.toList(new IntRange(1, 40))), 40)).addCallback(new DatabaseCallback()).addTypeConverter(RoomConverters.create(moshi)).build();
            appDatabaseRoom.setCursorInterceptor(cursorInterceptor);
            return appDatabaseRoom;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Synchronized long counter: nextValue returns the current value and then advances it, so from
     * 5 it returns 5 and leaves 6. getValue only reads.
     */
    public static final class SnapshotCounter {
        private long value;

        public SnapshotCounter(long value) {
            this.value = value;
        }

        public final synchronized long nextValue() {
            long current;
            current = this.value;
            this.value = 1 + current;
            return current;
        }

        public final synchronized long getValue() {
            return this.value;
        }
    }

    public abstract VersionSource getVersionSource();

    @Override
    public unnamed.SyncStorage getSyncStorage() {
        return new unnamed.SyncStorage(this);
    }

    @Override
    public unnamed.ChatIds getChatIds() {
        return new unnamed.ChatIds(this);
    }

    public abstract ContactDaoImpl getBackend();

    /**
     * Static accessors that the anonymous transaction callback uses to reach this instance's
     * state.
     */
    public static final SnapshotCounter snapshotCounterHolderOf(AppDatabaseRoom room) {
        return room.getSnapshotCounter();
    }

    public static final SqliteTransactionWrapper transactionOf(AppDatabaseRoom room) {
        return room.transaction.get();
    }

    public static final AtomicInteger snapshotCounterOf(AppDatabaseRoom room) {
        return room.snapshotCounter;
    }

    public static final SequenceBase listenersOf(AppDatabaseRoom room) {
        return room.listeners;
    }

    public static final void setTransaction(AppDatabaseRoom room, SqliteTransactionWrapper transaction) {
        room.transaction.set(transaction);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        Intrinsics.checkNotNullParameter(query, "query");
        // Queries made through Room's query method pass through here, so an installed interceptor
        // can swap the cursor. A null result from intercept keeps the original cursor.
        Cursor cursor = super.query(query, cancellationSignal);
        Intrinsics.checkNotNullExpressionValue(cursor, "super.query(query, signal)");
        CursorInterceptor cursorInterceptor = this.cursorInterceptor;
        if (cursorInterceptor != null) {
            Cursor intercepted = cursorInterceptor.intercept(cursor);
            if (intercepted != null) {
                cursor = intercepted;
            }
        }
        return cursor;
    }

    /**
     * Marks only the calling thread's current wrapper; with no open transaction on this thread the
     * call does nothing.
     */
    @Override
    public void setTransactionSuccessful() {
        SqliteTransactionWrapper sqliteTransactionWrapper = this.transaction.get();
        if (sqliteTransactionWrapper != null) {
            sqliteTransactionWrapper.setTransactionSuccessful();
        }
    }

    /**
     * context is set in init, so calling this before init throws
     * UninitializedPropertyAccessException.
     */
    public final File getDatabaseFile() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context.getDatabasePath(getOpenHelper().getDatabaseName());
    }

    public final SnapshotCounter getSnapshotCounter() {
        return this.snapshotCounterHolder.getValue();
    }

    public final void setCursorInterceptor(CursorInterceptor interceptor) {
        this.cursorInterceptor = interceptor;
    }

    // Replaces the base class's final invalidation tracker by clearing the field's final flag through
    // reflection (a flag only ART has: elsewhere the lookup fails and is logged).
    public final void installCustomInvalidationTracker() {
        try {
            try {
                Field trackerField = RoomDatabase.class.getDeclaredField("invalidationTracker");
                trackerField.setAccessible(true);
                Field accessFlagsField = Field.class.getDeclaredField("accessFlags");
                accessFlagsField.setAccessible(true);
                // -17 has every bit set except 16, the Modifier.FINAL bit, so only the final
                // modifier is removed and the other modifiers are kept.
                accessFlagsField.setInt(trackerField, trackerField.getModifiers() & (-17));
                trackerField.set(this, new InvalidationTracker(this));
            } catch (NoSuchFieldException e) {
                Unit unitValue = Unit.INSTANCE;
                if (DebugLog.isEnabled()) {
                    DebugLog.log("AppDatabaseRoom", e.toString());
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public long getSizeBytes() {
        // File.length gives 0 when the file does not exist.
        return getDatabaseFile().length();
    }

    @Override
    public ContactDao getCursorFactory() {
        return getBackend();
    }

    @Override
    public Transaction openTransaction() {
        // Each call pushes a new wrapper whose parent is the thread's current one, so nested calls
        // form a chain that closes from the innermost outward.
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "openHelper.writableDatabase");
        SqliteTransactionWrapper.TransactionCallback transactionCallback = this.transactionListener;
        SqliteTransactionWrapper transaction = this.transaction.get();
        SqliteTransactionWrapper opened = new SqliteTransactionWrapper(writableDatabase, transactionCallback, transaction);
        this.transaction.set(opened);
        return opened;
    }

    @Override
    public long getDefaultTimestamp() {
        // Each call uses up one value, so two calls in a row give consecutive timestamps such as 7
        // and then 8.
        return getSnapshotCounter().nextValue();
    }

    @Override
    public boolean isOpen() {
        // Also false after close on a database Room never opened, because close then only sets
        // closed.
        return super.isOpen() && !this.closed;
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        // super.init must run first, because it sets up the open helper and Room's own tracker,
        // which the next line replaces.
        super.init(configuration);
        installCustomInvalidationTracker();
        Context context = configuration.context;
        Intrinsics.checkNotNullExpressionValue(context, "configuration.context");
        this.context = context;
    }

    @Override
    public void beginTransaction() {
        // Room-generated DAO code calls beginTransaction, setTransactionSuccessful and
        // endTransaction. Overriding all three sends that code through the same wrapper chain as
        // openTransaction.
        openTransaction();
    }

    @Override
    public void close() {
        if (super.isOpen()) {
            ReentrantReadWriteLock rwLock = this.lock;
            ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            int relocked = 0;
            // A thread that already holds the write lock can take it again directly. Otherwise its
            // read holds must be released first, because ReentrantReadWriteLock cannot upgrade a
            // read lock and would block forever.
            int readHoldCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
            for (int i = 0; i < readHoldCount; i++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                // Take close called inside a runInTransaction block. Its one read hold is
                // released, and the write lock waits for other blocks to finish. Room then closes,
                // and the read hold is taken back before the write lock is released, so the
                // block's own unlock still balances.
                super.close();
                this.closed = true;
            } finally {
                // Taking read holds back while holding the write lock is a permitted downgrade, so
                // this loop does not block.
                while (relocked < readHoldCount) {
                    readLock.lock();
                    relocked++;
                }
                writeLock.unlock();
            }
        } else {
            // Never opened: nothing to close, and it is not to be opened after this.
            this.closed = true;
        }
    }

    /**
     * The read lock only keeps close out while the block runs, and no transaction is opened here.
     * Returns null once the database is closed; one not opened yet opens with the block's first query.
     */
    @Override
    public <T> T runInTransaction(Function1<? super StorageDatabase, ? extends T> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // Because closed is checked under the read lock, close cannot complete between this
            // check and the block.
            if (this.closed) {
                return null;
            }
            return block.invoke(this);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void endTransaction() {
        SqliteTransactionWrapper sqliteTransactionWrapper = this.transaction.get();
        if (sqliteTransactionWrapper != null) {
            // Closes only the innermost wrapper of this thread's chain; with none open the call
            // does nothing.
            sqliteTransactionWrapper.close();
        }
    }

    @Override
    public void requestSnapshot(StorageDatabase.SnapshotCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Listeners are called from onTransactionClosed, on the thread that closes the committed
        // transaction.
        this.listeners.addObserver(listener);
    }

    @Override
    public StorageSnapshot takeSnapshot() {
        StorageSnapshot snapshot = StorageSnapshot.on(this.snapshotCounter);
        Intrinsics.checkNotNullExpressionValue(snapshot, "on(snapshotCounter)");
        return snapshot;
    }

    @Override
    public void runAsync(Function1<? super StorageDatabase, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The block runs on the calling thread, inside one new transaction.
        final Transaction scope = openTransaction();
        try {
            block.invoke(this);
            // Reached only when the block returns normally, so a block that throws leaves the
            // transaction unmarked. closeFinally then closes it and attaches any close failure to
            // the block's exception as suppressed.
            scope.setTransactionSuccessful();
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(scope, throwable);
            }
        }
        CloseableKt.closeFinally(scope, null);
    }

    @Override
    public void flush() {
        if (super.isOpen() && !this.closed) {
            // Empties every table before closing, so the file stays but holds no rows. Later
            // runInTransaction calls return null.
            clearAllTables();
            close();
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
