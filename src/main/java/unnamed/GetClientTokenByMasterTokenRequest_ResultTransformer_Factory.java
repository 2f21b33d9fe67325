/*
 * Makes GetClientTokenByMasterTokenRequest.ResultTransformer objects, each given an
 * AnalyticsTracker taken from a provider at get() time. Because it holds a provider, each create()
 * call returns a new factory. The sibling ResponseTransformer factory hands out one shared
 * instance instead.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;

/**
 * Dagger factory of the client token reply's transformer, which reports each client token request to the analytics tracker it takes.
 */
public final class GetClientTokenByMasterTokenRequest_ResultTransformer_Factory implements Factory<GetClientTokenByMasterTokenRequest.ResultTransformer> {
    private final Provider<AnalyticsTracker> appAnalyticsTrackerProvider;

    public GetClientTokenByMasterTokenRequest_ResultTransformer_Factory(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
        this.appAnalyticsTrackerProvider = appAnalyticsTrackerProvider;
    }

    public static GetClientTokenByMasterTokenRequest_ResultTransformer_Factory create(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
        return new GetClientTokenByMasterTokenRequest_ResultTransformer_Factory(appAnalyticsTrackerProvider);
    }

    @Override
    public GetClientTokenByMasterTokenRequest.ResultTransformer get() {
        // The tracker provider is asked on every get(), so each new transformer may still share
        // one tracker if that binding is scoped.
        return newInstance(appAnalyticsTrackerProvider.get());
    }

    public static GetClientTokenByMasterTokenRequest.ResultTransformer newInstance(AnalyticsTracker appAnalyticsTracker) {
        return new GetClientTokenByMasterTokenRequest.ResultTransformer(appAnalyticsTracker);
    }
}
