package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Exposes BaseUrlProviderImpl as the BaseUrlProvider interface through
 * NetworkModule.bindBaseUrlDispatcher.
 */
public final class NetworkComponentFactory implements e_2<BaseUrlProvider> {
    public final NetworkModule module;
    public final a_2<BaseUrlProviderImpl> networkProvider;

    public NetworkComponentFactory(NetworkModule module, a_2<BaseUrlProviderImpl> networkProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
    }

    @Override
    public BaseUrlProvider get() {
        return provideNetworkComponent(module, networkProvider.get());
    }

    public static NetworkComponentFactory create(NetworkModule module, a_2<BaseUrlProviderImpl> networkProvider) {
        return new NetworkComponentFactory(module, networkProvider);
    }

    /**
     * ApiClientFactory and ClientFactory both take a BaseUrlProvider, the type this binding
     * returns.
     */
    public static BaseUrlProvider provideNetworkComponent(NetworkModule instance, BaseUrlProviderImpl network) {
        return h_2.d(instance.bindBaseUrlDispatcher(network));
    }
}
