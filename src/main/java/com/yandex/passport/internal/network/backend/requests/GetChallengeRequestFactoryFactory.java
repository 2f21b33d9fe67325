/*
 * Supplies GetChallengeRequest.RequestFactory objects from a NetworkRequestFactory and a
 * CommonBackendQuery. SessionRequestFactory takes this type as its requestFactoryProvider when it
 * builds a GetChallengeRequest. Providers are resolved only inside get(), once per call, and each
 * call yields a new object.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetChallengeRequestFactoryFactory implements Factory<GetChallengeRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetChallengeRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public GetChallengeRequest.RequestFactory get() {
        // The creator provider is queried first. If it throws, the query provider is not called.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetChallengeRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new GetChallengeRequestFactoryFactory(
            requestCreatorProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * Takes already-resolved values in the constructor's order, creator then query, for callers
     * that hold them directly.
     */
    public static GetChallengeRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            CommonBackendQuery commonBackendQuery
    ) {
        return new GetChallengeRequest.RequestFactory(
            requestCreator,
            commonBackendQuery
        );
    }
}
