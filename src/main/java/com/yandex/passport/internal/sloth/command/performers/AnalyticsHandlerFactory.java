package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import le.a_2;
import uc.e_2;

/**
 * Supplies ConditionsMetCommandPerformer. It takes an AnalyticsTracker, a different type from the
 * AnalyticsHelper used by PropertiesAnalyticsHandlerFactory. The tracker is read from
 * analyticsProvider on every get(), and each call builds a new performer.
 */
public final class AnalyticsHandlerFactory implements e_2<ConditionsMetCommandPerformer> {
    public final a_2<AnalyticsTracker> analyticsProvider;

    public AnalyticsHandlerFactory(a_2<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ConditionsMetCommandPerformer get() {
        return newInstance(this.analyticsProvider.get());
    }

    public static AnalyticsHandlerFactory create(a_2<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsHandlerFactory(analyticsProvider);
    }

    public static ConditionsMetCommandPerformer newInstance(AnalyticsTracker analyticsTracker) {
        return new ConditionsMetCommandPerformer(analyticsTracker);
    }
}
