/*
 * Builds TokenProvider instances through the ProvisionFactory interface from five InstanceProvider
 * values. The constructor and create only keep the providers. get resolves each one once per call
 * and forwards them to newInstance, which calls the TokenProvider constructor in the same order:
 * account database, legacy client token database, network clients, accounts updater and analytics
 * reporter.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import inject.InstanceProvider;
import factory.ProvisionFactory;

public final class TokenProviderFactory implements ProvisionFactory<TokenProvider> {
    public final InstanceProvider<AccountDatabaseHelper> accountDatabaseProvider;
    /**
     * Supplies the legacy store that TokenProvider falls back to and deletes migrated tokens from.
     */
    public final InstanceProvider<ClientTokenDatabase> clientTokenDatabaseProvider;
    public final InstanceProvider<PassportEnvironmentClients> networkClientProvider;
    /**
     * Supplies the updater that TokenProvider uses to invalidate a master token after a rejected
     * token request.
     */
    public final InstanceProvider<AccountsUpdater> accountRetrieverProvider;
    public final InstanceProvider<AuthAnalyticsReporter2> analyticsProvider;

    public TokenProviderFactory(InstanceProvider<AccountDatabaseHelper> accountDatabaseProvider, InstanceProvider<ClientTokenDatabase> clientTokenDatabaseProvider,
                                InstanceProvider<PassportEnvironmentClients> networkClientProvider, InstanceProvider<AccountsUpdater> accountRetrieverProvider,
                                InstanceProvider<AuthAnalyticsReporter2> analyticsProvider) {
        this.accountDatabaseProvider = accountDatabaseProvider;
        this.clientTokenDatabaseProvider = clientTokenDatabaseProvider;
        this.networkClientProvider = networkClientProvider;
        this.accountRetrieverProvider = accountRetrieverProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static TokenProviderFactory create(InstanceProvider<AccountDatabaseHelper> accountDatabaseProvider, InstanceProvider<ClientTokenDatabase> clientTokenDatabaseProvider,
                                              InstanceProvider<PassportEnvironmentClients> networkClientProvider, InstanceProvider<AccountsUpdater> accountRetrieverProvider,
                                              InstanceProvider<AuthAnalyticsReporter2> analyticsProvider) {
        return new TokenProviderFactory(accountDatabaseProvider, clientTokenDatabaseProvider, networkClientProvider, accountRetrieverProvider, analyticsProvider);
    }

    /**
     * This is static, so callers that already hold the dependencies can build a TokenProvider
     * without wrapping them in providers.
     */
    public static TokenProvider newInstance(AccountDatabaseHelper accountDatabase, ClientTokenDatabase clientTokenDatabase,
                                            PassportEnvironmentClients networkClient, AccountsUpdater accountRetriever,
                                            AuthAnalyticsReporter2 analyticsHelper) {
        return new TokenProvider(accountDatabase, clientTokenDatabase, networkClient, accountRetriever, analyticsHelper);
    }

    @Override
    public TokenProvider get() {
        // Every call yields a new TokenProvider, and any sharing of the underlying database or
        // client objects comes from the providers, not from this factory.
        return newInstance(accountDatabaseProvider.get(), clientTokenDatabaseProvider.get(), networkClientProvider.get(), accountRetrieverProvider.get(), analyticsProvider.get());
    }
}
