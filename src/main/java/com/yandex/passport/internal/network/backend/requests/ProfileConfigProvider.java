package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import le.a_2;
import uc.e_2;

/**
 * Same shape as BackendConfigProvider, but it produces GetUserInfoRequest's RequestFactory, a new
 * instance per get().
 */
public final class ProfileConfigProvider implements e_2<GetUserInfoRequest.RequestFactory> {

    public final a_2<NetworkRequestFactory> hostProvider;
    public final a_2<CommonBackendQuery> headerProvider;

    public ProfileConfigProvider(a_2<NetworkRequestFactory> hostProvider, a_2<CommonBackendQuery> headerProvider) {
        this.hostProvider = hostProvider;
        this.headerProvider = headerProvider;
    }

    public static ProfileConfigProvider create(a_2<NetworkRequestFactory> hostProvider, a_2<CommonBackendQuery> headerProvider) {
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
