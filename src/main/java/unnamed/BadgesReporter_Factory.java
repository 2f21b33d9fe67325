package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the badges reporter of the account carousel over the event reporter; each get() builds a new one.
 */
public final class BadgesReporter_Factory implements Factory<BadgesReporter> {
    public final Provider<EventReporter> eventReporterProvider;

    public BadgesReporter_Factory(Provider<EventReporter> eventReporterProvider) {
        this.eventReporterProvider = eventReporterProvider;
    }

    public static BadgesReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
        return new BadgesReporter_Factory(eventReporterProvider);
    }

    public static BadgesReporter newInstance(EventReporter eventReporter) {
        return new BadgesReporter(eventReporter);
    }

    @Override
    public BadgesReporter get() {
        return newInstance(this.eventReporterProvider.get());
    }
}
