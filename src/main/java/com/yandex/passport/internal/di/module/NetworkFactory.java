package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.network.PassportResponseParser;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies the PassportResponseParser from NetworkModule.provideBackendParser.
 */
public final class NetworkFactory implements e_2<PassportResponseParser> {
    public final NetworkModule module;
    public final a_2<AnalyticsTracker> analyticsProvider;
    /**
     * Despite its name, this supplies a Clock, passed to the module as its second argument.
     */
    public final a_2<Clock> configProvider;

    public NetworkFactory(NetworkModule module, a_2<AnalyticsTracker> analyticsProvider, a_2<Clock> configProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    /**
     * The tracker and the clock are fetched, and the module is called, on every invocation.
     */
    @Override
    public PassportResponseParser get() {
        return provideNetwork(module, analyticsProvider.get(), configProvider.get());
    }

    public static NetworkFactory create(NetworkModule module, a_2<AnalyticsTracker> analyticsProvider, a_2<Clock> configProvider) {
        return new NetworkFactory(module, analyticsProvider, configProvider);
    }

    public static PassportResponseParser provideNetwork(NetworkModule instance, AnalyticsTracker analytics, Clock config) {
        return h_2.d(instance.provideBackendParser(analytics, config));
    }
}
