/*
 * Supplies UidEventReporter instances. get() reads the event reporter and the reporting feature
 * from their providers and passes them to newInstance, which constructs a new reporter each time.
 * The static create and newInstance let callers build the factory, or the reporter itself, without
 * an existing instance.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the bind-phone-number reporter (UidEventReporter) over the event reporter and the reporting feature; each get() builds a new one.
 */
public final class UidEventReporterFactory implements Factory<UidEventReporter> {
    /**
     * The provider fields are public and final, so they can be read from outside but not replaced
     * after construction.
     */
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public UidEventReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static UidEventReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new UidEventReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    public static UidEventReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new UidEventReporter(eventReporter, reportingFeature);
    }

    @Override
    public UidEventReporter get() {
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
