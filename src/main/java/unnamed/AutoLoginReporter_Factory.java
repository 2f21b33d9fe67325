/*
 * Supplies AutoLoginReporter instances to the dependency graph. create wraps the two providers,
 * and get reads both at call time and hands them to newInstance.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for AutoLoginReporter: each get() builds a new reporter over the event reporter and the reporting feature.
 */
public final class AutoLoginReporter_Factory implements Factory<AutoLoginReporter> {
    /**
     * Both providers are read on every get(), so a provider that returns a fresh value gives each
     * reporter a fresh dependency.
     */
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public AutoLoginReporter_Factory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static AutoLoginReporter_Factory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new AutoLoginReporter_Factory(eventReporterProvider, reportingFeatureProvider);
    }

    /**
     * The argument order here (event reporter, then reporting feature) must match
     * AutoLoginReporter's constructor parameters.
     */
    public static AutoLoginReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new AutoLoginReporter(eventReporter, reportingFeature);
    }

    @Override
    public AutoLoginReporter get() {
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
