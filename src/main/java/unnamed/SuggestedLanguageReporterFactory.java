/*
 * Dagger factory that wires an EventReporter and a ReportingFeature into
 * SuggestedLanguageReporter; create stores the two providers, and get() resolves both at call time
 * and passes them to newInstance, which calls the constructor.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the suggested-language reporter over the event reporter and the reporting feature; each get() builds a new one.
 */
public final class SuggestedLanguageReporterFactory implements Factory<SuggestedLanguageReporter> {
    /**
     * Public, unlike the fields of the other factories here; read only by get() in this class.
     */
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public SuggestedLanguageReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static SuggestedLanguageReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new SuggestedLanguageReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    public static SuggestedLanguageReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new SuggestedLanguageReporter(eventReporter, reportingFeature);
    }

    @Override
    public SuggestedLanguageReporter get() {
        // Providers are resolved in order, event reporter then reporting feature; one that throws
        // stops construction before the reporter exists.
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
