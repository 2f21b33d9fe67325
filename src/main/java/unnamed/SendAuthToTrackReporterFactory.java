package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the send-auth-to-track reporter (TrackEventReporter: started, success, error of one user code) over the event reporter and the reporting feature; each get() builds a new one.
 */
public final class SendAuthToTrackReporterFactory implements Factory<TrackEventReporter> {
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public SendAuthToTrackReporterFactory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static SendAuthToTrackReporterFactory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new SendAuthToTrackReporterFactory(eventReporterProvider, reportingFeatureProvider);
    }

    public static TrackEventReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature) {
        return new TrackEventReporter(eventReporter, reportingFeature);
    }

    @Override
    public TrackEventReporter get() {
        return newInstance(this.eventReporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
