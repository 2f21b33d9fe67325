/*
 * Dagger factory of SmsCodeVerificationRequest.RequestFactory. Each get() resolves a
 * NetworkRequestFactory and a CommonBackendQuery and builds a new builder from them, the same way
 * the sending counterpart does for SmsCodeSendingRequest.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of SmsCodeVerificationRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class SmsCodeVerificationRequestFactoryFactory implements Factory<SmsCodeVerificationRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public SmsCodeVerificationRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static SmsCodeVerificationRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new SmsCodeVerificationRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public SmsCodeVerificationRequest.RequestFactory get() {
        // Providers are read here rather than in the constructor, so creating this factory
        // resolves nothing and each builder sees what the providers give at call time.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Static constructor wrapper used by get(); two builders made from the same query object share
     * it.
     */
    public static SmsCodeVerificationRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new SmsCodeVerificationRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
