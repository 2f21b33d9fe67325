/*
 * Migration body adding translation support: four new columns on messages_view, plus
 * chat_translations, keyed per chat, and message_translations, indexed by chat, message history id
 * and version.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration47To48 extends Lambda implements Function1 {

    public static final Migration47To48 INSTANCE = new Migration47To48();

    public Migration47To48() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // message_version is NOT NULL, so it needs its default 0, which existing rows receive; the
        // three text columns below are nullable and start as NULL.
        dbMigration.execSQL("ALTER TABLE `messages_view` ADD COLUMN `message_version` INTEGER NOT NULL DEFAULT 0");
        dbMigration.execSQL("ALTER TABLE `messages_view` ADD COLUMN `original_lang` TEXT");
        dbMigration.execSQL("ALTER TABLE `messages_view` ADD COLUMN `translated_lang` TEXT");
        dbMigration.execSQL("ALTER TABLE `messages_view` ADD COLUMN `translated_text` TEXT");
        // One row per chat, holding a translation_lang that may be NULL.
        dbMigration.execSQL("CREATE TABLE IF NOT EXISTS `chat_translations` (`chat_internal_id` INTEGER NOT NULL, `translation_lang` TEXT, PRIMARY KEY(`chat_internal_id`))");
        dbMigration.execSQL("CREATE TABLE IF NOT EXISTS `message_translations` (`row_id` INTEGER, `chat_internal_id` INTEGER NOT NULL, `message_history_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `original_lang` TEXT NOT NULL, `translated_lang` TEXT NOT NULL, `translated_text` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
        // The composite index follows the column order chat, history id, version, so it also
        // serves lookups filtering on chat alone or on chat plus history id.
        dbMigration.execSQL("CREATE INDEX IF NOT EXISTS `index_message_translations_chat_internal_id_message_history_id_version` ON `message_translations` (`chat_internal_id`, `message_history_id`, `version`)");
    }

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
