package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;
import le.a_2;
import uc.e_2;

/**
 * Produces an AuthReporter over whatever EventReporter the source yields. A new AuthReporter is
 * built on every get(), with no null check.
 */
public final class ReporterDelegateFactory implements e_2<AuthReporter> {
    public final a_2<EventReporter> eventProvider;

    public ReporterDelegateFactory(a_2<EventReporter> eventProvider) {
        this.eventProvider = eventProvider;
    }

    public static ReporterDelegateFactory create(a_2<EventReporter> eventProvider) {
        return new ReporterDelegateFactory(eventProvider);
    }

    public static AuthReporter newInstance(EventReporter eventReporter) {
        return new AuthReporter(eventReporter);
    }

    @Override
    public AuthReporter get() {
        return newInstance(this.eventProvider.get());
    }
}
