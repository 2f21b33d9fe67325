package com.yandex.passport.internal.report;

import com.yandex.metrica.IReporterInternal;
import le.a_2;
import uc.e_2;

/**
 * Wraps the Metrica internal reporter in a MetricaReporter, with a new wrapper built on every
 * get().
 */
public final class MetricaReporterFactory implements e_2<MetricaReporter> {
    public final a_2<IReporterInternal> metricaProvider;

    public MetricaReporterFactory(a_2<IReporterInternal> metricaProvider) {
        this.metricaProvider = metricaProvider;
    }

    public static MetricaReporterFactory create(a_2<IReporterInternal> metricaProvider) {
        return new MetricaReporterFactory(metricaProvider);
    }

    public static MetricaReporter newInstance(IReporterInternal iReporterInternal) {
        return new MetricaReporter(iReporterInternal);
    }

    @Override
    public MetricaReporter get() {
        // The internal reporter is fetched at call time, not when the factory is constructed.
        return newInstance(this.metricaProvider.get());
    }
}
