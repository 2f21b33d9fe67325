package unnamed;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a Presenter.PresenterBuilder from a NetworkRequestFactory and a CommonBackendQuery.
 */
public final class PresenterBuilderFactory implements Factory<Presenter.PresenterBuilder> {
    public final Provider<NetworkRequestFactory> transportProvider;
    public final Provider<CommonBackendQuery> dispatcherProvider;

    public PresenterBuilderFactory(Provider<NetworkRequestFactory> transportProvider, Provider<CommonBackendQuery> dispatcherProvider) {
        this.transportProvider = transportProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static PresenterBuilderFactory create(Provider<NetworkRequestFactory> transportProvider, Provider<CommonBackendQuery> dispatcherProvider) {
        return new PresenterBuilderFactory(transportProvider, dispatcherProvider);
    }

    public static Presenter.PresenterBuilder provideInstance(NetworkRequestFactory baseUrlRequestFactory, CommonBackendQuery commonBackendQuery) {
        return new Presenter.PresenterBuilder(baseUrlRequestFactory, commonBackendQuery);
    }

    @Override
    public Presenter.PresenterBuilder get() {
        // The transport provider is read before the dispatcher provider, and each call makes a new
        // builder.
        NetworkRequestFactory transport = transportProvider.get();
        CommonBackendQuery dispatcher = dispatcherProvider.get();
        return provideInstance(transport, dispatcher);
    }

}
