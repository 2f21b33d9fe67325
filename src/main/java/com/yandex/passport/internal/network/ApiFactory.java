/*
 * Supplies NetworkRequestFactory instances built around a BaseUrlProvider. The provider is
 * resolved on each get() call, and a new object is constructed each time.
 */
package com.yandex.passport.internal.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiFactory implements Factory<NetworkRequestFactory> {

    public final Provider<BaseUrlProvider> baseUrlProviderProvider;
    public ApiFactory(Provider<BaseUrlProvider> baseUrlProviderProvider) {
        this.baseUrlProviderProvider = baseUrlProviderProvider;
    }
    @Override
    public NetworkRequestFactory get() {
        return newInstance(baseUrlProviderProvider.get());
    }

    public static ApiFactory create(Provider<BaseUrlProvider> baseUrlProviderProvider) {
        return new ApiFactory(baseUrlProviderProvider);
    }

    /**
     * Builds directly from an already-resolved BaseUrlProvider, skipping the provider lookup that
     * get() performs.
     */
    public static NetworkRequestFactory newInstance(BaseUrlProvider baseUrlProvider) {
        return new NetworkRequestFactory(baseUrlProvider);
    }
}
