/*
 * Supplies PassportResponseParser by passing an AnalyticsTracker and a Clock to
 * NetworkModule.provideBackendParser and rejecting a null result. The parser it returns is the
 * type ApiClientFactory consumes. Each call to get resolves its inputs and calls the module again,
 * and this class keeps no parser between calls.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.network.PassportResponseParser;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.TokenActionReporter;

public final class NetworkFactory implements Factory<PassportResponseParser> {
    public final NetworkModule module;
    /**
     * Same AnalyticsTracker type that AnalyticsHelperFactory and AnalyticsReporterFactory consume.
     */
    public final Provider<AnalyticsTracker> analyticsProvider;
    /**
     * Passed to the module as its second argument.
     */
    public final Provider<Clock> clockProvider;
    /** The token action reporter the graph passes; the parser of this build does not take it. */
    public final Provider<TokenActionReporter> tokenActionReporterProvider;

    /**
     * Stores the four providers without checking or resolving them.
     */
    public NetworkFactory(NetworkModule module, Provider<AnalyticsTracker> analyticsProvider, Provider<Clock> clockProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = clockProvider;
        this.tokenActionReporterProvider = tokenActionReporterProvider;
    }

    @Override
    public PassportResponseParser get() {
        // Resolves analytics first, then clock, once each per call.
        return provideNetwork(module, analyticsProvider.get(), clockProvider.get());
    }

    /**
     * Takes four providers so its signature matches the constructor.
     */
    public static NetworkFactory create(NetworkModule module, Provider<AnalyticsTracker> analyticsProvider, Provider<Clock> clockProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
        return new NetworkFactory(module, analyticsProvider, clockProvider, tokenActionReporterProvider);
    }

    public static PassportResponseParser provideNetwork(NetworkModule instance, AnalyticsTracker analytics, Clock clock) {
        // A null from the module triggers a NullPointerException from checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideBackendParser(analytics, clock));
    }
}
