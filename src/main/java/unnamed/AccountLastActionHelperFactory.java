/*
 * Supplies AccountLastActionHelper to the dependency graph. create wraps the two providers, and
 * get asks each one for a value and hands both to newInstance, which calls the constructor
 * directly.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for AccountLastActionHelper. Each get() builds a new instance from the database helper and
 * the clock the providers give at that moment.
 */
public final class AccountLastActionHelperFactory implements Factory<AccountLastActionHelper> {
    private final Provider<AccountDatabaseHelper> databaseHelperProvider;
    private final Provider<Clock> clockProvider;

    public AccountLastActionHelperFactory(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<Clock> clockProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.clockProvider = clockProvider;
    }

    public static AccountLastActionHelperFactory create(Provider<AccountDatabaseHelper> databaseHelperProvider,
            Provider<Clock> clockProvider) {
        return new AccountLastActionHelperFactory(databaseHelperProvider, clockProvider);
    }

    /**
     * Takes resolved values instead of providers, so the helper can be built without a factory.
     */
    public static AccountLastActionHelper newInstance(AccountDatabaseHelper databaseHelper, Clock clock) {
        return new AccountLastActionHelper(databaseHelper, clock);
    }

    @Override
    public AccountLastActionHelper get() {
        // Both providers are read on every call, so whether the database helper and clock are
        // shared depends on how those providers are scoped.
        return newInstance(databaseHelperProvider.get(), clockProvider.get());
    }
}
