/*
 * Turns the event reporter and reporting feature providers into UserInfoReporter instances. get()
 * asks each provider for a value and passes both to newInstance, which calls the reporter's
 * constructor. create is a static equivalent of the constructor.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for UserInfoReporter: each get() builds a new reporter over the event reporter and the reporting feature.
 */
public final class UserInfoReporterFactory implements Factory<UserInfoReporter> {
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public UserInfoReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static UserInfoReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new UserInfoReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    public static UserInfoReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new UserInfoReporter(eventReporter, reportingFeature);
    }

    @Override
    public UserInfoReporter get() {
        // Both providers are asked on each get(). Whether user-info reporting is on is checked
        // later, by the reporter on each report, not here.
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
