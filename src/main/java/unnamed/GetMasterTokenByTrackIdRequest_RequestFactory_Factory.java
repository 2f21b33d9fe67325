/*
 * Builds GetMasterTokenByTrackIdRequest.RequestFactory from three providers: a network request
 * creator, the common backend query and the master credentials provider. create() and the
 * constructor keep the providers without calling them. get() reads each provider once and passes
 * the values through newInstance to the nested class's constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetMasterTokenByTrackIdRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByTrackIdRequest_RequestFactory_Factory implements Factory<GetMasterTokenByTrackIdRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    /**
     * The name reads "Provider" twice because this is a Provider whose value is itself a
     * MasterCredentialsProvider. get() passes on that inner value, not this wrapper.
     */
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    public GetMasterTokenByTrackIdRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static GetMasterTokenByTrackIdRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new GetMasterTokenByTrackIdRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProviderProvider);
    }

    @Override
    public GetMasterTokenByTrackIdRequest.RequestFactory get() {
        // Each get() yields a new RequestFactory, even when the providers hand back shared
        // objects.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProviderProvider.get());
    }

    public static GetMasterTokenByTrackIdRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
        // RequestFactory is nested in GetMasterTokenByTrackIdRequest, so it is built through the
        // outer name. Its arguments follow the order of the three fields above.
        return new GetMasterTokenByTrackIdRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
    }
}
