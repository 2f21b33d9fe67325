/*
 * Builds PushReporter instances for Dagger: get() reads both providers and passes their values to
 * newInstance, which calls the constructor. create() is the static entry point over providers;
 * newInstance() is the one for values already in hand.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for PushReporter: each get() builds a new reporter over the event reporter and the reporting feature.
 */
public final class PushReporterFactory implements Factory<PushReporter> {
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public PushReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static PushReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new PushReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    public static PushReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new PushReporter(eventReporter, reportingFeature);
    }

    @Override
    public PushReporter get() {
        // The event reporter is read first, then the feature; both are read anew on each call, so
        // reporters share only what the providers share.
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
