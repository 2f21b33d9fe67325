/*
 * Migration body that rebuilds threads_messages_view with a new schema and empties threads_view.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Migration45To46 extends Lambda implements Function1 {

    public static final Migration45To46 INSTANCE = new Migration45To46();

    public Migration45To46() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // The drop must come before the create: with IF NOT EXISTS, creating while the old table
        // remains would keep the old schema.
        dbMigration.execSQL("DROP TABLE IF EXISTS `threads_messages_view`");
        // All rows of threads_view are deleted, but the table and its schema stay.
        dbMigration.execSQL("DELETE FROM `threads_view`");
        dbMigration.execSQL("CREATE TABLE IF NOT EXISTS `threads_messages_view` (`rowid` INTEGER, `messages_view_history_id` INTEGER NOT NULL, `thread_internal_id` INTEGER NOT NULL, PRIMARY KEY(`rowid`))");
        // Indexes thread_internal_id so lookups of one thread's rows need not scan the table.
        dbMigration.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_messages_view_thread_internal_id` ON `threads_messages_view` (`thread_internal_id`)");
    }

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
