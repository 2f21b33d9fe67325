package unnamed;

public final class Migration43To44 extends Lambda implements Function1 {

    public static final Migration43To44 INSTANCE = new Migration43To44();

    public Migration43To44() {
        super(1);
    }

    public final void apply(SqliteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "$this$dbMigration");
        // IF NOT EXISTS lets this step run again without failing.
        dbMigration.execSql("CREATE TABLE IF NOT EXISTS `experiments` (\n    `experiment_id` INTEGER NOT NULL,\n    `name` TEXT NOT NULL,\n    `data` TEXT,\n    PRIMARY KEY(`experiment_id`)\n)");
        // The unique index makes inserting a second experiment with the same name fail.
        dbMigration.execSql("CREATE UNIQUE INDEX IF NOT EXISTS `exp_unique_name` ON `experiments` (`name`)");
    }

    @Override
    public Object invoke(Object o) {
        apply((SqliteDatabase) o);
        return Unit.INSTANCE;
    }
}
