/*
 * Factory for Presenter.PresenterBuilder: get pulls a NetworkRequestFactory and a
 * CommonBackendQuery from their providers and passes them to provideInstance. The static create
 * and provideInstance let callers make the factory, or a builder, without going through get.
 */
package unnamed;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a Presenter.PresenterBuilder from a NetworkRequestFactory and a CommonBackendQuery.
 */
public final class PresenterBuilderFactory implements Factory<Presenter.PresenterBuilder> {
    /**
     * Read again on every get call; whether the same value comes back depends on the provider's
     * own scope.
     */
    public final Provider<NetworkRequestFactory> requestFactoryProvider;
    public final Provider<CommonBackendQuery> backendQueryProvider;

    public PresenterBuilderFactory(Provider<NetworkRequestFactory> requestFactoryProvider, Provider<CommonBackendQuery> backendQueryProvider) {
        this.requestFactoryProvider = requestFactoryProvider;
        this.backendQueryProvider = backendQueryProvider;
    }

    /**
     * Each call returns a distinct factory over the same two providers.
     */
    public static PresenterBuilderFactory create(Provider<NetworkRequestFactory> requestFactoryProvider, Provider<CommonBackendQuery> backendQueryProvider) {
        return new PresenterBuilderFactory(requestFactoryProvider, backendQueryProvider);
    }

    public static Presenter.PresenterBuilder provideInstance(NetworkRequestFactory baseUrlRequestFactory, CommonBackendQuery commonBackendQuery) {
        // Arguments reach the builder constructor in the same order, request factory first.
        return new Presenter.PresenterBuilder(baseUrlRequestFactory, commonBackendQuery);
    }

    @Override
    public Presenter.PresenterBuilder get() {
        // The request factory is read before the backend query, and each call makes a new
        // builder.
        NetworkRequestFactory requestFactory = requestFactoryProvider.get();
        CommonBackendQuery backendQuery = backendQueryProvider.get();
        return provideInstance(requestFactory, backendQuery);
    }

}
