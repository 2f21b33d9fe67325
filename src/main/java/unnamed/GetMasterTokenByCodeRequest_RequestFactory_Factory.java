/*
 * Supplies GetMasterTokenByCodeRequest.RequestFactory from a NetworkRequestFactory provider and a
 * CommonBackendQuery provider. get() resolves both on each call, and newInstance passes them to
 * the constructor, which just keeps them for execute.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetMasterTokenByCodeRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByCodeRequest_RequestFactory_Factory implements Factory<GetMasterTokenByCodeRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetMasterTokenByCodeRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static GetMasterTokenByCodeRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new GetMasterTokenByCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetMasterTokenByCodeRequest.RequestFactory get() {
        // Resolves the NetworkRequestFactory before the CommonBackendQuery. No
        // MasterCredentialsProvider is needed here, because this grant's credentials travel inside
        // Params.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetMasterTokenByCodeRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetMasterTokenByCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
