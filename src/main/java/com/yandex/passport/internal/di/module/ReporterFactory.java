package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.Reporter;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies Reporter from a MetricaReporter via PassportCoreModule.provideReporter. The static
 * method and the module method share the name provideReporter.
 */
public final class ReporterFactory implements e_2<Reporter> {
    public final PassportCoreModule module;
    public final a_2<MetricaReporter> reportsProvider;

    public ReporterFactory(PassportCoreModule module, a_2<MetricaReporter> reportsProvider) {
        this.module = module;
        this.reportsProvider = reportsProvider;
    }

    /**
     * Fetches the MetricaReporter and calls the module on each call.
     */
    @Override
    public Reporter get() {
        return provideReporter(module, reportsProvider.get());
    }

    public static ReporterFactory create(PassportCoreModule module, a_2<MetricaReporter> reportsProvider) {
        return new ReporterFactory(module, reportsProvider);
    }

    public static Reporter provideReporter(PassportCoreModule instance, MetricaReporter reports) {
        return h_2.d(instance.provideReporter(reports));
    }
}
