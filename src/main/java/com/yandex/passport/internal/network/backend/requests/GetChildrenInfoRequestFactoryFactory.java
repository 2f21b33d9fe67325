package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GetChildrenInfoRequest.RequestFactory. Each get() builds a new instance;
 * nothing is cached here.
 */
public final class GetChildrenInfoRequestFactoryFactory implements Factory<GetChildrenInfoRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public GetChildrenInfoRequestFactoryFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    @Override
    public GetChildrenInfoRequest.RequestFactory get() {
        // Both providers are resolved on every call, in constructor argument order.
        return newInstance(apiProvider.get(), configProvider.get());
    }

    public static GetChildrenInfoRequestFactoryFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new GetChildrenInfoRequestFactoryFactory(
            apiProvider,
            configProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the RequestFactory constructor.
     */
    public static GetChildrenInfoRequest.RequestFactory newInstance(
            NetworkRequestFactory api,
            CommonBackendQuery config
    ) {
        return new GetChildrenInfoRequest.RequestFactory(
            api,
            config
        );
    }
}
