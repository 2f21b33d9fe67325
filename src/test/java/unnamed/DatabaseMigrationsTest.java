/*
 * Runs two schema migrations against hand-built tables in a real SQLite file and checks the
 * result. openEmpty gives a version-1 database whose callbacks do nothing, so each test creates
 * just the tables and columns the migration reads. The 48-to-49 migration moves the chats' rights
 * into their role rows and drops the column from chats; the 46-to-47 migration deletes
 * notification channels, choosing them by the chats rows. Each test uses its own database file
 * name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationsTest {

    private SupportSQLiteDatabase openEmpty(String name) {
        Context context = RuntimeEnvironment.getApplication();
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        return helper.getWritableDatabase();
    }

    @Test
    public void from48To49RightsMoveFromChatsToRoles() throws Exception {
        SupportSQLiteDatabase db = openEmpty("migrate-48.db");
        // The chats table as version 48 has it, ending in the rights column that the migration
        // removes.
        db.execSQL("CREATE TABLE chats (chat_internal_id INTEGER NOT NULL, chat_id TEXT NOT NULL, create_time REAL NOT NULL, addressee_id TEXT, name TEXT, avatar_id TEXT, seen_marker INTEGER, owner_last_seen_sequence_number INTEGER NOT NULL, flags INTEGER NOT NULL, other_seen_marker INTEGER, version INTEGER NOT NULL, invite_hash TEXT, description TEXT, alias TEXT, current_profile_id TEXT, is_transient INTEGER NOT NULL, min_message_timestamp INTEGER, parent_internal_id INTEGER, parent_message_timestamp INTEGER, last_timestamp INTEGER, last_seq_no INTEGER, rights INTEGER NOT NULL, PRIMARY KEY(chat_internal_id))");
        // The role table has no rights column yet.
        db.execSQL("CREATE TABLE user_roles (chat_internal_id INTEGER NOT NULL, role INTEGER NOT NULL, version INTEGER NOT NULL)");
        // Chat 5 holds rights 12; its role row below has version 9.
        db.execSQL("INSERT INTO chats (chat_internal_id, chat_id, create_time, name, owner_last_seen_sequence_number, flags, version, is_transient, rights) VALUES (5, '1/0/c5', 1.5, 'Team', 0, 0, 2, 0, 12)");
        db.execSQL("INSERT INTO user_roles VALUES (5, 1, 9)");

        Migration migration = DatabaseMigrations.migration48To49;
        assertEquals(48, migration.startVersion);
        migration.migrate(db);

        try (Cursor roles = db.query("SELECT rights, version FROM user_roles")) {
            roles.moveToFirst();
            // The role row of chat 5 now carries the chat's rights 12, and its version has been
            // reset from 9 to 0.
            assertEquals(12, roles.getInt(0));
            assertEquals(0, roles.getInt(1));
        }
        try (Cursor chats = db.query("SELECT chat_id, name FROM chats")) {
            // getColumnIndex gives -1 because the rights column no longer exists, while the chat's
            // other values survive.
            assertEquals(-1, chats.getColumnIndex("rights"));
            chats.moveToFirst();
            assertEquals("1/0/c5", chats.getString(0));
            assertEquals("Team", chats.getString(1));
        }
        db.close();
    }

    @Test
    public void from46To47ChatChannelsAreRemovedOthersStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel id carries the internal id 42 of a chat that the table below gives a parent;
        // the calls channel is not named after any chat.
        manager.createNotificationChannel(new NotificationChannel("messenger-chat-v2_42_a", "thread", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("calls", "calls", NotificationManager.IMPORTANCE_DEFAULT));
        SupportSQLiteDatabase db = openEmpty("migrate-46.db");
        db.execSQL("CREATE TABLE chats (chat_internal_id INTEGER NOT NULL, parent_internal_id INTEGER)");
        db.execSQL("INSERT INTO chats VALUES (42, 1)");

        // The migration takes a context so it can reach the notification channels as well as the
        // database.
        new Migration46To47(context).migrate(db);

        // Chat 42 has parent 1, so its channel is gone, while the calls channel is untouched.
        assertEquals(null, manager.getNotificationChannel("messenger-chat-v2_42_a"));
        assertFalse(manager.getNotificationChannel("calls") == null);
        db.close();
    }

    @Test
    public void from46To47ChannelOfAChatWithoutParentStays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("messenger-chat-v2_7_a", "chat", NotificationManager.IMPORTANCE_DEFAULT));
        SupportSQLiteDatabase db = openEmpty("migrate-46-top.db");
        db.execSQL("CREATE TABLE chats (chat_internal_id INTEGER NOT NULL, parent_internal_id INTEGER)");
        // Chat 7 has no parent, so its channel must survive even though chat 42, which has one, is
        // in the same table.
        db.execSQL("INSERT INTO chats VALUES (7, NULL)");
        db.execSQL("INSERT INTO chats VALUES (42, 1)");

        new Migration46To47(context).migrate(db);

        assertFalse(manager.getNotificationChannel("messenger-chat-v2_7_a") == null);
        db.close();
    }
}
