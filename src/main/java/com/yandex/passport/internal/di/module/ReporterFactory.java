/*
 * Wraps a MetricaReporter into the Reporter binding through PassportCoreModule.provideReporter,
 * with a null check on the result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.Reporter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReporterFactory implements Factory<Reporter> {
    public final PassportCoreModule module;
    public final Provider<MetricaReporter> metricaReporterProvider;

    public ReporterFactory(PassportCoreModule module, Provider<MetricaReporter> metricaReporterProvider) {
        this.module = module;
        this.metricaReporterProvider = metricaReporterProvider;
    }

    @Override
    public Reporter get() {
        // Resolves the MetricaReporter and calls the module on every call; nothing is cached here.
        return provideReporter(module, metricaReporterProvider.get());
    }

    public static ReporterFactory create(PassportCoreModule module, Provider<MetricaReporter> metricaReporterProvider) {
        // Only wraps the provider; nothing is built until get.
        return new ReporterFactory(module, metricaReporterProvider);
    }

    public static Reporter provideReporter(PassportCoreModule instance, MetricaReporter metricaReporter) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideReporter(metricaReporter));
    }
}
