/*
 * Migration body that creates the experiments table, keyed by experiment_id, with a unique index
 * on name.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration43To44 extends Lambda implements Function1 {

    public static final Migration43To44 INSTANCE = new Migration43To44();

    public Migration43To44() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // IF NOT EXISTS makes both statements no-ops when the table or index already exists, so a
        // rerun does not fail.
        dbMigration.execSQL("CREATE TABLE IF NOT EXISTS `experiments` (\n    `experiment_id` INTEGER NOT NULL,\n    `name` TEXT NOT NULL,\n    `data` TEXT,\n    PRIMARY KEY(`experiment_id`)\n)");
        // The unique index makes an insert of a second experiment with an existing name fail.
        dbMigration.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `exp_unique_name` ON `experiments` (`name`)");
    }

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
