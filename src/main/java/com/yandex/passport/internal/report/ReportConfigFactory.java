package com.yandex.passport.internal.report;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a CommonParamsProvider from experiment storage and app locale info. Every get()
 * constructs a new instance, and nothing is cached here.
 */
public final class ReportConfigFactory implements Factory<CommonParamsProvider> {
    public final Provider<ExperimentsStorage> experimentsProvider;
    public final Provider<AppLocaleInfo> contextUtilsProvider;

    public ReportConfigFactory(
            Provider<ExperimentsStorage> experimentsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider) {
        this.experimentsProvider = experimentsProvider;
        this.contextUtilsProvider = contextUtilsProvider;
    }

    public static ReportConfigFactory create(
            Provider<ExperimentsStorage> experimentsProvider,
            Provider<AppLocaleInfo> contextUtilsProvider) {
        return new ReportConfigFactory(experimentsProvider, contextUtilsProvider);
    }

    public static CommonParamsProvider newInstance(ExperimentsStorage experimentsStorage, AppLocaleInfo appLocaleInfo) {
        return new CommonParamsProvider(experimentsStorage, appLocaleInfo);
    }

    @Override
    public CommonParamsProvider get() {
        // Java evaluates arguments left to right, so experiments are fetched before locale info.
        // If either fetch throws, no provider is built.
        return newInstance(this.experimentsProvider.get(), this.contextUtilsProvider.get());
    }
}
