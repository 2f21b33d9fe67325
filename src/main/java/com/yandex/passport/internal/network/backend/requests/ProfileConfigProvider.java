package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Same shape as BackendConfigProvider, but it produces GetUserInfoRequest's RequestFactory, a new
 * instance per get().
 */
public final class ProfileConfigProvider implements Factory<GetUserInfoRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> hostProvider;
    public final Provider<CommonBackendQuery> headerProvider;

    public ProfileConfigProvider(Provider<NetworkRequestFactory> hostProvider, Provider<CommonBackendQuery> headerProvider) {
        this.hostProvider = hostProvider;
        this.headerProvider = headerProvider;
    }

    public static ProfileConfigProvider create(Provider<NetworkRequestFactory> hostProvider, Provider<CommonBackendQuery> headerProvider) {
        return new ProfileConfigProvider(hostProvider, headerProvider);
    }

    /**
     * hostProvider and headerProvider are both fetched on each call; nothing is kept.
     */
    @Override
    public GetUserInfoRequest.RequestFactory get() {
        return newInstance(hostProvider.get(), headerProvider.get());
    }

    public static GetUserInfoRequest.RequestFactory newInstance(NetworkRequestFactory hostProvider, CommonBackendQuery headerProvider) {
        return new GetUserInfoRequest.RequestFactory(hostProvider, headerProvider);
    }
}
