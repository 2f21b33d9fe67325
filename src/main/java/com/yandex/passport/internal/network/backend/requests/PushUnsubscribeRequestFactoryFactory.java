/*
 * Supplies PushUnsubscribeRequest.RequestFactory objects from three inputs: a
 * NetworkRequestFactory, an AnalyticsHelper and a CommonBackendQuery. This is the type
 * LoginRequestFactory hands to each PushUnsubscribeRequest. Unlike the two-input request-factory
 * suppliers in this package, it also needs the AnalyticsHelper, which sits between the creator and
 * the query in every parameter list. Each get() resolves all three providers and builds a new
 * RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushUnsubscribeRequestFactoryFactory implements Factory<PushUnsubscribeRequest.RequestFactory> {

    public final Provider<NetworkRequestFactory> requestCreatorProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<CommonBackendQuery> commonBackendQueryProvider;

    public PushUnsubscribeRequestFactoryFactory(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        // Stored as given; resolution waits for get().
        this.requestCreatorProvider = requestCreatorProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
    }

    @Override
    public PushUnsubscribeRequest.RequestFactory get() {
        // Providers are resolved left to right: creator, analytics helper, query. An exception
        // from any of them stops the later ones.
        return newInstance(requestCreatorProvider.get(), analyticsHelperProvider.get(), commonBackendQueryProvider.get());
    }

    public static PushUnsubscribeRequestFactoryFactory create(
        Provider<NetworkRequestFactory> requestCreatorProvider,
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<CommonBackendQuery> commonBackendQueryProvider
    ) {
        return new PushUnsubscribeRequestFactoryFactory(
            requestCreatorProvider,
            analyticsHelperProvider,
            commonBackendQueryProvider
        );
    }

    /**
     * Direct construction from resolved values, in the same three-argument order.
     */
    public static PushUnsubscribeRequest.RequestFactory newInstance(
            NetworkRequestFactory requestCreator,
            AnalyticsHelper analyticsHelper,
            CommonBackendQuery commonBackendQuery
    ) {
        return new PushUnsubscribeRequest.RequestFactory(
            requestCreator,
            analyticsHelper,
            commonBackendQuery
        );
    }
}
