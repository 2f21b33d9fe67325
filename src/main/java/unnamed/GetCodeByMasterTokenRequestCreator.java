/*
 * Makes GetCodeByMasterTokenRequest.RequestFactory objects from a NetworkRequestFactory and a
 * CommonBackendQuery. Both are fetched from providers only inside get() and passed by
 * newInstance() to the nested constructor. Its output type is what
 * GetCodeByMasterTokenRequest_Factory's requestFactoryProvider wants.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;

/**
 * Dagger factory of GetCodeByMasterTokenRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetCodeByMasterTokenRequestCreator implements Factory<GetCodeByMasterTokenRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    /**
     * Stores the providers without calling them, so building the factory resolves no dependencies.
     */
    public GetCodeByMasterTokenRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static GetCodeByMasterTokenRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new GetCodeByMasterTokenRequestCreator(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetCodeByMasterTokenRequest.RequestFactory get() {
        // Both providers are asked again on each call, giving a new RequestFactory every time.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Static, so a caller with both values at hand can skip the providers; the argument order
     * follows the nested constructor.
     */
    public static GetCodeByMasterTokenRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new GetCodeByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
