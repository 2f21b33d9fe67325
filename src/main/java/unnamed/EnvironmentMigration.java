package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * The step from schema 41 to 42, the first one the storage database migrates instead of dropping
 * (1 to 40 are dropped and recreated). The tree holds neither schema 41 nor the statements of this
 * step, so a database found at 41 can't be carried over: the step fails with that reason instead of
 * leaving a half-migrated database behind.
 */
public final class EnvironmentMigration extends Migration {
    public final MigrationEnvironment environment;

    public EnvironmentMigration(MigrationEnvironment environment) {
        super(41, 42);
        Intrinsics.checkNotNullParameter(environment, "environment");
        this.environment = environment;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        throw new IllegalStateException("no statements for the storage schema step 41 to 42");
    }
}
