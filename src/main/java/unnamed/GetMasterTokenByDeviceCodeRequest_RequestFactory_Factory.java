/*
 * Supplies GetMasterTokenByDeviceCodeRequest.RequestFactory from three providers: the
 * NetworkRequestFactory that builds the grant request, the CommonBackendQuery passed along with
 * it, and the MasterCredentialsProvider consulted per environment. get() resolves all three on
 * each call, and newInstance calls the constructor, which only keeps them for execute. Unlike the
 * authorization-code counterpart, this one has to supply credentials itself, hence the third
 * provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetMasterTokenByDeviceCodeRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    /**
     * Named as it stands: a provider whose value is the MasterCredentialsProvider that
     * RequestFactory queries on each execute.
     */
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Stores the three providers without resolving them.
     */
    public GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProviderProvider);
    }

    @Override
    public GetMasterTokenByDeviceCodeRequest.RequestFactory get() {
        // Resolved in field order on every call; an exception from an earlier provider means the
        // later ones are never asked.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProviderProvider.get());
    }

    public static GetMasterTokenByDeviceCodeRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
        // Arguments are positional in constructor order, and the three types differ, so a swap is
        // a compile error.
        return new GetMasterTokenByDeviceCodeRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
    }
}
