/*
 * Supplies the object that turns SendAuthToTrackRequest.Params into the HTTP request for the
 * track's master token endpoint. It is built from a network request creator and the common backend
 * query. The constructor and create() only keep the two providers. Nothing is read from them until
 * get() runs, and get() passes both values to newInstance().
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

/**
 * Dagger factory of SendAuthToTrackRequest.RequestFactory: each get() builds a new one from the providers.
 */
public final class SendAuthToTrackRequestCreator implements Factory<SendAuthToTrackRequest.RequestFactory> {
    private final Provider<NetworkRequestFactory> requestCreatorProvider;
    private final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public SendAuthToTrackRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        this.requestCreatorProvider = requestCreatorProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    public static SendAuthToTrackRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
        return new SendAuthToTrackRequestCreator(requestCreatorProvider, commonBackendQueryProvider);
    }

    @Override
    public SendAuthToTrackRequest.RequestFactory get() {
        // Both providers are asked on every call, the request creator first. newInstance() can
        // also be called directly with values already at hand, without any providers.
        return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
    }

    public static SendAuthToTrackRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
        return new SendAuthToTrackRequest.RequestFactory(requestCreator, commonBackendQuery);
    }
}
