/*
 * Builds DomikStatefulReporter instances: get() reads the analytics tracker provider and wraps its
 * value in a new reporter through newInstance, and create is a static shortcut for the
 * constructor.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the sign-in wizard's reporter over the analytics tracker; each get() builds a new one.
 */
public final class DomikStatefulReporterFactory implements Factory<DomikStatefulReporter> {
    /**
     * Set once in the constructor; the tracker is fetched only when get() runs, so one tracker
     * provider can back many reporters.
     */
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public DomikStatefulReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static DomikStatefulReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new DomikStatefulReporterFactory(analyticsTrackerProvider);
    }

    public static DomikStatefulReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new DomikStatefulReporter(analyticsTracker);
    }

    @Override
    public DomikStatefulReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
