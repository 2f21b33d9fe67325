/*
 * Wires the request builder of the device authorization submit call. get() resolves a
 * NetworkRequestFactory and a CommonBackendQuery from the two stored providers and passes them to
 * newInstance, which calls the RequestFactory constructor. create() and the constructor only keep
 * the providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of DeviceAuthorizationSubmitRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class DeviceAuthorizationSubmitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationSubmitRequest.RequestFactory> {
    /**
     * Kept unresolved; each get() asks both providers again, in field order.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public DeviceAuthorizationSubmitRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static DeviceAuthorizationSubmitRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new DeviceAuthorizationSubmitRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public DeviceAuthorizationSubmitRequest.RequestFactory get() {
        // The result becomes the RequestFactory that DeviceAuthorizationSubmitRequest returns from
        // createRequestExecutor, if this factory is what supplies its provider.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Static, so a caller holding both dependencies can build the RequestFactory without
     * providers.
     */
    public static DeviceAuthorizationSubmitRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new DeviceAuthorizationSubmitRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
