package unnamed;

import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.database.SqliteSubscriptionDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the push-subscription records (SqliteSubscriptionDao: one token hash per uid in the gcm_subscriptions table of the sign-in database); each get() builds a new DAO over the database helper.
 */
public final class GcmSubscriptionsDaoModule implements Factory<PushSubscriptionDao> {
    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    public GcmSubscriptionsDaoModule(Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static GcmSubscriptionsDaoModule create(Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new GcmSubscriptionsDaoModule(databaseHelperProvider);
    }

    public static PushSubscriptionDao newInstance(AccountDatabaseHelper databaseHelper) {
        return new SqliteSubscriptionDao(databaseHelper);
    }

    @Override
    public PushSubscriptionDao get() {
        return newInstance(this.databaseHelperProvider.get());
    }
}
