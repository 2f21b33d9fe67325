package com.yandex.messaging.internal.storage.experiments;

import android.content.Context;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ExperimentsStorage;
import unnamed.ei6;
import unnamed.iz2;
import unnamed.qed;
import unnamed.rva;
import unnamed.uva;
import unnamed.y63;

/**
 * Experiments storage. The read-write lock makes m0 run exclusively of readers that use the same
 * lock.
 */
public abstract class ExperimentsDatabaseRoom extends uva implements ExperimentsStorage {
    public static final Companion Companion = new Companion(null);
    public Context context;
    public volatile boolean initialized;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * context is assigned only in z0, so calling this before z0 fails instead of returning a path.
     */
    public final File getDatabaseFile() {
        Context context = this.context;
        if (context == null) {
            ei6.t("context");
            throw null;
        }
        return context.getDatabasePath(t0().getDatabaseName());
    }

    @Override
    public long getDatabaseSize() {
        return getDatabaseFile().length();
    }

    @Override
    public void flush() {
        // Acts only while E0 is true and m0 has not yet completed. l0 runs first, then m0, which
        // sets initialized. After that, flush does nothing.
        if (E0() && !this.initialized) {
            l0();
            m0();
        }
    }

    @Override
    public void m0() {
        if (E0()) {
            ReentrantReadWriteLock reentrantReadWriteLock = this.lock;
            ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
            int i = 0;
            // Read locks held by this thread are released so the write lock can be taken, then restored.
            int readHoldCount = reentrantReadWriteLock.getWriteHoldCount() == 0 ? reentrantReadWriteLock.getReadHoldCount() : 0;
            int i2 = 0;
            while (i2 < readHoldCount) {
                i2++;
                readLock.unlock();
            }
            // If this thread already holds the write lock, readHoldCount is 0, and the reentrant
            // write lock is simply taken again.
            ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
            writeLock.lock();
            try {
                super.m0();
                // Set only when super.m0 returns normally. A throw leaves flush able to retry.
                this.initialized = true;
                qed unit = qed.a;
            } finally {
                // Read locks are re-taken before the write lock is released.
                // ReentrantReadWriteLock permits this downgrade, so no other writer gets in
                // between.
                while (i < readHoldCount) {
                    i++;
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }
    }

    @Override
    public void z0(iz2 configuration) {
        ei6.f(configuration, "configuration");
        super.z0(configuration);
        Context context = configuration.b;
        ei6.e(context, "configuration.context");
        this.context = context;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(y63 marker) {
            this();
        }

        public final ExperimentsDatabaseRoom create(Context context, File file) {
            ei6.f(context, "context");
            ei6.f(file, "file");
            // The database is opened in write-ahead-logging journal mode.
            uva database = rva.a(context, ExperimentsDatabaseRoom.class, file.getPath()).d().i(uva.c.WRITE_AHEAD_LOGGING).h().f().e();
            ei6.e(database, "databaseBuilder(context,\u2026\n                .build()");
            return (ExperimentsDatabaseRoom) database;
        }
    }
}
