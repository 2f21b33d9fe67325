package unnamed;

public final class Migration45To46 extends Lambda implements Function1 {

    public static final Migration45To46 INSTANCE = new Migration45To46();

    public Migration45To46() {
        super(1);
    }

    public final void apply(SqliteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "$this$dbMigration");
        // Dropped and recreated rather than altered, so the table starts empty.
        dbMigration.execSql("DROP TABLE IF EXISTS `threads_messages_view`");
        // threads_view is emptied in the same step as the table rebuild.
        dbMigration.execSql("DELETE FROM `threads_view`");
        // An INTEGER PRIMARY KEY aliases SQLite's rowid.
        dbMigration.execSql("CREATE TABLE IF NOT EXISTS `threads_messages_view` (`rowid` INTEGER, `messages_view_history_id` INTEGER NOT NULL, `thread_internal_id` INTEGER NOT NULL, PRIMARY KEY(`rowid`))");
        dbMigration.execSql("CREATE INDEX IF NOT EXISTS `index_threads_messages_view_thread_internal_id` ON `threads_messages_view` (`thread_internal_id`)");
    }

    @Override
    public Object invoke(Object o) {
        apply((SqliteDatabase) o);
        return Unit.INSTANCE;
    }
}
