package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import le.a_2;
import uc.e_2;

/**
 * Pairs a NetworkRequestFactory with a CommonBackendQuery into the RequestFactory of
 * GetCodeByMasterTokenRequest, a new one per get().
 */
public final class BackendConfigProvider implements e_2<GetCodeByMasterTokenRequest.RequestFactory> {

    public final a_2<NetworkRequestFactory> hostProvider;
    public final a_2<CommonBackendQuery> headerProvider;

    public BackendConfigProvider(a_2<NetworkRequestFactory> hostProvider, a_2<CommonBackendQuery> headerProvider) {
        this.hostProvider = hostProvider;
        this.headerProvider = headerProvider;
    }

    public static BackendConfigProvider create(a_2<NetworkRequestFactory> hostProvider, a_2<CommonBackendQuery> headerProvider) {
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
