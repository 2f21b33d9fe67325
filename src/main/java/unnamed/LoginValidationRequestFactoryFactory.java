/*
 * Supplies LoginValidationRequest.RequestFactory to a Dagger graph. get() reads the request
 * creator and the common backend query from their providers and hands both to newInstance, which
 * constructs the nested class with them in that order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of LoginValidationRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class LoginValidationRequestFactoryFactory implements Factory<LoginValidationRequest.RequestFactory> {
    /**
     * Typed as NetworkRequestFactory, although the field name says creator.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public LoginValidationRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static LoginValidationRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new LoginValidationRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public LoginValidationRequest.RequestFactory get() {
        // Both providers are queried on every call, so two get() calls give two separate
        // RequestFactory objects even when the providers return shared dependencies.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static LoginValidationRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new LoginValidationRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
