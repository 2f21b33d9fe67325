package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AnalyticsTracker;

import le.a_2;
import uc.e_2;

public final class AnalyticsRequestProvider implements e_2<TrackedRequest.ResultTransformer> {

    public final a_2<AnalyticsTracker> analyticsProvider;

    public AnalyticsRequestProvider(a_2<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static AnalyticsRequestProvider create(a_2<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsRequestProvider(analyticsProvider);
    }

    /**
     * The tracker is fetched from analyticsProvider on every call, not at construction, and each
     * call yields a new ResultTransformer.
     */
    @Override
    public TrackedRequest.ResultTransformer get() {
        return newInstance(analyticsProvider.get());
    }

    public static TrackedRequest.ResultTransformer newInstance(AnalyticsTracker analyticsTracker) {
        return new TrackedRequest.ResultTransformer(analyticsTracker);
    }
}
