/*
 * Dagger factory that hands each ResultTransformer of the cookie-to-master-token request the
 * analytics tracker it reports through. get() reads the tracker provider at each call and builds a
 * new transformer through newInstance, so no transformer is reused across calls.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.analytics.AnalyticsTracker;

/**
 * Dagger factory of GetMasterTokenByCookieRequest.ResultTransformer: each get() builds a new one from the providers.
 */
public final class MasterTokenResultTransformerFactory implements Factory<GetMasterTokenByCookieRequest.ResultTransformer> {
    private final Provider<AnalyticsTracker> appAnalyticsTrackerProvider;

    public MasterTokenResultTransformerFactory(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
        this.appAnalyticsTrackerProvider = appAnalyticsTrackerProvider;
    }

    public static MasterTokenResultTransformerFactory create(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
        return new MasterTokenResultTransformerFactory(appAnalyticsTrackerProvider);
    }

    @Override
    public GetMasterTokenByCookieRequest.ResultTransformer get() {
        // The tracker is fetched here rather than in the constructor, so the provider is resolved
        // only when a transformer is asked for.
        return newInstance(appAnalyticsTrackerProvider.get());
    }

    public static GetMasterTokenByCookieRequest.ResultTransformer newInstance(AnalyticsTracker appAnalyticsTracker) {
        return new GetMasterTokenByCookieRequest.ResultTransformer(appAnalyticsTracker);
    }
}
