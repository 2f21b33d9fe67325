package unnamed;

public final class DatabaseMigrations {

    /**
     * Each entry moves the schema up exactly one version.
     */
    public static final SchemaMigration migration42To43 = createMigration(42, 43, Migration42To43.INSTANCE);

    public static final SchemaMigration migration43To44 = createMigration(43, 44, Migration43To44.INSTANCE);

    public static final SchemaMigration migration44To45 = createMigration(44, 45, Migration44To45.INSTANCE);

    public static final SchemaMigration migration45To46 = createMigration(45, 46, Migration45To46.INSTANCE);

    public static final SchemaMigration migration47To48 = createMigration(47, 48, Migration47To48.INSTANCE);

    public static final SchemaMigration migration48To49 = createMigration(48, 49, Migration48To49.INSTANCE);

    public static final SchemaMigration[] MIGRATIONS = {migration42To43, migration43To44, migration44To45, migration45To46, migration47To48, migration48To49};

    /**
     * Wraps a body as a SchemaMigration from version i to i2; the database is null-checked before
     * the body runs.
     */
    public static final SchemaMigration createMigration(final int i, final int i2, final Function1<? super SqliteDatabase, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "migrationBody");
        return new SchemaMigration(i, i2) {
            @Override
            public void migrate(SqliteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                function1.invoke(database);
            }
        };
    }

    /**
     * Returns the shared array, not a copy, so writes to it affect every caller.
     */
    public static final SchemaMigration[] getMigrations() {
        return MIGRATIONS;
    }
}
