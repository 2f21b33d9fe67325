/*
 * Implements the experiments database on Room. It creates, validates and opens schema version 2
 * with a single `experiments` table, and hands out a lazily built ExperimentsDao. createOpenHelper
 * wires a RoomOpenHelper delegate whose callbacks create or drop the table, compare the on-disk
 * layout with the expected one, and pass creation, open and destructive-migration events on to
 * registered RoomDatabase callbacks. clearAllTables empties the table and then compacts the file,
 * and the invalidation tracker watches only that one table.
 */
package com.yandex.messaging.internal.storage.experiments;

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
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.ExperimentsDao;
import unnamed.ExperimentsDao_Impl;

public final class ExperimentsDatabaseRoom_Impl extends ExperimentsDatabaseRoom {
    /**
     * volatile, so a dao published by one thread is seen fully built by others that read it
     * without the lock.
     */
    public volatile ExperimentsDao _experimentsDao;

    @Override
    public ExperimentsDao getExperimentsDao() {
        ExperimentsDao dao;
        // This is the lock-free fast path. The second check inside the synchronized block makes
        // threads that race here share one instance.
        if (this._experimentsDao != null) {
            return this._experimentsDao;
        }
        synchronized (this) {
            if (this._experimentsDao == null) {
                this._experimentsDao = new ExperimentsDao_Impl(this);
            }
            dao = this._experimentsDao;
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in Room's transaction, so it is committed or rolled back as a whole.
            // The finally block still ends the transaction if the delete throws.
            super.beginTransaction();
            db.execSQL("DELETE FROM `experiments`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before VACUUM
            // rebuilds it. The returned cursor is closed at once because only the side effect
            // matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. It runs only after endTransaction, and only
            // when db.inTransaction() is false.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no view or shadow-table mappings, so the tracker covers the one table name
        // passed.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "experiments");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version. When the file's version differs, Room migrates it or, with
        // destructive fallback, drops and recreates the tables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // experiment_id is assigned by SQLite, name is required, and data may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `experiments` (`experiment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT)");
                // The unique index rejects a second row with the same name under the default
                // conflict handling.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `exp_unique_name` ON `experiments` (`name`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below; a schema change means
                // updating both.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94dc76ae25cffbed09aad019db6ecbff')");
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, notNull, primary-key position (1 for
                // experiment_id, 0 for the others), default value and created-from flag. They must
                // match the CREATE statement above exactly, or validation fails.
                HashMap hashMap = new HashMap(3);
                hashMap.put("experiment_id", new TableInfo.Column("experiment_id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                // Declares no foreign keys and one unique ascending index on name, matching
                // exp_unique_name.
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("exp_unique_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
                TableInfo expected = new TableInfo("experiments", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(db, "experiments");
                // A mismatch returns false with both layouts in the message, and Room then refuses
                // to open the database.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "experiments(com.yandex.messaging.internal.storage.experiments.ExperimentEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this on destructive migration before createAllTables rebuilds the
                // schema, and each callback is then told of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `experiments`");
                if (ExperimentsDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ExperimentsDatabaseRoom_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (ExperimentsDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ExperimentsDatabaseRoom_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Assigned before internalInitInvalidationTracker and the callbacks run, so those already see this db.
                ExperimentsDatabaseRoom_Impl.this.mDatabase = db;
                ExperimentsDatabaseRoom_Impl.this.internalInitInvalidationTracker(db);
                if (ExperimentsDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ExperimentsDatabaseRoom_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }
        }, "94dc76ae25cffbed09aad019db6ecbff", "bcc684f5ef708c2984fa0bfe9b46ddef");
        // Opens the file named in the configuration, with the RoomOpenHelper receiving SQLite's
        // create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so version changes rely on manual migrations or the
        // destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the dao to the type converters it needs, so Room can check that they are supplied.
        hashMap.put(ExperimentsDao.class, ExperimentsDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
