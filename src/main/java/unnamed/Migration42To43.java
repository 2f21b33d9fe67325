/*
 * Migration body that adds last_thread_message_timestamp to revisions.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration42To43 extends Lambda implements Function1 {

    public static final Migration42To43 INSTANCE = new Migration42To43();

    public Migration42To43() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // SQLite lets ALTER TABLE add a NOT NULL column only with a non-null default; existing
        // rows get 0 here.
        dbMigration.execSQL("ALTER TABLE `revisions` ADD COLUMN `last_thread_message_timestamp` INTEGER NOT NULL DEFAULT 0;");
    }

    @Override
    public Object invoke(Object dbMigration) {
        // Adapts the untyped Function1 call to apply, casting the argument and returning Unit.
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
