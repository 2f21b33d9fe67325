/*
 * Supplies MetricaReporter instances to Dagger: create wraps an IReporterInternal provider in a
 * factory, and each get call takes one IReporterInternal from that provider and passes it to
 * newInstance, which builds a new MetricaReporter.
 */
package com.yandex.passport.internal.report;

import com.yandex.metrica.IReporterInternal;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MetricaReporterFactory implements Factory<MetricaReporter> {
    public final Provider<IReporterInternal> metricaProvider;

    public MetricaReporterFactory(Provider<IReporterInternal> metricaProvider) {
        this.metricaProvider = metricaProvider;
    }

    public static MetricaReporterFactory create(Provider<IReporterInternal> metricaProvider) {
        return new MetricaReporterFactory(metricaProvider);
    }

    /**
     * Builds a MetricaReporter directly when an IReporterInternal is already at hand, without
     * going through a provider.
     */
    public static MetricaReporter newInstance(IReporterInternal iReporterInternal) {
        return new MetricaReporter(iReporterInternal);
    }

    @Override
    public MetricaReporter get() {
        return newInstance(this.metricaProvider.get());
    }
}
