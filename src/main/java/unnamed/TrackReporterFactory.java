/*
 * A Dagger Factory for TrackReporter built from an EventReporter provider and a ReportingFeature
 * provider. create and the constructor only store the providers, and provideInstance calls the
 * TrackReporter constructor with resolved values.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackReporterFactory implements Factory<TrackReporter> {

    public final Provider<EventReporter> reporterProvider;

    public final Provider<ReportingFeature> featureProvider;

    public TrackReporterFactory(
            Provider<EventReporter> reporterProvider,
            Provider<ReportingFeature> featureProvider) {
        this.reporterProvider = reporterProvider;
        this.featureProvider = featureProvider;
    }

    public static TrackReporterFactory create(
            Provider<EventReporter> reporterProvider,
            Provider<ReportingFeature> featureProvider) {
        // A static equivalent of the constructor. Nothing is resolved until get runs.
        return new TrackReporterFactory(reporterProvider, featureProvider);
    }

    public static TrackReporter provideInstance(
            EventReporter reporter,
            ReportingFeature feature) {
        // Constructs directly with the given values. Callers that already have both objects can
        // skip the providers.
        return new TrackReporter(reporter, feature);
    }

    @Override
    public TrackReporter get() {
        // Both providers are read on every get(), so each call builds a new TrackReporter. Nothing
        // passes through Preconditions.checkNotNullFromProvides here.
        return provideInstance(reporterProvider.get(), featureProvider.get());
    }
}
