package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TokenCleaner, not a repository. The five providers are passed to its constructor in
 * this exact order.
 */
public final class TokenRepositoryFactory implements Factory<TokenCleaner> {
    public final Provider<AccountDatabaseHelper> databaseProvider;
    public final Provider<ClientTokenDatabase> clientTokenDatabaseProvider;
    public final Provider<AuthAnalyticsReporter2> analyticsProvider;
    public final Provider<PushSubscriptionScheduler> pushProvider;
    public final Provider<ImmediateAccountProvider> accountsProvider;

    /**
     * The providers are only stored here; none of them is resolved until get() is called.
     */
    public TokenRepositoryFactory(Provider<AccountDatabaseHelper> databaseProvider, Provider<ClientTokenDatabase> clientTokenDatabaseProvider, Provider<AuthAnalyticsReporter2> analyticsProvider, Provider<PushSubscriptionScheduler> pushProvider, Provider<ImmediateAccountProvider> accountsProvider) {
        this.databaseProvider = databaseProvider;
        this.clientTokenDatabaseProvider = clientTokenDatabaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.pushProvider = pushProvider;
        this.accountsProvider = accountsProvider;
    }

    public static TokenRepositoryFactory create(Provider<AccountDatabaseHelper> databaseProvider, Provider<ClientTokenDatabase> clientTokenDatabaseProvider, Provider<AuthAnalyticsReporter2> analyticsProvider, Provider<PushSubscriptionScheduler> pushProvider, Provider<ImmediateAccountProvider> accountsProvider) {
        return new TokenRepositoryFactory(databaseProvider, clientTokenDatabaseProvider, analyticsProvider, pushProvider, accountsProvider);
    }

    /**
     * The argument order must match the TokenCleaner constructor, since several of these types
     * would be easy to swap by mistake.
     */
    public static TokenCleaner newInstance(AccountDatabaseHelper database, ClientTokenDatabase clientTokenDatabase, AuthAnalyticsReporter2 eventReporter, PushSubscriptionScheduler pushScheduler, ImmediateAccountProvider accounts) {
        return new TokenCleaner(database, clientTokenDatabase, eventReporter, pushScheduler, accounts);
    }

    @Override
    public TokenCleaner get() {
        // Resolves all five providers on every call and returns a new TokenCleaner each time.
        return newInstance(databaseProvider.get(), clientTokenDatabaseProvider.get(), analyticsProvider.get(), pushProvider.get(), accountsProvider.get());
    }
}
