/*
 * Supplies DisablePhonishRequest.RequestFactory, a nested type of the request, to the Dagger
 * graph: two providers are kept, and each get() takes the network request factory, then the common
 * backend query, and passes both to newInstance, which calls the nested type's constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of DisablePhonishRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class DisablePhonishRequest_RequestFactory_Factory implements Factory<DisablePhonishRequest.RequestFactory> {
    /**
     * A NetworkRequestFactory kept under the name requestCreator; it is passed on by position as
     * the first constructor argument.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public DisablePhonishRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static DisablePhonishRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new DisablePhonishRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public DisablePhonishRequest.RequestFactory get() {
        // Each get() builds a new RequestFactory; whether its two parts are shared depends on
        // their providers.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Usable without providers; the argument order must match the constructor.
     */
    public static DisablePhonishRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new DisablePhonishRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
