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
import unnamed.TokenDao;

/**
 * The Room implementation of PassportDatabase (what Room's processor writes): version 1, no entity
 * tables yet (its token and client accesses read and write none), only Room's master table.
 */
public final class PassportDatabase_Impl extends PassportDatabase {
    private static final String IDENTITY_HASH = "6f1d3c0a2b8e4f5d9c7a1e3b5d7f9a0c";

    private final TokenDao tokenDao = new TokenDao() { };

    private final ClientDao clientDao = new ClientDao() { };

    @Override
    public TokenDao getTokenDao() {
        return tokenDao;
    }

    @Override
    public ClientDao getClientDao() {
        return clientDao;
    }

    @Override
    public void clearAllTables() {
        // No entity tables: only the write-ahead log is folded back and the file compacted.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        db.query("PRAGMA wal_checkpoint(FULL)").close();
        if (!db.inTransaction()) {
            db.execSQL("VACUUM");
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0));
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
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
