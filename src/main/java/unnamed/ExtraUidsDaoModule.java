package unnamed;

import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the extra uids a package asked push for (ExtraUidsForPushSubscriptionDao, the table of the sign-in
 * database that its helper holds); PassportModule.provideAnalytics(db) of the process component.
 */
public final class ExtraUidsDaoModule implements Factory<ExtraUidsForPushSubscriptionDao> {
    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    public ExtraUidsDaoModule(Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static ExtraUidsDaoModule create(Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new ExtraUidsDaoModule(databaseHelperProvider);
    }

    public static ExtraUidsForPushSubscriptionDao newInstance(AccountDatabaseHelper databaseHelper) {
        return databaseHelper.getExtraUidsForPushSubscriptionDao();
    }

    @Override
    public ExtraUidsForPushSubscriptionDao get() {
        return newInstance(this.databaseHelperProvider.get());
    }
}
