package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.dao.UserInfoDao;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;

/**
 * Dagger factory of GetClientTokenUseCase: each get() builds a new one from the providers.
 */
public final class GetClientTokenUseCase_Factory implements Factory<GetClientTokenUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<PassportProperties> propertiesProvider;
    private final Provider<UserInfoDao> clientTokenDaoProvider;
    private final Provider<ClientTokenDatabase> legacyDatabaseHelperProvider;
    private final Provider<AccountsUpdater> accountsUpdaterProvider;
    private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
    private final Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
    private final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    private final Provider<AccountDatabaseHelper> databaseHelperProvider;

    public GetClientTokenUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> clientTokenDaoProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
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

    public static GetClientTokenUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PassportProperties> propertiesProvider, Provider<UserInfoDao> clientTokenDaoProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new GetClientTokenUseCase_Factory(coroutineDispatchersProvider, propertiesProvider, clientTokenDaoProvider, legacyDatabaseHelperProvider, accountsUpdaterProvider, eventReporterProvider, getClientTokenByMasterTokenRequestProvider, baseUrlDispatcherProvider, databaseHelperProvider);
    }

    @Override
    public GetClientTokenUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), propertiesProvider.get(), clientTokenDaoProvider.get(), legacyDatabaseHelperProvider.get(), accountsUpdaterProvider.get(), eventReporterProvider.get(), getClientTokenByMasterTokenRequestProvider.get(), baseUrlDispatcherProvider.get(), databaseHelperProvider.get());
    }

    public static GetClientTokenUseCase newInstance(CoroutineScopes coroutineDispatchers, PassportProperties properties, UserInfoDao clientTokenDao, ClientTokenDatabase legacyDatabaseHelper, AccountsUpdater accountsUpdater, AuthAnalyticsReporter2 eventReporter, GetClientTokenByMasterTokenRequest getClientTokenByMasterTokenRequest, BaseUrlProvider baseUrlDispatcher, AccountDatabaseHelper databaseHelper) {
        return new GetClientTokenUseCase(coroutineDispatchers, properties, clientTokenDao, legacyDatabaseHelper, accountsUpdater, eventReporter, getClientTokenByMasterTokenRequest, baseUrlDispatcher, databaseHelper);
    }
}
