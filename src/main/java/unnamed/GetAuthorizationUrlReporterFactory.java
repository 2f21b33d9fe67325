/*
 * Wires GetAuthorizationUrlReporter. get() resolves an EventReporter and a ReportingFeature and
 * passes both to newInstance, which calls the reporter's constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

/**
 * Dagger factory of GetAuthorizationUrlReporter: each get() builds a new one from the providers.
 */
public final class GetAuthorizationUrlReporterFactory implements Factory<GetAuthorizationUrlReporter> {
    private final Provider<EventReporter> eventReporterProvider;
    /**
     * The ReportingFeature given here is what the reporter's isEnabled reads.
     */
    private final Provider<ReportingFeature> reportingFeatureProvider;

    public GetAuthorizationUrlReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static GetAuthorizationUrlReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new GetAuthorizationUrlReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    @Override
    public GetAuthorizationUrlReporter get() {
        // The providers are resolved on each call, so two reporters may share dependencies or not,
        // depending on how those are bound.
        return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
    }

    public static GetAuthorizationUrlReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new GetAuthorizationUrlReporter(eventReporter, reportingFeature);
    }
}
