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
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<PassportProperties> propertiesProvider;

    public final Provider<UserInfoDao> daoProvider;

    public final Provider<ClientTokenDatabase> legacyDatabaseHelperProvider;

    public final Provider<AccountsUpdater> accountsProvider;

    public final Provider<AuthAnalyticsReporter2> analyticsProvider;

    public final Provider<GetClientTokenByMasterTokenRequest> requestsProvider;

    public final Provider<BaseUrlProvider> networkProvider;

    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    /**
     * All nine holders are stored without checks. A null one fails only when get() calls it.
     */
    public LoginUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> daoProvider,
            Provider<ClientTokenDatabase> legacyDatabaseHelperProvider,
            Provider<AccountsUpdater> accountsProvider, Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<GetClientTokenByMasterTokenRequest> requestsProvider,
            Provider<BaseUrlProvider> networkProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.coroutineProvider = coroutineProvider;
        this.propertiesProvider = propertiesProvider;
        this.daoProvider = daoProvider;
        this.legacyDatabaseHelperProvider = legacyDatabaseHelperProvider;
        this.accountsProvider = accountsProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestsProvider = requestsProvider;
        this.networkProvider = networkProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static LoginUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> daoProvider,
            Provider<ClientTokenDatabase> legacyDatabaseHelperProvider,
            Provider<AccountsUpdater> accountsProvider, Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<GetClientTokenByMasterTokenRequest> requestsProvider,
            Provider<BaseUrlProvider> networkProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new LoginUseCaseFactory(coroutineProvider, propertiesProvider, daoProvider, legacyDatabaseHelperProvider, accountsProvider, analyticsProvider, requestsProvider, networkProvider, databaseHelperProvider);
    }

    /**
     * Parameter order matches the GetClientTokenUseCase constructor. The nine types all differ, so
     * the compiler rejects any swap, including one between the two database types.
     */
    public static GetClientTokenUseCase newInstance(CoroutineScopes coroutineScopes,
            PassportProperties propertiesProvider, UserInfoDao daoProvider,
            ClientTokenDatabase legacyDatabaseHelperProvider, AccountsUpdater accountsProvider,
            AuthAnalyticsReporter2 analyticsProvider,
            GetClientTokenByMasterTokenRequest requestsProvider, BaseUrlProvider networkProvider,
            AccountDatabaseHelper databaseHelperProvider) {
        return new GetClientTokenUseCase(coroutineScopes, propertiesProvider, daoProvider, legacyDatabaseHelperProvider, accountsProvider, analyticsProvider, requestsProvider, networkProvider, databaseHelperProvider);
    }

    /**
     * Resolves all nine holders and returns a new use case on every call. Nothing is kept between
     * calls.
     */
    @Override
    public GetClientTokenUseCase get() {
        return newInstance(coroutineProvider.get(), propertiesProvider.get(), daoProvider.get(), legacyDatabaseHelperProvider.get(), accountsProvider.get(), analyticsProvider.get(), requestsProvider.get(), networkProvider.get(), databaseHelperProvider.get());
    }
}
