/*
 * Supplies MagicLinkStatusRequest.RequestFactory to a Dagger graph. Each get() takes the request
 * creator and the common backend query from their providers and passes them to newInstance, which
 * builds the factory that forms the status request's track_id form.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of MagicLinkStatusRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class MagicLinkStatusRequestFactoryFactory implements Factory<MagicLinkStatusRequest.RequestFactory> {
    /**
     * Typed as NetworkRequestFactory, and used by RequestFactory.execute through formRequest.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public MagicLinkStatusRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static MagicLinkStatusRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new MagicLinkStatusRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public MagicLinkStatusRequest.RequestFactory get() {
        // Both providers are queried per call, so every get() returns a distinct RequestFactory,
        // even when the two dependencies are shared.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static MagicLinkStatusRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new MagicLinkStatusRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
