/*
 * Dagger factory that wires the three inputs of the cookie-to-master-token request factory: the
 * network request factory, the common backend query and the master credentials provider. The
 * providers are kept unread until get(), which reads each once and passes them to newInstance.
 * Nothing is cached between calls, so whether instances are shared depends on the providers
 * themselves.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetMasterTokenByCookieRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class MasterTokenRequestCreator implements Factory<GetMasterTokenByCookieRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    public MasterTokenRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static MasterTokenRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new MasterTokenRequestCreator(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProviderProvider);
    }

    @Override
    public GetMasterTokenByCookieRequest.RequestFactory get() {
        // Each get() calls all three providers anew; if one of them throws, the build stops before
        // newInstance runs.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProviderProvider.get());
    }

    /**
     * Builds the request factory from given instances, without providers; get() goes through it,
     * so both paths build the same way.
     */
    public static GetMasterTokenByCookieRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
        return new GetMasterTokenByCookieRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
    }
}
