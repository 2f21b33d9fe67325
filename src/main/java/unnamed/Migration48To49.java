/*
 * Migration body that moves the rights value from chats into user_roles, then rebuilds chats
 * without a rights column, copying every other column and recreating its indexes.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration48To49 extends Lambda implements Function1 {

    public static final Migration48To49 INSTANCE = new Migration48To49();

    public Migration48To49() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // NOT NULL needs the default 0 for existing rows; the next statement overwrites it.
        dbMigration.execSQL("ALTER TABLE user_roles ADD COLUMN rights INTEGER NOT NULL DEFAULT 0");
        // Every user_roles row gets version 0 and its chat's rights. This must run before chats is
        // dropped, because chats is the only source of that value. A row whose chat_internal_id
        // matches no chats row would get NULL, which the NOT NULL column rejects.
        dbMigration.execSQL("UPDATE user_roles SET\n    version = 0,\n    rights = (\n        SELECT rights\n        FROM chats\n        WHERE chats.chat_internal_id = user_roles.chat_internal_id\n    )");
        // Uses the SQLite table-rebuild pattern: create the new layout, copy the rows, drop the
        // old table, rename. The new chats has no rights column.
        dbMigration.execSQL("CREATE TABLE IF NOT EXISTS `_new_chats` (`chat_internal_id` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `create_time` REAL NOT NULL, `addressee_id` TEXT, `name` TEXT, `avatar_id` TEXT, `seen_marker` INTEGER, `owner_last_seen_sequence_number` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `other_seen_marker` INTEGER, `version` INTEGER NOT NULL, `invite_hash` TEXT, `description` TEXT, `alias` TEXT, `current_profile_id` TEXT, `is_transient` INTEGER NOT NULL, `min_message_timestamp` INTEGER, `parent_internal_id` INTEGER, `parent_message_timestamp` INTEGER, `last_timestamp` INTEGER, `last_seq_no` INTEGER, PRIMARY KEY(`chat_internal_id`))");
        // Copies all 21 columns by name, so their order in the list does not need to match the
        // table definition.
        dbMigration.execSQL("INSERT INTO `_new_chats` (`min_message_timestamp`,`last_timestamp`,`create_time`,`addressee_id`,`flags`,`owner_last_seen_sequence_number`,`description`,`chat_internal_id`,`is_transient`,`last_seq_no`,`seen_marker`,`version`,`chat_id`,`parent_internal_id`,`avatar_id`,`other_seen_marker`,`name`,`alias`,`invite_hash`,`current_profile_id`,`parent_message_timestamp`) SELECT `min_message_timestamp`,`last_timestamp`,`create_time`,`addressee_id`,`flags`,`owner_last_seen_sequence_number`,`description`,`chat_internal_id`,`is_transient`,`last_seq_no`,`seen_marker`,`version`,`chat_id`,`parent_internal_id`,`avatar_id`,`other_seen_marker`,`name`,`alias`,`invite_hash`,`current_profile_id`,`parent_message_timestamp` FROM `chats`");
        dbMigration.execSQL("DROP TABLE `chats`");
        dbMigration.execSQL("ALTER TABLE `_new_chats` RENAME TO `chats`");
        // Dropping the old chats table also dropped its indexes, so all four are created again on
        // the renamed table.
        dbMigration.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_unique_id` ON `chats` (`chat_id`)");
        // addressee_id is unique but nullable; SQLite unique indexes allow several NULL values, so
        // chats without an addressee do not clash.
        dbMigration.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chats_addressee_id` ON `chats` (`addressee_id`)");
        dbMigration.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_invite_hash` ON `chats` (`invite_hash`)");
        dbMigration.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_parent_internal_id` ON `chats` (`parent_internal_id`)");
    }

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
