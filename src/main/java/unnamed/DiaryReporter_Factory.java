/*
 * Supplies DiaryReporter to the Dagger graph: it keeps one EventReporter provider, and get() takes
 * a value from it and passes it through newInstance to the reporter's constructor.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for DiaryReporter: each get() builds a new reporter over the event reporter.
 */
public final class DiaryReporter_Factory implements Factory<DiaryReporter> {
    public final Provider<EventReporter> eventReporterProvider;

    public DiaryReporter_Factory(Provider<EventReporter> eventReporterProvider) {
        this.eventReporterProvider = eventReporterProvider;
    }

    public static DiaryReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
        return new DiaryReporter_Factory(eventReporterProvider);
    }

    public static DiaryReporter newInstance(EventReporter eventReporter) {
        return new DiaryReporter(eventReporter);
    }

    @Override
    public DiaryReporter get() {
        // A new reporter per call; the provider decides whether the EventReporter is shared.
        return newInstance(this.eventReporterProvider.get());
    }
}
