/*
 * Provider methods that hand out account-storage objects. DAOs are read from a given Room database
 * or accounts helper, and new stores are built from a Context.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.SqliteSubscriptionDao;
import com.yandex.passport.internal.dao.PushSubscriptionDao;

public class PassportModule {
    public AccountDatabaseHelper provideComponent(Context context) {
        return AccountDatabaseHelper.of(context);
    }

    public TokenDao provideTokenDao(PassportDatabase db) {
        return db.getTokenDao();
    }

    public ClientDao provideClientDao(PassportDatabase db) {
        return db.getClientDao();
    }

    public DiaryMethodDao provideDiaryMethodDao(PassportDatabase db) {
        return db.getDiaryMethodDao();
    }

    /** The client tokens are kept by the accounts database helper itself (saveClientToken, getClientToken). */
    public AccountDatabaseHelper provideClient(AccountDatabaseHelper db) { return db; }

    public ExtraUidsForPushSubscriptionDao provideAnalytics(AccountDatabaseHelper db) {
        return db.getExtraUidsForPushSubscriptionDao();
    }

    public PushSubscriptionDao provideAccountRepository(AccountDatabaseHelper db) {
        // A new wrapper over the given helper is made on every call.
        return new SqliteSubscriptionDao(db);
    }

    public ClientTokenDatabase provideAuthStore(Context context) {
        // Constructed anew from the context on each call.
        return new ClientTokenDatabase(context);
    }

    public PassportDatabase provideDatabase(Context context) {
        // Builds a fresh Room database on every call, so callers needing one shared instance must
        // keep the result; all instances use the same file name.
        return Room.databaseBuilder(context, PassportDatabase.class, "passport-database").build();
    }

}
