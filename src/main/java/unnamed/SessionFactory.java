package unnamed;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.accounts.AccountsRepository;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.database.AccountDatabaseHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AccountsBackuper on every get: the accounts table backed up into the system account
 * store (the system store, the database helper, the sync helper and the event reporter). The graph's
 * other two providers (the announcer that reads the backup, the preferences) are not its inputs.
 */
public final class SessionFactory implements Factory<AccountsBackuper> {
    public final Provider<AccountsRepository> accountManagerHelperProvider;
    public final Provider<AccountDatabaseHelper> databaseHelperProvider;
    public final Provider<SyncHelper> syncHelperProvider;
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public SessionFactory(Provider<AccountsRepository> accountManagerHelperProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.accountManagerHelperProvider = accountManagerHelperProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.syncHelperProvider = syncHelperProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static SessionFactory create(Provider<AccountsRepository> accountManagerHelperProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new SessionFactory(accountManagerHelperProvider, databaseHelperProvider, syncHelperProvider, eventReporterProvider);
    }

    /**
     * Argument order must match the constructor: account helper, database, sync helper, event reporter.
     */
    public static AccountsBackuper newInstance(AccountsRepository androidAccountManagerHelper, AccountDatabaseHelper databaseHelper, SyncHelper syncHelper, AuthAnalyticsReporter2 eventReporter) {
        return new AccountsBackuper(androidAccountManagerHelper, databaseHelper, syncHelper, eventReporter);
    }

    @Override
    public AccountsBackuper get() {
        return newInstance(this.accountManagerHelperProvider.get(), this.databaseHelperProvider.get(), this.syncHelperProvider.get(), this.eventReporterProvider.get());
    }
}
