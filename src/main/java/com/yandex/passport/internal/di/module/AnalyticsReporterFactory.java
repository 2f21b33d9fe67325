package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies AuthAnalyticsReporter2 through PassportCoreModule.provideEventReporter from a single
 * AnalyticsTracker.
 */
public final class AnalyticsReporterFactory implements e_2<AuthAnalyticsReporter2> {
    public final PassportCoreModule module;
    public final a_2<AnalyticsTracker> analyticsProvider;

    public AnalyticsReporterFactory(PassportCoreModule module, a_2<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * The tracker is fetched and the module is called anew each time. Any sharing of the reporter
     * is decided outside this class.
     */
    @Override
    public AuthAnalyticsReporter2 get() {
        return provideAnalyticsReporter(module, analyticsProvider.get());
    }

    public static AnalyticsReporterFactory create(PassportCoreModule module, a_2<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsReporterFactory(module, analyticsProvider);
    }

    public static AuthAnalyticsReporter2 provideAnalyticsReporter(PassportCoreModule instance, AnalyticsTracker analytics) {
        return h_2.d(instance.provideEventReporter(analytics));
    }
}
