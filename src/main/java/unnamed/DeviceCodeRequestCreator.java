/*
 * Wires the request builder of GetDeviceCodeRequest from three stored providers. get() resolves a
 * NetworkRequestFactory, a CommonBackendQuery and a MasterCredentialsProvider in that order and
 * passes them to newInstance. newInstance calls the RequestFactory constructor with the same
 * order. Apart from the providers, the class holds no state.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of GetDeviceCodeRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class DeviceCodeRequestCreator implements Factory<GetDeviceCodeRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;
    /**
     * Provider of a MasterCredentialsProvider. It is resolved in get() like the other two, and
     * that credentials object is handed whole to the RequestFactory.
     */
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    public DeviceCodeRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static DeviceCodeRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new DeviceCodeRequestCreator(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProviderProvider);
    }

    @Override
    public GetDeviceCodeRequest.RequestFactory get() {
        // All three providers are asked on every call, so each get() yields a new RequestFactory.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProviderProvider.get());
    }

    /**
     * Static path for callers that already hold the three dependencies. The argument order must
     * match the RequestFactory constructor.
     */
    public static GetDeviceCodeRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
        return new GetDeviceCodeRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
    }
}
