/*
 * Assembles GetClientTokenUseCase objects. The constructor or create stores all the Provider
 * holders in public final fields and resolves none of them. get() calls each holder's get() in
 * declaration order and passes the results positionally to newInstance, which calls the
 * GetClientTokenUseCase constructor. A LoginUseCaseFactory instance can serve as the
 * GetClientTokenUseCase Provider that MigrateAccountUseCaseFactory expects.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.UserInfoDao;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import com.yandex.passport.internal.properties.PassportProperties;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces GetClientTokenUseCase, the widest factory here, with nine dependencies. Two are
 * separate stores. The field legacyDatabaseHelperProvider holds the ClientTokenDatabase, and
 * databaseHelperProvider holds the AccountDatabaseHelper.
 */
public final class LoginUseCaseFactory implements Factory<GetClientTokenUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    /**
     * Supplies the PassportProperties, passed second to the use case.
     */
    public final Provider<PassportProperties> propertiesProvider;

    /**
     * Despite the field name, this holds a UserInfoDao, and the resolved value is passed as the
     * third constructor argument.
     */
    public final Provider<UserInfoDao> clientTokenDaoProvider;

    public final Provider<ClientTokenDatabase> legacyDatabaseHelperProvider;

    public final Provider<AccountsUpdater> accountsUpdaterProvider;

    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    /**
     * Supplies the GetClientTokenByMasterTokenRequest, passed seventh, after the reporter.
     */
    public final Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;

    /**
     * Holds a BaseUrlProvider, the eighth argument.
     */
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    /**
     * Takes nine holders and only assigns them. Because nothing is resolved here, a binding that
     * fails to resolve surfaces only when get() is first called.
     */
    public LoginUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> clientTokenDaoProvider,
            Provider<ClientTokenDatabase> legacyDatabaseHelperProvider,
            Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider,
            Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.propertiesProvider = propertiesProvider;
        this.clientTokenDaoProvider = clientTokenDaoProvider;
        this.legacyDatabaseHelperProvider = legacyDatabaseHelperProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.getClientTokenByMasterTokenRequestProvider = getClientTokenByMasterTokenRequestProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static LoginUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> clientTokenDaoProvider,
            Provider<ClientTokenDatabase> legacyDatabaseHelperProvider,
            Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider,
            Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new LoginUseCaseFactory(coroutineDispatchersProvider, propertiesProvider, clientTokenDaoProvider, legacyDatabaseHelperProvider, accountsUpdaterProvider, eventReporterProvider, getClientTokenByMasterTokenRequestProvider, baseUrlDispatcherProvider, databaseHelperProvider);
    }

    /**
     * The nine parameters follow the GetClientTokenUseCase constructor exactly. Swapping the two
     * database types, ClientTokenDatabase fourth and AccountDatabaseHelper ninth, would not
     * compile, but two arguments of the same type could be swapped silently.
     */
    public static GetClientTokenUseCase newInstance(CoroutineScopes coroutineDispatchers,
            PassportProperties properties, UserInfoDao clientTokenDao,
            ClientTokenDatabase legacyDatabaseHelper, AccountsUpdater accountsUpdater,
            AuthAnalyticsReporter2 eventReporter,
            GetClientTokenByMasterTokenRequest getClientTokenByMasterTokenRequest, BaseUrlProvider baseUrlDispatcher,
            AccountDatabaseHelper databaseHelper) {
        return new GetClientTokenUseCase(coroutineDispatchers, properties, clientTokenDao, legacyDatabaseHelper, accountsUpdater, eventReporter, getClientTokenByMasterTokenRequest, baseUrlDispatcher, databaseHelper);
    }

    @Override
    public GetClientTokenUseCase get() {
        // Each call resolves all nine holders and builds a new use case. An exception from one
        // Provider prevents the later ones from running.
        return newInstance(coroutineDispatchersProvider.get(), propertiesProvider.get(), clientTokenDaoProvider.get(), legacyDatabaseHelperProvider.get(), accountsUpdaterProvider.get(), eventReporterProvider.get(), getClientTokenByMasterTokenRequestProvider.get(), baseUrlDispatcherProvider.get(), databaseHelperProvider.get());
    }
}
