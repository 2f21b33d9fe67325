/*
 * Exposes the concrete BaseUrlProviderImpl as the BaseUrlProvider binding through
 * NetworkModule.bindBaseUrlDispatcher, with a null check on the result. ApiClientFactory and
 * ClientFactory both consume this BaseUrlProvider type.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkComponentFactory implements Factory<BaseUrlProvider> {
    public final NetworkModule module;
    public final Provider<BaseUrlProviderImpl> implProvider;

    public NetworkComponentFactory(NetworkModule module, Provider<BaseUrlProviderImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public BaseUrlProvider get() {
        // Resolves the implementation on every call; this class keeps no instance.
        return provideNetworkComponent(module, implProvider.get());
    }

    public static NetworkComponentFactory create(NetworkModule module, Provider<BaseUrlProviderImpl> implProvider) {
        return new NetworkComponentFactory(module, implProvider);
    }

    public static BaseUrlProvider provideNetworkComponent(NetworkModule instance, BaseUrlProviderImpl impl) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.bindBaseUrlDispatcher(impl));
    }
}
