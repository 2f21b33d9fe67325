/*
 * Supplies AccountRequest.AccountRequestConfig objects that pair a NetworkRequestFactory with a
 * CommonBackendQuery, the types that ApiFactory and AnalyticsClientFactory produce. Each get()
 * resolves both providers afresh and wraps them in a new config.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountRequestConfigFactory implements Factory<AccountRequest.AccountRequestConfig> {

    /**
     * Held unresolved, so the dependency is looked up only when get() runs.
     */
    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public AccountRequestConfigFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    @Override
    public AccountRequest.AccountRequestConfig get() {
        return newInstance(apiProvider.get(), configProvider.get());
    }

    public static AccountRequestConfigFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new AccountRequestConfigFactory(
            apiProvider,
            configProvider
        );
    }

    /**
     * Passes api, then config, to the constructor in that order. create() builds the factory,
     * while this method builds the product itself.
     */
    public static AccountRequest.AccountRequestConfig newInstance(
        NetworkRequestFactory api,
        CommonBackendQuery config
    ) {
        return new AccountRequest.AccountRequestConfig(
            api,
            config
        );
    }
}
