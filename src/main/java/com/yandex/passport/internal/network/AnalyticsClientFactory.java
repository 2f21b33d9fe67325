/*
 * Builds CommonBackendQuery objects from an AnalyticalIdentifiersProvider and an AppInfoProvider,
 * through Dagger's Factory interface. The two providers are stored at construction and resolved
 * only when get() runs. Each get() call therefore resolves them again and returns a newly
 * constructed query object.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.internal.common.AppInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsClientFactory implements Factory<CommonBackendQuery> {

    public final Provider<AnalyticalIdentifiersProvider> analyticsProvider;
    public final Provider<AppInfoProvider> appInfoProviderProvider;

    public AnalyticsClientFactory(
        Provider<AnalyticalIdentifiersProvider> analyticsProvider,
        Provider<AppInfoProvider> appInfoProviderProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.appInfoProviderProvider = appInfoProviderProvider;
    }
    @Override
    public CommonBackendQuery get() {
        // Java evaluates arguments left to right, so the analytics provider is queried before the
        // app-info provider. A null provider field fails here with NullPointerException, not at
        // construction.
        return newInstance(analyticsProvider.get(), appInfoProviderProvider.get());
    }

    public static AnalyticsClientFactory create(
        Provider<AnalyticalIdentifiersProvider> analyticsProvider,
        Provider<AppInfoProvider> appInfoProviderProvider
    ) {
        return new AnalyticsClientFactory(
            analyticsProvider,
            appInfoProviderProvider
        );
    }

    public static CommonBackendQuery newInstance(
        AnalyticalIdentifiersProvider analyticsProvider,
        AppInfoProvider appInfoProviderProvider
    ) {
        return new CommonBackendQuery(
            analyticsProvider,
            appInfoProviderProvider
        );
    }
}
