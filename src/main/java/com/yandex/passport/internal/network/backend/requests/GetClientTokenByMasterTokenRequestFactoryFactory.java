/*
 * Supplies GetClientTokenByMasterTokenRequest.RequestFactory objects from a NetworkRequestFactory
 * and a CommonBackendQuery. ClientRequestFactory receives this type as the last of its six
 * dependencies. Each get() resolves both providers at that moment and constructs a fresh
 * RequestFactory, with nothing kept between calls.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetClientTokenByMasterTokenRequestFactoryFactory implements Factory<GetClientTokenByMasterTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetClientTokenByMasterTokenRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        // Only stores the providers; neither one is resolved here.
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public GetClientTokenByMasterTokenRequest.RequestFactory get() {
        // Left-to-right argument evaluation resolves the request creator before the common backend
        // query.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetClientTokenByMasterTokenRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new GetClientTokenByMasterTokenRequestFactoryFactory(
            requestCreatorProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * Builds the RequestFactory from values already resolved, creator first and query second.
     */
    public static GetClientTokenByMasterTokenRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            CommonBackendQuery commonBackendQuery
    ) {
        return new GetClientTokenByMasterTokenRequest.RequestFactory(
            requestCreator,
            commonBackendQuery
        );
    }
}
