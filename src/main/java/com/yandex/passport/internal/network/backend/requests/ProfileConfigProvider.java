/*
 * Produces a GetUserInfoRequest.RequestFactory by combining a NetworkRequestFactory with a
 * CommonBackendQuery. create wraps the two providers. get resolves them and passes them to
 * newInstance, which calls the factory constructor directly. Because of that, newInstance can also
 * be used with values obtained some other way.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProfileConfigProvider implements Factory<GetUserInfoRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public ProfileConfigProvider(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static ProfileConfigProvider create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new ProfileConfigProvider(requestCreatorProvider, commonBackendQueryProvider);
    }

    /**
     * requestCreatorProvider and commonBackendQueryProvider are both fetched on each call; nothing is kept.
     */
    @Override
    public GetUserInfoRequest.RequestFactory get() {
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetUserInfoRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        // Each call builds a distinct factory. The two arguments go to the constructor in this
        // order, request creator first; the constructor signature fixes that order.
        return new GetUserInfoRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
