/*
 * Builds TokenRevoker instances for dependency injection from three providers: an account database
 * helper, the per-environment network clients and an analytics reporter. create and the
 * constructor only store the providers. get resolves them in that order and passes the values to
 * newInstance, which can also be called directly when the dependencies are already at hand.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClientTokenCreatorFactory implements Factory<TokenRevoker> {
    public final Provider<AccountDatabaseHelper> databaseHelperProvider;
    public final Provider<PassportEnvironmentClients> clientChooserProvider;
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public ClientTokenCreatorFactory(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static ClientTokenCreatorFactory create(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<PassportEnvironmentClients> clientChooserProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new ClientTokenCreatorFactory(databaseHelperProvider, clientChooserProvider, eventReporterProvider);
    }

    /**
     * The AccountDatabaseHelper is passed first to TokenRevoker.
     */
    public static TokenRevoker newInstance(AccountDatabaseHelper databaseHelper, PassportEnvironmentClients clientChooser, AuthAnalyticsReporter2 eventReporter) {
        return new TokenRevoker(databaseHelper, clientChooser, eventReporter);
    }

    @Override
    public TokenRevoker get() {
        // Every call makes a new TokenRevoker and queries each provider once, in the order of the
        // constructor parameters, so this factory caches nothing.
        return newInstance(databaseHelperProvider.get(), clientChooserProvider.get(), eventReporterProvider.get());
    }
}
