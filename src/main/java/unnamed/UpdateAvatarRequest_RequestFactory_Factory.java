/*
 * Supplies the multipart request builder for the avatar upload. get() reads the network request
 * factory and the common backend query from their providers and hands them to newInstance, which
 * builds a new UpdateAvatarRequest.RequestFactory on every call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of UpdateAvatarRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class UpdateAvatarRequest_RequestFactory_Factory implements Factory<UpdateAvatarRequest.RequestFactory> {
    /**
     * The request creator supplies the base URL for an environment; the common query adds its
     * parameters to the builder before the request is built.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public UpdateAvatarRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static UpdateAvatarRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new UpdateAvatarRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public UpdateAvatarRequest.RequestFactory get() {
        // Each call yields a separate RequestFactory; nothing is shared between two calls unless
        // the providers return the same dependencies.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static UpdateAvatarRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new UpdateAvatarRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
