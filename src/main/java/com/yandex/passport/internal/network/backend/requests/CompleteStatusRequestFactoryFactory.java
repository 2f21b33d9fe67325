/*
 * Supplies CompleteStatusRequest.RequestFactory objects from a NetworkRequestFactory and a
 * CommonBackendQuery. TokenRequestFactory consumes this type when it builds a
 * CompleteStatusRequest. Each get() resolves both providers at call time and returns a new
 * RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompleteStatusRequestFactoryFactory implements Factory<CompleteStatusRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public CompleteStatusRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        // Stores the providers unresolved; construction never touches either dependency.
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public CompleteStatusRequest.RequestFactory get() {
        // The creator is resolved first and the query second, since Java evaluates arguments left
        // to right. The result is not cached, so repeated calls give distinct objects.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static CompleteStatusRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new CompleteStatusRequestFactoryFactory(
            requestCreatorProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * Skips the providers and builds from values that are already resolved.
     */
    public static CompleteStatusRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            CommonBackendQuery commonBackendQuery
    ) {
        return new CompleteStatusRequest.RequestFactory(
            requestCreator,
            commonBackendQuery
        );
    }
}
