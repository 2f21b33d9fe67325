/*
 * Supplies ActionReporter instances to Dagger: each get call takes one EventReporter from the
 * stored provider and passes it to newInstance, which wraps it in a new ActionReporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReporterFactory implements Factory<ActionReporter> {
    public final Provider<EventReporter> eventProvider;

    public ReporterFactory(Provider<EventReporter> eventProvider) {
        this.eventProvider = eventProvider;
    }

    public static ReporterFactory create(Provider<EventReporter> eventProvider) {
        return new ReporterFactory(eventProvider);
    }

    /**
     * Follows the same construction path as get, for use when an EventReporter is already at hand.
     */
    public static ActionReporter newInstance(EventReporter eventReporter) {
        return new ActionReporter(eventReporter);
    }

    @Override
    public ActionReporter get() {
        return newInstance(this.eventProvider.get());
    }
}
