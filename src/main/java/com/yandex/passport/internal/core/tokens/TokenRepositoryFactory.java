/*
 * Builds TokenCleaner instances for dependency injection from five providers: the account database
 * helper, the legacy client token database, an analytics reporter, a push subscription scheduler
 * and an ImmediateAccountProvider. create and the constructor only store the providers. get
 * resolves all five once per call and passes them to newInstance, which calls the TokenCleaner
 * constructor in the same order.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRepositoryFactory implements Factory<TokenCleaner> {
    public final Provider<AccountDatabaseHelper> databaseHelperProvider;
    /**
     * Provides the legacy ClientTokenDatabase, a separate store from the account database above.
     */
    public final Provider<ClientTokenDatabase> legacyDatabaseHelperProvider;
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;
    /**
     * Provides the push subscription scheduler, which is handed to TokenCleaner as its fourth
     * argument.
     */
    public final Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;
    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public TokenRepositoryFactory(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.legacyDatabaseHelperProvider = legacyDatabaseHelperProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.pushSubscriptionSchedulerProvider = pushSubscriptionSchedulerProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static TokenRepositoryFactory create(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        return new TokenRepositoryFactory(databaseHelperProvider, legacyDatabaseHelperProvider, eventReporterProvider, pushSubscriptionSchedulerProvider, accountsRetrieverProvider);
    }

    /**
     * Static entry point for building a TokenCleaner directly, and its argument order follows the
     * TokenCleaner constructor exactly.
     */
    public static TokenCleaner newInstance(AccountDatabaseHelper databaseHelper, ClientTokenDatabase legacyDatabaseHelper, AuthAnalyticsReporter2 eventReporter, PushSubscriptionScheduler pushSubscriptionScheduler, ImmediateAccountProvider accountsRetriever) {
        return new TokenCleaner(databaseHelper, legacyDatabaseHelper, eventReporter, pushSubscriptionScheduler, accountsRetriever);
    }

    @Override
    public TokenCleaner get() {
        // Nothing is cached here: each call produces a fresh TokenCleaner, and each provider is
        // queried once in declaration order.
        return newInstance(databaseHelperProvider.get(), legacyDatabaseHelperProvider.get(), eventReporterProvider.get(), pushSubscriptionSchedulerProvider.get(), accountsRetrieverProvider.get());
    }
}
