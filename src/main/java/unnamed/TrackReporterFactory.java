package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackReporterFactory implements Factory<TrackReporter> {

    public final Provider<EventReporter> reporterProvider;

    public final Provider<ReportingFeature> mediaFeatureProvider;

    public TrackReporterFactory(
            Provider<EventReporter> reporterProvider,
            Provider<ReportingFeature> mediaFeatureProvider) {
        this.reporterProvider = reporterProvider;
        this.mediaFeatureProvider = mediaFeatureProvider;
    }

    public static TrackReporterFactory create(
            Provider<EventReporter> reporterProvider,
            Provider<ReportingFeature> mediaFeatureProvider) {
        return new TrackReporterFactory(reporterProvider, mediaFeatureProvider);
    }

    public static TrackReporter provideInstance(
            EventReporter reporter,
            ReportingFeature mediaFeature) {
        return new TrackReporter(reporter, mediaFeature);
    }

    @Override
    public TrackReporter get() {
        // Both providers are read on every get(), so each call builds a new TrackReporter. Nothing
        // passes through Preconditions.checkNotNullFromProvides here.
        return provideInstance(reporterProvider.get(), mediaFeatureProvider.get());
    }
}
