/*
 * Supplies AccountRemover to the dependency graph. create and the constructor store four
 * providers. get resolves each of them in the constructor's argument order and passes the values
 * to newInstance, which calls the AccountRemover constructor.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for AccountRemover (the accounts removal the API asks for, allowed packages only). Each get() builds a new instance.
 */
public final class AccountRemoverFactory implements Factory<AccountRemover> {
    private final Provider<Context> contextProvider;
    /**
     * Takes the concrete AccountsRetriever, not the ImmediateAccountProvider that
     * AccountsRetrieverModule wraps it in.
     */
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<AccountsUpdater> accountsUpdaterProvider;
    private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    /**
     * Only stores the providers, so nothing is resolved until get.
     */
    public AccountRemoverFactory(Provider<Context> contextProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.contextProvider = contextProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountRemoverFactory create(Provider<Context> contextProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new AccountRemoverFactory(contextProvider, accountsRetrieverProvider, accountsUpdaterProvider, eventReporterProvider);
    }

    /**
     * Takes the four values already resolved. Their order must match the AccountRemover
     * constructor: context, retriever, updater, reporter.
     */
    public static AccountRemover newInstance(Context context, AccountsRetriever accountsRetriever, AccountsUpdater accountsUpdater, AuthAnalyticsReporter2 eventReporter) {
        return new AccountRemover(context, accountsRetriever, accountsUpdater, eventReporter);
    }

    @Override
    public AccountRemover get() {
        // All four providers are read on every call, even after an AccountRemover has been built.
        // Any sharing of the context, retriever, updater or reporter comes from those providers'
        // own scope.
        return newInstance(contextProvider.get(), accountsRetrieverProvider.get(), accountsUpdaterProvider.get(), eventReporterProvider.get());
    }
}
