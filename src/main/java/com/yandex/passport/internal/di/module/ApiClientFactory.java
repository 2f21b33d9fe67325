package com.yandex.passport.internal.di.module;

import ag.c0_2;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.properties.PassportProperties;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Builds the production BackendClient via NetworkModule.provideProductionBackendClient from eight
 * dependencies. BackendClient is also the value type of the first map consumed by
 * ClientRouterFactory.
 */
public final class ApiClientFactory implements e_2<BackendClient> {
    public final NetworkModule module;
    public final a_2<c0_2> environmentProvider;
    public final a_2<BaseUrlProvider> networkProvider;
    /**
     * Supplies the PassportResponseParser, the type NetworkFactory provides.
     */
    public final a_2<PassportResponseParser> networkApiProvider;
    public final a_2<SafeRunner> analyticsHelperProvider;
    public final a_2<AnalyticsHelper> analyticsEventsProvider;
    /**
     * Despite the name, this supplies AppLocaleInfo.
     */
    public final a_2<AppLocaleInfo> loggerProvider;
    public final a_2<PassportProperties> propertiesProvider;
    /**
     * Supplies AppInfoProvider, not a Clock as the same-named field does in several other
     * factories.
     */
    public final a_2<AppInfoProvider> configProvider;

    public ApiClientFactory(NetworkModule module, a_2<c0_2> environmentProvider, a_2<BaseUrlProvider> networkProvider, a_2<PassportResponseParser> networkApiProvider, a_2<SafeRunner> analyticsHelperProvider, a_2<AnalyticsHelper> analyticsEventsProvider, a_2<AppLocaleInfo> loggerProvider, a_2<PassportProperties> propertiesProvider, a_2<AppInfoProvider> configProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
        this.networkProvider = networkProvider;
        this.networkApiProvider = networkApiProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.analyticsEventsProvider = analyticsEventsProvider;
        this.loggerProvider = loggerProvider;
        this.propertiesProvider = propertiesProvider;
        this.configProvider = configProvider;
    }

    /**
     * All eight providers are queried on each call, left to right, and a new client is requested
     * from the module each time.
     */
    @Override
    public BackendClient get() {
        return provideApiClient(module, environmentProvider.get(), networkProvider.get(), networkApiProvider.get(), analyticsHelperProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), propertiesProvider.get(), configProvider.get());
    }

    public static ApiClientFactory create(NetworkModule module, a_2<c0_2> environmentProvider, a_2<BaseUrlProvider> networkProvider, a_2<PassportResponseParser> networkApiProvider, a_2<SafeRunner> analyticsHelperProvider, a_2<AnalyticsHelper> analyticsEventsProvider, a_2<AppLocaleInfo> loggerProvider, a_2<PassportProperties> propertiesProvider, a_2<AppInfoProvider> configProvider) {
        return new ApiClientFactory(module, environmentProvider, networkProvider, networkApiProvider, analyticsHelperProvider, analyticsEventsProvider, loggerProvider, propertiesProvider, configProvider);
    }

    /**
     * The parameter types are all distinct, so reordering arguments against the module signature
     * is caught at compile time.
     */
    public static BackendClient provideApiClient(NetworkModule instance, c0_2 environment, BaseUrlProvider network, PassportResponseParser networkApi, SafeRunner analyticsHelper, AnalyticsHelper analyticsEvents, AppLocaleInfo logger, PassportProperties properties, AppInfoProvider config) {
        return h_2.d(instance.provideProductionBackendClient(environment, network, networkApi, analyticsHelper, analyticsEvents, logger, properties, config));
    }
}
