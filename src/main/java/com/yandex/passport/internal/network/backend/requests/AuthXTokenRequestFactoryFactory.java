package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthXTokenRequest.RequestFactory. Each get() builds a new instance; nothing
 * is cached here.
 */
public final class AuthXTokenRequestFactoryFactory implements Factory<AuthXTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public AuthXTokenRequestFactoryFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    @Override
    public AuthXTokenRequest.RequestFactory get() {
        // Both providers are resolved on every call, in constructor argument order.
        return newInstance(apiProvider.get(), configProvider.get());
    }

    public static AuthXTokenRequestFactoryFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new AuthXTokenRequestFactoryFactory(
            apiProvider,
            configProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the RequestFactory constructor.
     */
    public static AuthXTokenRequest.RequestFactory newInstance(
            NetworkRequestFactory api,
            CommonBackendQuery config
    ) {
        return new AuthXTokenRequest.RequestFactory(
            api,
            config
        );
    }
}
