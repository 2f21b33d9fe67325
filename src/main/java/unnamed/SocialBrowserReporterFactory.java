/*
 * Dagger factory of SocialBrowserReporter. get() resolves the AnalyticsTracker provider on each
 * call and wraps the tracker in a new reporter, so reporters share a tracker only when the
 * provider returns the same one.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for SocialBrowserReporter over the analytics tracker; each get() builds a new one.
 */
public final class SocialBrowserReporterFactory implements Factory<SocialBrowserReporter> {
    /**
     * Public, so other classes can read the provider directly.
     */
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public SocialBrowserReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static SocialBrowserReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new SocialBrowserReporterFactory(analyticsTrackerProvider);
    }

    public static SocialBrowserReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new SocialBrowserReporter(analyticsTracker);
    }

    @Override
    public SocialBrowserReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
