/*
 * Dagger factory of the request builder used by SmsCodeSendingRequest. get() resolves the
 * NetworkRequestFactory and CommonBackendQuery providers on every call and hands both to a new
 * SmsCodeSendingRequest.RequestFactory, so the builder is never cached here.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of SmsCodeSendingRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class SmsCodeSendingRequestFactoryFactory implements Factory<SmsCodeSendingRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public SmsCodeSendingRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static SmsCodeSendingRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new SmsCodeSendingRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public SmsCodeSendingRequest.RequestFactory get() {
        // Both providers are read at get() time, so each builder gets whatever they supply at that
        // moment, and building this factory resolves nothing.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static SmsCodeSendingRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new SmsCodeSendingRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
