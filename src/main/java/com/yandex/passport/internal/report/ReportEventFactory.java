package com.yandex.passport.internal.report;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReportEventFactory implements Factory<EventReporter> {
    public final Provider<CommonParamsProvider> environmentProvider;
    public final Provider<Reporter> sessionProvider;

    /**
     * The Reporter source comes first, unlike the field order. create(), newInstance() and get()
     * keep this order, which is the order EventReporter's constructor takes.
     */
    public ReportEventFactory(
            Provider<Reporter> sessionProvider,
            Provider<CommonParamsProvider> environmentProvider) {
        this.sessionProvider = sessionProvider;
        this.environmentProvider = environmentProvider;
    }

    public static ReportEventFactory create(
            Provider<Reporter> sessionProvider,
            Provider<CommonParamsProvider> environmentProvider) {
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
