/*
 * Makes GetCodeByCookieRequest.RequestFactory objects from three providers resolved at get() time.
 * Unlike the child code and master-token request factories, it also passes a
 * MasterCredentialsProvider into the nested constructor. Each RequestFactory it makes therefore
 * carries one alongside the NetworkRequestFactory and the CommonBackendQuery.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetCodeByCookieRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetCodeByCookieRequest_RequestFactory_Factory implements Factory<GetCodeByCookieRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    /**
     * The doubled Provider in the name comes from wrapping a MasterCredentialsProvider in a
     * javax.inject Provider. The field holds the wrapper; the credentials object is obtained only
     * in get().
     */
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    public GetCodeByCookieRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static GetCodeByCookieRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new GetCodeByCookieRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProviderProvider);
    }

    @Override
    public GetCodeByCookieRequest.RequestFactory get() {
        // All three providers are asked again on every call, so each RequestFactory gets whatever
        // instances their bindings hand out at that moment.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProviderProvider.get());
    }

    public static GetCodeByCookieRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
        return new GetCodeByCookieRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
    }
}
