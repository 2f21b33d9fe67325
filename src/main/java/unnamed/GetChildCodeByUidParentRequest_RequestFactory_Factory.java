/*
 * Makes GetChildCodeByUidParentRequest.RequestFactory objects from a NetworkRequestFactory and a
 * CommonBackendQuery. Both are resolved at get() time and passed through newInstance() to the
 * nested constructor. Its output is the type that GetChildCodeByUidParentRequest_Factory's
 * requestFactoryProvider expects.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetChildCodeByUidParentRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetChildCodeByUidParentRequest_RequestFactory_Factory implements Factory<GetChildCodeByUidParentRequest.RequestFactory> {
    /**
     * Named requestCreatorProvider, though it supplies a NetworkRequestFactory; the value goes
     * into the nested RequestFactory's first constructor parameter.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetChildCodeByUidParentRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static GetChildCodeByUidParentRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new GetChildCodeByUidParentRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetChildCodeByUidParentRequest.RequestFactory get() {
        // Each call produces a new RequestFactory, so both providers are consulted again every
        // time.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetChildCodeByUidParentRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetChildCodeByUidParentRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
