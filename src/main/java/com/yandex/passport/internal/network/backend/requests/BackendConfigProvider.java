package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Pairs a NetworkRequestFactory with a CommonBackendQuery into the RequestFactory of
 * GetCodeByMasterTokenRequest, a new one per get().
 */
public final class BackendConfigProvider implements Factory<GetCodeByMasterTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> hostProvider;
    public final Provider<CommonBackendQuery> headerProvider;

    public BackendConfigProvider(Provider<NetworkRequestFactory> hostProvider, Provider<CommonBackendQuery> headerProvider) {
        this.hostProvider = hostProvider;
        this.headerProvider = headerProvider;
    }

    public static BackendConfigProvider create(Provider<NetworkRequestFactory> hostProvider, Provider<CommonBackendQuery> headerProvider) {
        return new BackendConfigProvider(hostProvider, headerProvider);
    }

    /**
     * Both values are fetched on each call, so no RequestFactory is kept here.
     */
    @Override
    public GetCodeByMasterTokenRequest.RequestFactory get() {
        return newInstance(hostProvider.get(), headerProvider.get());
    }

    public static GetCodeByMasterTokenRequest.RequestFactory newInstance(NetworkRequestFactory hostProvider, CommonBackendQuery headerProvider) {
        return new GetCodeByMasterTokenRequest.RequestFactory(hostProvider, headerProvider);
    }
}
