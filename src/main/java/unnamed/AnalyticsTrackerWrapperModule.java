/*
 * Adapts PassportCoreModule.provideAnalyticsTrackerWrapper to the Factory interface. The tracker
 * is made from the metrica reporter, the experiments storage and the app locale info; the three
 * providers are stored by the constructor or create and read only in get(), so every get() asks
 * the module for a fresh tracker.
 */
package unnamed;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the analytics tracker through PassportCoreModule.provideAnalyticsTrackerWrapper (the tracker on the analytics reporter with the experiments params); the module is called anew on each get().
 */
public final class AnalyticsTrackerWrapperModule implements Factory<AnalyticsTracker> {
    public final PassportCoreModule module;
    public final Provider<IReporterInternal> reporterProvider;
    public final Provider<ExperimentsStorage> experimentsHolderProvider;
    public final Provider<AppLocaleInfo> appLocaleInfoProvider;

    public AnalyticsTrackerWrapperModule(PassportCoreModule module, Provider<IReporterInternal> reporterProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
        this.module = module;
        this.reporterProvider = reporterProvider;
        this.experimentsHolderProvider = experimentsHolderProvider;
        this.appLocaleInfoProvider = appLocaleInfoProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // Arguments go in the order reporter, experiments storage, locale info, the order
        // provideAnalyticsTracker and the module method expect.
        return provideAnalyticsTracker(module, reporterProvider.get(), experimentsHolderProvider.get(), appLocaleInfoProvider.get());
    }

    public static AnalyticsTrackerWrapperModule create(PassportCoreModule module, Provider<IReporterInternal> reporterProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
        return new AnalyticsTrackerWrapperModule(module, reporterProvider, experimentsHolderProvider, appLocaleInfoProvider);
    }

    public static AnalyticsTracker provideAnalyticsTracker(PassportCoreModule instance, IReporterInternal reporter, ExperimentsStorage experimentsHolder, AppLocaleInfo appLocaleInfo) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException here
        // rather than later at the tracker's first use.
        return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTrackerWrapper(reporter, experimentsHolder, appLocaleInfo));
    }
}
