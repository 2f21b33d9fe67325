package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GetClientTokenByMasterTokenRequest.RequestFactory. Each get() builds a new
 * instance; nothing is cached here.
 */
public final class GetClientTokenByMasterTokenRequestFactoryFactory implements Factory<GetClientTokenByMasterTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public GetClientTokenByMasterTokenRequestFactoryFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    @Override
    public GetClientTokenByMasterTokenRequest.RequestFactory get() {
        // Both providers are resolved on every call, in constructor argument order.
        return newInstance(apiProvider.get(), configProvider.get());
    }

    public static GetClientTokenByMasterTokenRequestFactoryFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new GetClientTokenByMasterTokenRequestFactoryFactory(
            apiProvider,
            configProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the RequestFactory constructor.
     */
    public static GetClientTokenByMasterTokenRequest.RequestFactory newInstance(
            NetworkRequestFactory api,
            CommonBackendQuery config
    ) {
        return new GetClientTokenByMasterTokenRequest.RequestFactory(
            api,
            config
        );
    }
}
