/*
 * Supplies the AuthAnalyticsReporter2 binding by passing an AnalyticsTracker to
 * PassportCoreModule.provideEventReporter and failing fast on a null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsReporterFactory implements Factory<AuthAnalyticsReporter2> {
    public final PassportCoreModule module;
    public final Provider<AnalyticsTracker> analyticsProvider;

    public AnalyticsReporterFactory(PassportCoreModule module, Provider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AuthAnalyticsReporter2 get() {
        // Resolves the tracker and calls the module on every call, so reuse of one reporter
        // depends on how get is called, not on this class.
        return provideAnalyticsReporter(module, analyticsProvider.get());
    }

    public static AnalyticsReporterFactory create(PassportCoreModule module, Provider<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsReporterFactory(module, analyticsProvider);
    }

    public static AuthAnalyticsReporter2 provideAnalyticsReporter(PassportCoreModule instance, AnalyticsTracker analytics) {
        // checkNotNullFromProvides turns a null module result into an immediate
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideEventReporter(analytics));
    }
}
