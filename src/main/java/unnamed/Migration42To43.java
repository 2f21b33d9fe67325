package unnamed;

public final class Migration42To43 extends Lambda implements Function1 {

    public static final Migration42To43 INSTANCE = new Migration42To43();

    public Migration42To43() {
        super(1);
    }

    public final void apply(SqliteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "$this$dbMigration");
        // SQLite rejects adding a NOT NULL column without a default; existing rows get 0.
        dbMigration.execSql("ALTER TABLE `revisions` ADD COLUMN `last_thread_message_timestamp` INTEGER NOT NULL DEFAULT 0;");
    }

    @Override
    public Object invoke(Object o) {
        apply((SqliteDatabase) o);
        return Unit.INSTANCE;
    }
}
