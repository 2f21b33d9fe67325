/*
 * Supplies ModernAccountAdder to the dependency graph. get reads the updater, retriever and
 * reporter providers on every call and passes the values to newInstance, which calls the
 * ModernAccountAdder constructor.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsSaverFactory implements Factory<ModernAccountAdder> {

    private final Provider<AccountsUpdater> accountsUpdaterProvider;
    /**
     * Takes the concrete AccountsRetriever, not the ImmediateAccountProvider that
     * AccountsRetrieverModule wraps it in.
     */
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public AccountsSaverFactory(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountsSaverFactory create(Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new AccountsSaverFactory(accountsUpdaterProvider, accountsRetrieverProvider, eventReporterProvider);
    }

    public static ModernAccountAdder newInstance(AccountsUpdater accountsUpdater, AccountsRetriever accountsRetriever, AuthAnalyticsReporter2 eventReporter) {
        // The argument order follows the ModernAccountAdder constructor: updater, retriever,
        // reporter.
        return new ModernAccountAdder(accountsUpdater, accountsRetriever, eventReporter);
    }

    @Override
    public ModernAccountAdder get() {
        // Builds a new adder per call. The three dependencies are shared only as far as their
        // providers return the same objects.
        return newInstance(accountsUpdaterProvider.get(), accountsRetrieverProvider.get(), eventReporterProvider.get());
    }
}
