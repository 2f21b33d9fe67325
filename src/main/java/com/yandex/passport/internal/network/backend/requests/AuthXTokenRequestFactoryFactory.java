/*
 * Supplies AuthXTokenRequest.RequestFactory objects from a NetworkRequestFactory and a
 * CommonBackendQuery. AuthRequestFactory takes this type through its requestFactoryProvider. Each
 * get() resolves both providers when called and returns a new RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthXTokenRequestFactoryFactory implements Factory<AuthXTokenRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public AuthXTokenRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public AuthXTokenRequest.RequestFactory get() {
        // The request creator is resolved before the common backend query. If the first one fails,
        // the second is never queried.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static AuthXTokenRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new AuthXTokenRequestFactoryFactory(
            requestCreatorProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * Builds the RequestFactory from resolved values, creator first and query second, matching the
     * constructor's parameter order.
     */
    public static AuthXTokenRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            CommonBackendQuery commonBackendQuery
    ) {
        return new AuthXTokenRequest.RequestFactory(
            requestCreator,
            commonBackendQuery
        );
    }
}
