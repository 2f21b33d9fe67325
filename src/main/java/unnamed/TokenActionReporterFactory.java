/*
 * Lets Dagger create TokenActionReporter. create stores the two providers, and get reads them and
 * passes their values to newInstance, where the constructor is called.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.report.EventReporter;

/**
 * Dagger factory of TokenActionReporter: each get() builds a new one from the providers.
 */
public final class TokenActionReporterFactory implements Factory<TokenActionReporter> {
    private final Provider<EventReporter> eventReporterProvider;
    private final Provider<ReportingFeature> reportingFeatureProvider;

    public TokenActionReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static TokenActionReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new TokenActionReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    @Override
    public TokenActionReporter get() {
        // The providers are read at each get, not when the factory is built.
        return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
    }

    /**
     * Callers that already hold the dependencies can use newInstance without any providers.
     */
    public static TokenActionReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new TokenActionReporter(eventReporter, reportingFeature);
    }
}
