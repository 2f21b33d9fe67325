/*
 * Builds and opens the SQLite store behind PassportDatabase through Room's open helper. The open
 * helper creates the three diary tables and the master table holding the identity hash. It
 * forwards create, open and destructive-migration events to the registered callbacks and keeps the
 * opened database for the invalidation tracker. The diary accessors are built on first request and
 * shared afterwards. The token and client accessors are fixed empty objects made with the
 * instance. clearAllTables empties the diary tables in one transaction and then compacts the file.
 */
package com.yandex.passport.internal.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.ClientDao;
import unnamed.DiaryMethodDao;
import unnamed.DiaryMethodDao_Impl;
import unnamed.DiaryUploadDao;
import unnamed.DiaryUploadDao_Impl;
import unnamed.TokenDao;

/**
 * The Room implementation of PassportDatabase (what Room's processor writes): version 1, the diary
 * tables (diary_method, diary_argument, diary_upload) and Room's master table (its token and client
 * accesses read and write none).
 */
public final class PassportDatabase_Impl extends PassportDatabase {
    /**
     * Written into the master table on creation and passed to the open helper as both the identity
     * and the legacy hash it checks an existing file against.
     */
    private static final String IDENTITY_HASH = "3b9e2d7c41a05f86e1c2d4b7a9f03e58";

    /**
     * Both accessors are empty anonymous implementations made once per database and returned as
     * they are.
     */
    private final TokenDao tokenDao = new TokenDao() { };

    private final ClientDao clientDao = new ClientDao() { };

    /**
     * volatile lets the unsynchronized first check in the getter see an accessor that another
     * thread fully built.
     */
    private volatile DiaryMethodDao diaryMethodDao;

    private volatile DiaryUploadDao diaryUploadDao;

    @Override
    public TokenDao getTokenDao() {
        return tokenDao;
    }

    @Override
    public ClientDao getClientDao() {
        return clientDao;
    }

    @Override
    public DiaryMethodDao getDiaryMethodDao() {
        // Double-checked creation: the fast path skips the lock once the accessor exists, and the
        // second check inside the lock stops two threads from each building one.
        if (diaryMethodDao != null) {
            return diaryMethodDao;
        }
        synchronized (this) {
            if (diaryMethodDao == null) {
                diaryMethodDao = new DiaryMethodDao_Impl(this);
            }
            return diaryMethodDao;
        }
    }

    @Override
    public DiaryUploadDao getDiaryUploadDao() {
        if (diaryUploadDao != null) {
            return diaryUploadDao;
        }
        synchronized (this) {
            if (diaryUploadDao == null) {
                diaryUploadDao = new DiaryUploadDao_Impl(this);
            }
            return diaryUploadDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Room refuses to run this on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All three diary tables are emptied inside one transaction, so either every delete is
            // committed or none is.
            db.execSQL("DELETE FROM `diary_argument`");
            db.execSQL("DELETE FROM `diary_method`");
            db.execSQL("DELETE FROM `diary_upload`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, pushing the deletions from the
            // write-ahead log into the main file. VACUUM is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches the three diary tables, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "diary_method", "diary_argument", "diary_upload");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version is 1, the version the tables below are created at.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `diary_method` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_ui_method` INTEGER NOT NULL, `issued_at` INTEGER NOT NULL, `upload_id` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `diary_argument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, `method_id` INTEGER NOT NULL, `issued_at` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `diary_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploaded_at` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row holding the current identity hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `diary_method`");
                db.execSQL("DROP TABLE IF EXISTS `diary_argument`");
                db.execSQL("DROP TABLE IF EXISTS `diary_upload`");
                // Callbacks hear of a destructive migration only after the diary tables are
                // dropped.
                if (PassportDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : PassportDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (PassportDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : PassportDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is kept and the tracker is initialized before any callback's
                // onOpen runs, so callbacks see a working instance.
                PassportDatabase_Impl.this.mDatabase = db;
                PassportDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PassportDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : PassportDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // After any migration, Room's full-text sync triggers are dropped.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The schema is reported valid without any table being inspected.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper configuration carries the context, the database name and the Room open helper
        // as its callback. The configured factory creates the actual SQLite helper from it.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations, required specs or type converters are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }
}
