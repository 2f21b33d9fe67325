/*
 * Supplies CommonParamsProvider instances to Dagger from two providers, one for ExperimentsStorage
 * and one for AppLocaleInfo. get reads the experiments provider first and the locale provider
 * second, then passes both to newInstance, which builds a new CommonParamsProvider on every call.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReportConfigFactory implements Factory<CommonParamsProvider> {
    public final Provider<ExperimentsStorage> experimentsHolderProvider;
    public final Provider<AppLocaleInfo> appLocaleInfoProvider;

    public ReportConfigFactory(
            Provider<ExperimentsStorage> experimentsHolderProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider) {
        this.experimentsHolderProvider = experimentsHolderProvider;
        this.appLocaleInfoProvider = appLocaleInfoProvider;
    }

    public static ReportConfigFactory create(
            Provider<ExperimentsStorage> experimentsHolderProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider) {
        return new ReportConfigFactory(experimentsHolderProvider, appLocaleInfoProvider);
    }

    public static CommonParamsProvider newInstance(ExperimentsStorage experimentsHolder, AppLocaleInfo appLocaleInfo) {
        return new CommonParamsProvider(experimentsHolder, appLocaleInfo);
    }

    @Override
    public CommonParamsProvider get() {
        // The argument order must match newInstance and the CommonParamsProvider constructor:
        // experiments storage first, locale info second.
        return newInstance(this.experimentsHolderProvider.get(), this.appLocaleInfoProvider.get());
    }
}
