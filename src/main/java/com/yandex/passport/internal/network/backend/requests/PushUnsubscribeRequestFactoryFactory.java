package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PushUnsubscribeRequest.RequestFactory. Unlike the sibling request factories,
 * it also needs an AnalyticsHelper.
 */
public final class PushUnsubscribeRequestFactoryFactory implements Factory<PushUnsubscribeRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> apiProvider;
    public final Provider<AnalyticsHelper> analyticsProvider;
    public final Provider<CommonBackendQuery> configProvider;

    public PushUnsubscribeRequestFactoryFactory(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<AnalyticsHelper> analyticsProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public PushUnsubscribeRequest.RequestFactory get() {
        // All three providers are resolved on every call, in constructor argument order.
        return newInstance(apiProvider.get(), analyticsProvider.get(), configProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static PushUnsubscribeRequestFactoryFactory create(
        Provider<NetworkRequestFactory> apiProvider,
        Provider<AnalyticsHelper> analyticsProvider,
        Provider<CommonBackendQuery> configProvider
    ) {
        return new PushUnsubscribeRequestFactoryFactory(
            apiProvider,
            analyticsProvider,
            configProvider
        );
    }

    /**
     * The AnalyticsHelper goes in the middle position. Keep this order aligned with the
     * RequestFactory constructor.
     */
    public static PushUnsubscribeRequest.RequestFactory newInstance(
            NetworkRequestFactory api,
            AnalyticsHelper analytics,
            CommonBackendQuery config
    ) {
        return new PushUnsubscribeRequest.RequestFactory(
            api,
            analytics,
            config
        );
    }
}
