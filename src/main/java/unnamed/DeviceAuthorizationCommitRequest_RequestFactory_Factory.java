/*
 * Wires the request builder of the device authorization commit call. get() pulls a
 * NetworkRequestFactory and a CommonBackendQuery from the two stored providers and passes them to
 * newInstance, which calls the RequestFactory constructor. The constructor and create() only keep
 * the providers, so neither dependency is resolved until get() runs.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of DeviceAuthorizationCommitRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class DeviceAuthorizationCommitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationCommitRequest.RequestFactory> {
    /**
     * Stored unresolved and read afresh on every get(); whether the same object comes back each
     * time depends on how the provider is scoped.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public DeviceAuthorizationCommitRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static DeviceAuthorizationCommitRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new DeviceAuthorizationCommitRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public DeviceAuthorizationCommitRequest.RequestFactory get() {
        // Both providers are asked in field order, and the values go to newInstance in that same
        // order.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Static, so a caller that already holds both dependencies can build a RequestFactory without
     * any provider.
     */
    public static DeviceAuthorizationCommitRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new DeviceAuthorizationCommitRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
