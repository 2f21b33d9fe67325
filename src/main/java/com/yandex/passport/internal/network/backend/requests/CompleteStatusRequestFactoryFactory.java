package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CompleteStatusRequest.RequestFactory. Each get() builds a new instance;
 * nothing is cached here.
 */
public final class CompleteStatusRequestFactoryFactory implements Factory<CompleteStatusRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public CompleteStatusRequestFactoryFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CompleteStatusRequest.RequestFactory get() {
        // Both providers are resolved on every call, in constructor argument order.
        return newInstance(apiProvider.get(), configProvider.get());
    }

    public static CompleteStatusRequestFactoryFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new CompleteStatusRequestFactoryFactory(
            apiProvider,
            configProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the RequestFactory constructor.
     */
    public static CompleteStatusRequest.RequestFactory newInstance(
            NetworkRequestFactory api,
            CommonBackendQuery config
    ) {
        return new CompleteStatusRequest.RequestFactory(
            api,
            config
        );
    }
}
