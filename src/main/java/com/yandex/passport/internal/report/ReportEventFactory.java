package com.yandex.passport.internal.report;

import le.a_2;
import uc.e_2;

public final class ReportEventFactory implements e_2<EventReporter> {
    public final a_2<CommonParamsProvider> environmentProvider;
    public final a_2<Reporter> sessionProvider;

    /**
     * The Reporter source comes first, unlike the field order. create(), newInstance() and get()
     * keep this order, which is the order EventReporter's constructor takes.
     */
    public ReportEventFactory(
            a_2<Reporter> sessionProvider,
            a_2<CommonParamsProvider> environmentProvider) {
        this.sessionProvider = sessionProvider;
        this.environmentProvider = environmentProvider;
    }

    public static ReportEventFactory create(
            a_2<Reporter> sessionProvider,
            a_2<CommonParamsProvider> environmentProvider) {
        return new ReportEventFactory(sessionProvider, environmentProvider);
    }

    public static EventReporter newInstance(Reporter reporter, CommonParamsProvider commonParamsProvider) {
        return new EventReporter(reporter, commonParamsProvider);
    }

    @Override
    public EventReporter get() {
        // Each call builds a new EventReporter, and the two fetched values go to its constructor
        // without a null check.
        return newInstance(this.sessionProvider.get(), this.environmentProvider.get());
    }
}
