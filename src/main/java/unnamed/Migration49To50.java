/*
 * Creates the system_contacts table for schema 50, as a Kotlin Function1 whose invoke casts its
 * argument to the database and calls apply.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Schema 50: the contacts sync's copy of the phone book (ContactsSync, ContactEntity rows). */
public final class Migration49To50 extends Lambda implements Function1 {

    public static final Migration49To50 INSTANCE = new Migration49To50();

    public Migration49To50() {
        super(1);
    }

    public final void apply(SupportSQLiteDatabase dbMigration) {
        Intrinsics.checkNotNullParameter(dbMigration, "dbMigration");
        // IF NOT EXISTS lets a repeated run pass on a database that already has the table.
        dbMigration.execSQL(CREATE_SYSTEM_CONTACTS);
    }

    /**
     * New rows get deleted 0 and changed 1 unless the insert sets them.
     */
    public static final String CREATE_SYSTEM_CONTACTS = "CREATE TABLE IF NOT EXISTS `system_contacts` (`contact_key` TEXT NOT NULL, `number` TEXT, `name` TEXT, `timestamp` INTEGER NOT NULL, `contact_id` TEXT, `lookup_key` TEXT, `user_id` TEXT, `deleted` INTEGER NOT NULL DEFAULT 0, `changed` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`contact_key`))";

    @Override
    public Object invoke(Object dbMigration) {
        apply((SupportSQLiteDatabase) dbMigration);
        return Unit.INSTANCE;
    }
}
