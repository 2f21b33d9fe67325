package com.yandex.messaging.internal.storage.experiments;

import android.content.Context;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.room.DatabaseConfiguration;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ExperimentsStorage;

/**
 * Experiments storage. The read-write lock makes close run exclusively of readers that use the same
 * lock.
 */
public abstract class ExperimentsDatabaseRoom extends RoomDatabase implements ExperimentsStorage {
    public static final Companion Companion = new Companion(null);
    public Context context;
    public volatile boolean initialized;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * context is assigned only in init, so calling this before init fails instead of returning a path.
     */
    public final File getDatabaseFile() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context.getDatabasePath(getOpenHelper().getDatabaseName());
    }

    @Override
    public long getDatabaseSize() {
        return getDatabaseFile().length();
    }

    @Override
    public void flush() {
        // Acts only while isOpen is true and close has not yet completed. clearAllTables runs first, then close, which
        // sets initialized. After that, flush does nothing.
        if (isOpen() && !this.initialized) {
            clearAllTables();
            close();
        }
    }

    @Override
    public void close() {
        if (isOpen()) {
            ReentrantReadWriteLock reentrantReadWriteLock = this.lock;
            ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
            int relocked = 0;
            // Read locks held by this thread are released so the write lock can be taken, then restored.
            int readHoldCount = reentrantReadWriteLock.getWriteHoldCount() == 0 ? reentrantReadWriteLock.getReadHoldCount() : 0;
            int released = 0;
            while (released < readHoldCount) {
                released++;
                readLock.unlock();
            }
            // If this thread already holds the write lock, readHoldCount is 0, and the reentrant
            // write lock is simply taken again.
            ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
            writeLock.lock();
            try {
                super.close();
                // Set only when super.close returns normally. A throw leaves flush able to retry.
                this.initialized = true;
            } finally {
                // Read locks are re-taken before the write lock is released.
                // ReentrantReadWriteLock permits this downgrade, so no other writer gets in
                // between.
                while (relocked < readHoldCount) {
                    relocked++;
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        super.init(configuration);
        Context context = configuration.context;
        Intrinsics.checkNotNullExpressionValue(context, "configuration.context");
        this.context = context;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ExperimentsDatabaseRoom create(Context context, File file) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(file, "file");
            // The database is opened in write-ahead-logging journal mode.
            RoomDatabase database = Room.databaseBuilder(context, ExperimentsDatabaseRoom.class, file.getPath()).allowMainThreadQueries().setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING).fallbackToDestructiveMigrationOnDowngrade().fallbackToDestructiveMigration().build();
            Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context,\u2026\n                .build()");
            return (ExperimentsDatabaseRoom) database;
        }
    }
}
