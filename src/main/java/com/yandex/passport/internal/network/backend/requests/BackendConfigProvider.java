/*
 * Produces a GetCodeByMasterTokenRequest.RequestFactory from a NetworkRequestFactory and a
 * CommonBackendQuery. create stores the two providers without resolving them. get resolves both on
 * every call and hands them to newInstance, which calls the RequestFactory constructor. Repeated
 * calls therefore give distinct factories, even if the providers return shared dependencies.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BackendConfigProvider implements Factory<GetCodeByMasterTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public BackendConfigProvider(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static BackendConfigProvider create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new BackendConfigProvider(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetCodeByMasterTokenRequest.RequestFactory get() {
        // The request creator is resolved before the backend query. If the first provider throws,
        // the second is never consulted.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetCodeByMasterTokenRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetCodeByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
