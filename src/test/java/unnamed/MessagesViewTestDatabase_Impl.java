/*
 * Provides the concrete database that opens the test schema without migrations. On first creation,
 * the open helper's delegate creates all four tables and records an identity hash. Opening the
 * database hands the connection to the invalidation tracker, which watches messages_view.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room's in-memory builder instantiates this class by appending _Impl to the abstract database's
 * name, so the class name must keep that form.
 */
public final class MessagesViewTestDatabase_Impl extends MessagesViewTestDatabase {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE);
                db.execSQL(CREATE_HIDDEN);
                db.execSQL(CREATE_USER_METADATA);
                db.execSQL(CREATE_REVISIONS);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here equals the identity hash given to the helper when it is
                // constructed, so Room's identity check on opening finds them equal.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'messages-view-test')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `messages_view`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Records the open connection and prepares the invalidation tracker on it; Room
                // expects onOpen to do both before queries run.
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every open is accepted without comparing the tables to expected columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "messages-view-test", "messages-view-test");
        // For an in-memory builder the configuration carries no name, so the helper opens an
        // unnamed in-memory database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "messages_view");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `messages_view`");
    }
}
