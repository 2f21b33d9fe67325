/*
 * Dagger factory of the RequestFactory nested in SuggestedLanguageRequest, fed by a
 * NetworkRequestFactory and a CommonBackendQuery. create keeps the providers, get() resolves both
 * when called and passes them to newInstance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of SuggestedLanguageRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class SuggestedLanguageRequestBuilder implements Factory<SuggestedLanguageRequest.RequestFactory> {
    /**
     * Despite its name, requestCreatorProvider supplies a NetworkRequestFactory; it is the first
     * constructor argument, the backend query the second.
     */
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public SuggestedLanguageRequestBuilder(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static SuggestedLanguageRequestBuilder create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new SuggestedLanguageRequestBuilder(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public SuggestedLanguageRequest.RequestFactory get() {
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    /**
     * The type built here is the fourth dependency that SuggestedLanguageRequestFactory takes.
     */
    public static SuggestedLanguageRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new SuggestedLanguageRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
