/*
 * Migration body that drops the experiments table created one step earlier; its unique index on
 * name goes with it.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration44To45 extends Lambda implements Function1 {

    public static final Migration44To45 INSTANCE = new Migration44To45();

    public Migration44To45() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // IF EXISTS keeps the drop from failing on a database where the table was never created or
        // was already removed.
        dbMigration.execSQL("DROP TABLE IF EXISTS `experiments`");
    }

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
