/*
 * Dagger factory of SocialRegistrationStart.RequestFactory. Each get() reads the
 * NetworkRequestFactory and CommonBackendQuery providers and builds a new builder, the same wiring
 * the SMS code request builders use.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of SocialRegistrationStart.RequestFactory: each get() builds a new one from the providers.
 */
public final class SocialRegistrationStartRequestFactoryFactory implements Factory<SocialRegistrationStart.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public SocialRegistrationStartRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static SocialRegistrationStartRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new SocialRegistrationStartRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public SocialRegistrationStart.RequestFactory get() {
        // Resolution happens here rather than in the constructor, so creating this factory
        // resolves nothing and each builder gets what the providers give at that moment.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Static constructor wrapper; it adds no logic.
     */
    public static SocialRegistrationStart.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new SocialRegistrationStart.RequestFactory(requestCreator, commonBackendQuery);
    }
}
