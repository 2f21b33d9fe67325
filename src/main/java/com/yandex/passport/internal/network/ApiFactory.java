package com.yandex.passport.internal.network;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for NetworkRequestFactory. Each get() builds a new instance from a freshly
 * resolved BaseUrlProvider.
 */
public final class ApiFactory implements Factory<NetworkRequestFactory> {

    public final Provider<BaseUrlProvider> clientProvider;
    public ApiFactory(Provider<BaseUrlProvider> clientProvider) {
        this.clientProvider = clientProvider;
    }
    @Override
    public NetworkRequestFactory get() {
        return newInstance(clientProvider.get());
    }

    public static ApiFactory create(Provider<BaseUrlProvider> clientProvider) {
        return new ApiFactory(clientProvider);
    }

    public static NetworkRequestFactory newInstance(BaseUrlProvider clientProvider) {
        return new NetworkRequestFactory(clientProvider);
    }
}
