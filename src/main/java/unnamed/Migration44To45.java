package unnamed;

public final class Migration44To45 extends Lambda implements Function1 {

    public static final Migration44To45 INSTANCE = new Migration44To45();

    public Migration44To45() {
        super(1);
    }

    public final void apply(SqliteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "$this$dbMigration");
        // Removes the table added one version earlier, with its rows and index.
        dbMigration.execSql("DROP TABLE IF EXISTS `experiments`");
    }

    @Override
    public Object invoke(Object o) {
        apply((SqliteDatabase) o);
        return Unit.INSTANCE;
    }
}
