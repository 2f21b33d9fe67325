package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the experiments reporter (ErrorAnalyticsReporter: parse errors, exceptions and the server date of an experiments update) over the analytics tracker; each get() builds a new one.
 */
public final class ExperimentReporterFactory implements Factory<ErrorAnalyticsReporter> {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ExperimentReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static ExperimentReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ExperimentReporterFactory(analyticsTrackerProvider);
    }

    public static ErrorAnalyticsReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new ErrorAnalyticsReporter(analyticsTracker);
    }

    @Override
    public ErrorAnalyticsReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
