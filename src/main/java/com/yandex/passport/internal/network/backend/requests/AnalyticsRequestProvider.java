/*
 * Supplies a TrackedRequest.ResultTransformer built around an AnalyticsTracker. get resolves the
 * tracker provider on each call and passes the tracker to newInstance, which constructs the
 * transformer; create only stores the provider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AnalyticsTracker;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsRequestProvider implements Factory<TrackedRequest.ResultTransformer> {

    public final Provider<AnalyticsTracker> analyticsProvider;

    public AnalyticsRequestProvider(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static AnalyticsRequestProvider create(Provider<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsRequestProvider(analyticsProvider);
    }

    @Override
    public TrackedRequest.ResultTransformer get() {
        // Nothing is cached here, so every get returns a distinct transformer.
        return newInstance(analyticsProvider.get());
    }

    public static TrackedRequest.ResultTransformer newInstance(AnalyticsTracker analyticsTracker) {
        return new TrackedRequest.ResultTransformer(analyticsTracker);
    }
}
