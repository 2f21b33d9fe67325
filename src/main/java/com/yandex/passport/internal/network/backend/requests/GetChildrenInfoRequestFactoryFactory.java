/*
 * Supplies GetChildrenInfoRequest.RequestFactory objects made from a NetworkRequestFactory and a
 * CommonBackendQuery; this is the type GetChildrenInfoRequestFactory passes into each
 * GetChildrenInfoRequest. Both inputs stay behind providers until get(), which resolves them and
 * constructs a new RequestFactory every time.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetChildrenInfoRequestFactoryFactory implements Factory<GetChildrenInfoRequest.RequestFactory> {

    /**
     * Both fields are set once and read only by get().
     */
    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetChildrenInfoRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public GetChildrenInfoRequest.RequestFactory get() {
        // The creator is resolved before the query. An exception from either means no
        // RequestFactory is returned.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetChildrenInfoRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new GetChildrenInfoRequestFactoryFactory(
            requestCreatorProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * The same construction without providers; the argument order is creator, then query.
     */
    public static GetChildrenInfoRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            CommonBackendQuery commonBackendQuery
    ) {
        return new GetChildrenInfoRequest.RequestFactory(
            requestCreator,
            commonBackendQuery
        );
    }
}
