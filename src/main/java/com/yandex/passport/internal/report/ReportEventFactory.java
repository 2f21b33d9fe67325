/*
 * Supplies EventReporter instances to Dagger by combining a Reporter with a CommonParamsProvider.
 * The constructor and create take the Reporter provider first, although the fields are declared in
 * the other order. get resolves both providers, and newInstance builds a new EventReporter on each
 * call.
 */
package com.yandex.passport.internal.report;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReportEventFactory implements Factory<EventReporter> {
    public final Provider<CommonParamsProvider> commonParamsProviderProvider;
    public final Provider<Reporter> reporterProvider;

    public ReportEventFactory(
            Provider<Reporter> reporterProvider,
            Provider<CommonParamsProvider> commonParamsProviderProvider) {
        this.reporterProvider = reporterProvider;
        this.commonParamsProviderProvider = commonParamsProviderProvider;
    }

    public static ReportEventFactory create(
            Provider<Reporter> reporterProvider,
            Provider<CommonParamsProvider> commonParamsProviderProvider) {
        return new ReportEventFactory(reporterProvider, commonParamsProviderProvider);
    }

    public static EventReporter newInstance(Reporter reporter, CommonParamsProvider commonParamsProvider) {
        return new EventReporter(reporter, commonParamsProvider);
    }

    @Override
    public EventReporter get() {
        // The Reporter is fetched before the CommonParamsProvider, matching the parameter order of
        // the EventReporter constructor.
        return newInstance(this.reporterProvider.get(), this.commonParamsProviderProvider.get());
    }
}
