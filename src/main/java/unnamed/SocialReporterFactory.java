package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the social sign-in reporter (AuthAnalyticsReporter: social requests, results, errors and the accounts they give) over the analytics tracker; each get() builds a new one.
 */
public final class SocialReporterFactory implements Factory<AuthAnalyticsReporter> {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public SocialReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static SocialReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new SocialReporterFactory(analyticsTrackerProvider);
    }

    public static AuthAnalyticsReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new AuthAnalyticsReporter(analyticsTracker);
    }

    @Override
    public AuthAnalyticsReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
