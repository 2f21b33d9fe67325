/*
 * Wires GetBadgesSpecificationRequest.RequestFactory. get() resolves a NetworkRequestFactory and a
 * CommonBackendQuery and builds a new RequestFactory from them on each call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetBadgesSpecificationRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetBadgesSpecificationRequest_RequestFactory_Factory implements Factory<GetBadgesSpecificationRequest.RequestFactory> {
    /**
     * The NetworkRequestFactory provider is named requestCreator to match the constructor
     * parameter it fills.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    /**
     * Stores the providers only; nothing is resolved until get().
     */
    public GetBadgesSpecificationRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static GetBadgesSpecificationRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new GetBadgesSpecificationRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetBadgesSpecificationRequest.RequestFactory get() {
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Builds the request factory directly from values already at hand; the request creator comes
     * first, then the common query, as the constructor takes them.
     */
    public static GetBadgesSpecificationRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetBadgesSpecificationRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
