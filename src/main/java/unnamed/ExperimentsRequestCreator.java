/*
 * Supplies ExperimentsRequest.RequestFactory. The factory keeps providers of the network request
 * factory and the common backend query. get() pulls one of each and passes them to newInstance,
 * which calls the RequestFactory constructor. Nothing else is held, so each request factory gets
 * whatever its two providers give at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of ExperimentsRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class ExperimentsRequestCreator implements Factory<ExperimentsRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public ExperimentsRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static ExperimentsRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new ExperimentsRequestCreator(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public ExperimentsRequest.RequestFactory get() {
        // Both providers are asked on every call, so their bindings decide whether request
        // factories share collaborators.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * The request creator comes first and the common query second, the order in which
     * RequestFactory's constructor takes them.
     */
    public static ExperimentsRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new ExperimentsRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
