/*
 * Supplies ConditionsMetCommandPerformer built around an AnalyticsTracker read from the provider
 * on each get(); nothing is cached, so whether the tracker is shared depends on that provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsHandlerFactory implements Factory<ConditionsMetCommandPerformer> {
    public final Provider<AnalyticsTracker> analyticsProvider;

    public AnalyticsHandlerFactory(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ConditionsMetCommandPerformer get() {
        return newInstance(this.analyticsProvider.get());
    }

    /**
     * Stores the provider without calling it, so no tracker is needed until get().
     */
    public static AnalyticsHandlerFactory create(Provider<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsHandlerFactory(analyticsProvider);
    }

    public static ConditionsMetCommandPerformer newInstance(AnalyticsTracker analyticsTracker) {
        return new ConditionsMetCommandPerformer(analyticsTracker);
    }
}
