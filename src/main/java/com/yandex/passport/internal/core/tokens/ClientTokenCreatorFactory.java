package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a TokenRevoker. The first argument is the account database helper.
 */
public final class ClientTokenCreatorFactory implements Factory<TokenRevoker> {
    public final Provider<AccountDatabaseHelper> accountDatabaseProvider;
    public final Provider<PassportEnvironmentClients> networkClientProvider;
    public final Provider<AuthAnalyticsReporter2> analyticsProvider;

    public ClientTokenCreatorFactory(Provider<AccountDatabaseHelper> accountDatabaseProvider, Provider<PassportEnvironmentClients> networkClientProvider, Provider<AuthAnalyticsReporter2> analyticsProvider) {
        this.accountDatabaseProvider = accountDatabaseProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ClientTokenCreatorFactory create(Provider<AccountDatabaseHelper> accountDatabaseProvider, Provider<PassportEnvironmentClients> networkClientProvider, Provider<AuthAnalyticsReporter2> analyticsProvider) {
        return new ClientTokenCreatorFactory(accountDatabaseProvider, networkClientProvider, analyticsProvider);
    }

    /**
     * The AccountDatabaseHelper is passed first to TokenRevoker.
     */
    public static TokenRevoker newInstance(AccountDatabaseHelper databaseHelper, PassportEnvironmentClients networkClient, AuthAnalyticsReporter2 eventReporter) {
        return new TokenRevoker(databaseHelper, networkClient, eventReporter);
    }

    @Override
    public TokenRevoker get() {
        // Each call returns a new TokenRevoker.
        return newInstance(accountDatabaseProvider.get(), networkClientProvider.get(), analyticsProvider.get());
    }
}
