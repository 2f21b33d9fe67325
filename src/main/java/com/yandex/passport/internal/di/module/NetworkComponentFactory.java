package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes BaseUrlProviderImpl as the BaseUrlProvider interface through
 * NetworkModule.bindBaseUrlDispatcher.
 */
public final class NetworkComponentFactory implements Factory<BaseUrlProvider> {
    public final NetworkModule module;
    public final Provider<BaseUrlProviderImpl> networkProvider;

    public NetworkComponentFactory(NetworkModule module, Provider<BaseUrlProviderImpl> networkProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
    }

    @Override
    public BaseUrlProvider get() {
        return provideNetworkComponent(module, networkProvider.get());
    }

    public static NetworkComponentFactory create(NetworkModule module, Provider<BaseUrlProviderImpl> networkProvider) {
        return new NetworkComponentFactory(module, networkProvider);
    }

    /**
     * ApiClientFactory and ClientFactory both take a BaseUrlProvider, the type this binding
     * returns.
     */
    public static BaseUrlProvider provideNetworkComponent(NetworkModule instance, BaseUrlProviderImpl network) {
        return Preconditions.checkNotNullFromProvides(instance.bindBaseUrlDispatcher(network));
    }
}
