/*
 * Dagger factory for NetworkRequestFactory: get() reads the BaseUrlProvider from its provider and
 * passes it to newInstance, which builds a new request creator on each call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of the request creator (NetworkRequestFactory) that gives each backend request the base URL of its environment.
 */
public final class RequestCreatorFactory implements Factory<NetworkRequestFactory> {
    private final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

    public RequestCreatorFactory(Provider<BaseUrlProvider> baseUrlDispatcherProvider) {
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    }

    public static RequestCreatorFactory create(Provider<BaseUrlProvider> baseUrlDispatcherProvider) {
        return new RequestCreatorFactory(baseUrlDispatcherProvider);
    }

    @Override
    public NetworkRequestFactory get() {
        // The provider is read anew on every call, so each creator gets the base-URL provider
        // current at that moment.
        return newInstance(baseUrlDispatcherProvider.get());
    }

    /**
     * Builds the creator directly from a ready BaseUrlProvider, outside the provider graph.
     */
    public static NetworkRequestFactory newInstance(BaseUrlProvider baseUrlDispatcher) {
        return new NetworkRequestFactory(baseUrlDispatcher);
    }
}
