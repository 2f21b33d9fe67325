/*
 * Provides the nested RequestFactory of ValidatePhoneNumberRequest to the dependency graph, which
 * is the type ValidatePhoneNumberRequestFactory takes a provider of. It holds providers for a
 * NetworkRequestFactory and a CommonBackendQuery. get() resolves both and passes them to
 * newInstance, which calls the RequestFactory constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of ValidatePhoneNumberRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class ValidatePhoneNumberRequestFactoryFactory implements Factory<ValidatePhoneNumberRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public ValidatePhoneNumberRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static ValidatePhoneNumberRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new ValidatePhoneNumberRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public ValidatePhoneNumberRequest.RequestFactory get() {
        // Both providers are resolved on every call, so two get() calls yield two distinct
        // RequestFactory objects.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static ValidatePhoneNumberRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new ValidatePhoneNumberRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
