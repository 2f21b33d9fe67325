package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.TrackIdReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the reporter of sign-ins by track id (TrackIdReporter: opened, success, failure, retry ... of one track) over the analytics tracker; each get() builds a new one.
 */
public final class AuthByTrackReporterFactory implements Factory<TrackIdReporter> {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public AuthByTrackReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static AuthByTrackReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new AuthByTrackReporterFactory(analyticsTrackerProvider);
    }

    public static TrackIdReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new TrackIdReporter(analyticsTracker);
    }

    @Override
    public TrackIdReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
