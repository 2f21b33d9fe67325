/*
 * Collects Room schema migrations into one array. createMigration turns each Migration…To… lambda
 * into a Room Migration whose migrate null-checks the database and passes it to the lambda. The
 * static fields hold one Migration per version step, and MIGRATIONS gathers them.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseMigrations {

    public static final Migration migration42To43 = createMigration(42, 43, Migration42To43.INSTANCE);

    public static final Migration migration43To44 = createMigration(43, 44, Migration43To44.INSTANCE);

    public static final Migration migration44To45 = createMigration(44, 45, Migration44To45.INSTANCE);

    public static final Migration migration45To46 = createMigration(45, 46, Migration45To46.INSTANCE);

    public static final Migration migration47To48 = createMigration(47, 48, Migration47To48.INSTANCE);

    public static final Migration migration48To49 = createMigration(48, 49, Migration48To49.INSTANCE);

    public static final Migration migration49To50 = createMigration(49, 50, Migration49To50.INSTANCE);

    /**
     * Must stay below the migration fields: static initializers run in text order, so moving this
     * line above them would fill the array with nulls. Entries are ordered by start version.
     */
    public static final Migration[] MIGRATIONS = {migration42To43, migration43To44, migration44To45, migration45To46, migration47To48, migration48To49, migration49To50};

    /**
     * Wraps a body as a Migration from startVersion to endVersion; the database is null-checked before
     * the body runs.
     */
    public static final Migration createMigration(final int startVersion, final int endVersion, final Function1<? super SupportSQLiteDatabase, Unit> migrationBody) {
        // The body is checked once, when the Migration is built, not on each migrate call.
        Intrinsics.checkNotNullParameter(migrationBody, "migrationBody");
        return new Migration(startVersion, endVersion) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                migrationBody.invoke(database);
            }
        };
    }

    /**
     * Returns the shared static array itself; writing into it changes what every later caller
     * sees.
     */
    public static final Migration[] getMigrations() {
        return MIGRATIONS;
    }
}
