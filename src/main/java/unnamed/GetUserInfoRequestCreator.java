/*
 * Builds GetUserInfoRequest.RequestFactory from a network request creator and the common backend
 * query. create() and the constructor store the two providers without calling them. get() reads
 * each provider once and hands both values to newInstance, which calls the nested class's
 * constructor, so every get() yields a new RequestFactory.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;

/**
 * Dagger factory of GetUserInfoRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class GetUserInfoRequestCreator implements Factory<GetUserInfoRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public GetUserInfoRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static GetUserInfoRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new GetUserInfoRequestCreator(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public GetUserInfoRequest.RequestFactory get() {
        // Providers are called in the order the constructor takes them. The two value types
        // differ, so swapping them would not compile.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static GetUserInfoRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        // Being static, this lets a caller that already holds both values skip the providers.
        return new GetUserInfoRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
