package unnamed;

public final class Migration47To48 extends Lambda implements Function1 {

    public static final Migration47To48 INSTANCE = new Migration47To48();

    public Migration47To48() {
        super(1);
    }

    public final void apply(SqliteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "$this$dbMigration");
        // Existing messages get message_version 0; the three translation columns start as null.
        dbMigration.execSql("ALTER TABLE `messages_view` ADD COLUMN `message_version` INTEGER NOT NULL DEFAULT 0");
        dbMigration.execSql("ALTER TABLE `messages_view` ADD COLUMN `original_lang` TEXT");
        dbMigration.execSql("ALTER TABLE `messages_view` ADD COLUMN `translated_lang` TEXT");
        dbMigration.execSql("ALTER TABLE `messages_view` ADD COLUMN `translated_text` TEXT");
        // chat_internal_id as primary key allows at most one translation row per chat.
        dbMigration.execSql("CREATE TABLE IF NOT EXISTS `chat_translations` (`chat_internal_id` INTEGER NOT NULL, `translation_lang` TEXT, PRIMARY KEY(`chat_internal_id`))");
        dbMigration.execSql("CREATE TABLE IF NOT EXISTS `message_translations` (`row_id` INTEGER, `chat_internal_id` INTEGER NOT NULL, `message_history_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `original_lang` TEXT NOT NULL, `translated_lang` TEXT NOT NULL, `translated_text` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
        // Column order matters: a query must constrain chat_internal_id first for SQLite to use
        // this index.
        dbMigration.execSql("CREATE INDEX IF NOT EXISTS `index_message_translations_chat_internal_id_message_history_id_version` ON `message_translations` (`chat_internal_id`, `message_history_id`, `version`)");
    }

    @Override
    public Object invoke(Object o) {
        apply((SqliteDatabase) o);
        return Unit.INSTANCE;
    }
}
