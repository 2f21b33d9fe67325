/*
 * Supplies the SafeRunner binding by passing an AnalyticsTracker to
 * NetworkModule.provideBackendReporter and rejecting a null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.SafeRunner;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsHelperFactory implements Factory<SafeRunner> {
    public final NetworkModule module;
    public final Provider<AnalyticsTracker> analyticsProvider;

    public AnalyticsHelperFactory(NetworkModule module, Provider<AnalyticsTracker> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public SafeRunner get() {
        // Each call asks for the tracker again and calls the module again, because nothing is
        // cached in this class.
        return provideAnalyticsHelper(module, analyticsProvider.get());
    }

    public static AnalyticsHelperFactory create(NetworkModule module, Provider<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsHelperFactory(module, analyticsProvider);
    }

    public static SafeRunner provideAnalyticsHelper(NetworkModule instance, AnalyticsTracker analytics) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException here,
        // instead of letting a null SafeRunner reach ApiClientFactory or other consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideBackendReporter(analytics));
    }
}
