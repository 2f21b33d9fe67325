/*
 * Dagger factory that makes a LinkHandlingReporter from an injected EventReporter.
 */
package unnamed;

import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for LinkHandlingReporter: each get() builds a new reporter over the event reporter.
 */
public final class LinkHandlingReporter_Factory implements Factory<LinkHandlingReporter> {
    public final Provider<EventReporter> eventReporterProvider;

    public LinkHandlingReporter_Factory(Provider<EventReporter> eventReporterProvider) {
        this.eventReporterProvider = eventReporterProvider;
    }

    public static LinkHandlingReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
        return new LinkHandlingReporter_Factory(eventReporterProvider);
    }

    /**
     * Builds a reporter directly, without going through a provider.
     */
    public static LinkHandlingReporter newInstance(EventReporter eventReporter) {
        return new LinkHandlingReporter(eventReporter);
    }

    @Override
    public LinkHandlingReporter get() {
        // The EventReporter provider is asked again on each call, and a new reporter is returned
        // every time, so callers share no reporter through this factory.
        return newInstance(this.eventReporterProvider.get());
    }
}
