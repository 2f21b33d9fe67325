package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;
import le.a_2;
import uc.e_2;

/**
 * Produces an ActionReporter over the supplied EventReporter. As with ReporterDelegateFactory,
 * each get() builds a new instance.
 */
public final class ReporterFactory implements e_2<ActionReporter> {
    public final a_2<EventReporter> eventProvider;

    public ReporterFactory(a_2<EventReporter> eventProvider) {
        this.eventProvider = eventProvider;
    }

    public static ReporterFactory create(a_2<EventReporter> eventProvider) {
        return new ReporterFactory(eventProvider);
    }

    public static ActionReporter newInstance(EventReporter eventReporter) {
        return new ActionReporter(eventReporter);
    }

    @Override
    public ActionReporter get() {
        return newInstance(this.eventProvider.get());
    }
}
