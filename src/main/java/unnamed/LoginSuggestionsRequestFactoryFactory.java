/*
 * Builds LoginSuggestionsRequest.RequestFactory from a NetworkRequestFactory provider and a
 * CommonBackendQuery provider, resolving both on every get().
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of LoginSuggestionsRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class LoginSuggestionsRequestFactoryFactory implements Factory<LoginSuggestionsRequest.RequestFactory> {
    /**
     * Both providers stay unresolved until get().
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public LoginSuggestionsRequestFactoryFactory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static LoginSuggestionsRequestFactoryFactory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new LoginSuggestionsRequestFactoryFactory(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public LoginSuggestionsRequest.RequestFactory get() {
        // Each call returns a new RequestFactory over freshly fetched dependencies; a
        // LoginSuggestionsRequest keeps whichever one it was built with for all its requests.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * Takes the request creator first and the common query second, matching the nested class's
     * constructor.
     */
    public static LoginSuggestionsRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new LoginSuggestionsRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
