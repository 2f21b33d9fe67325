/*
 * Dagger factory for the request builder nested in PushSubscribeRequest: get() reads the
 * NetworkRequestFactory and CommonBackendQuery providers and passes them to newInstance, which
 * calls the builder's constructor. Nothing is cached, so every get() yields a fresh builder.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of PushSubscribeRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class PushSubscribeRequest_RequestFactory_Factory implements Factory<PushSubscribeRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public PushSubscribeRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static PushSubscribeRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new PushSubscribeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public PushSubscribeRequest.RequestFactory get() {
        // Both values are read at call time; the builder keeps them and uses them on each execute,
        // for the base URL and for the common query fields.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static PushSubscribeRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new PushSubscribeRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
