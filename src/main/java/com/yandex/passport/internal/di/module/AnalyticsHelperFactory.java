package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.SafeRunner;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Despite the class name, this supplies a SafeRunner, obtained from
 * NetworkModule.provideBackendReporter.
 */
public final class AnalyticsHelperFactory implements e_2<SafeRunner> {
    public final NetworkModule module;
    public final a_2<AnalyticsTracker> analyticsProvider;

    public AnalyticsHelperFactory(NetworkModule module, a_2<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Fetches the tracker and calls the module on every invocation. Nothing is cached here.
     */
    @Override
    public SafeRunner get() {
        return provideAnalyticsHelper(module, analyticsProvider.get());
    }

    public static AnalyticsHelperFactory create(NetworkModule module, a_2<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsHelperFactory(module, analyticsProvider);
    }

    public static SafeRunner provideAnalyticsHelper(NetworkModule instance, AnalyticsTracker analytics) {
        return h_2.d(instance.provideBackendReporter(analytics));
    }
}
