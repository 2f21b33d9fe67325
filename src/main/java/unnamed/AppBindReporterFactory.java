/*
 * Lets the dependency graph create AppBindReporter. create wraps the tracker provider, and get()
 * resolves the tracker at call time and hands it to newInstance, the only place in this factory
 * that calls the reporter's constructor.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for AppBindReporter over the analytics tracker; each get() builds a new one.
 */
public final class AppBindReporterFactory implements Factory<AppBindReporter> {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public AppBindReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static AppBindReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new AppBindReporterFactory(analyticsTrackerProvider);
    }

    /**
     * Lets a component that already holds the tracker build the reporter without going through the
     * provider.
     */
    public static AppBindReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new AppBindReporter(analyticsTracker);
    }

    @Override
    public AppBindReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
