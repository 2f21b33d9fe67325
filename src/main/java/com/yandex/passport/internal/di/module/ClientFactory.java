package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.common.CountryCodeMapper;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.properties.PassportProperties;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Builds the production FrontendClient via NetworkModule.provideProductionFrontendClient.
 * FrontendClient is the value type of the second map given to ClientRouterFactory.
 */
public final class ClientFactory implements e_2<FrontendClient> {
    public final NetworkModule module;
    /**
     * Supplies AppLocaleInfo despite the name, as in ApiClientFactory.
     */
    public final a_2<AppLocaleInfo> loggerProvider;
    public final a_2<AnalyticsHelper> analyticsEventsProvider;
    public final a_2<PassportProperties> propertiesProvider;
    /**
     * Supplies the CountryCodeMapper, which is passed to the module as its host argument.
     */
    public final a_2<CountryCodeMapper> hostProvider;
    public final a_2<BaseUrlProvider> networkProvider;
    public final a_2<AppInfoProvider> configProvider;

    public ClientFactory(NetworkModule module, a_2<AppLocaleInfo> loggerProvider, a_2<AnalyticsHelper> analyticsEventsProvider, a_2<PassportProperties> propertiesProvider, a_2<CountryCodeMapper> hostProvider, a_2<BaseUrlProvider> networkProvider, a_2<AppInfoProvider> configProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.analyticsEventsProvider = analyticsEventsProvider;
        this.propertiesProvider = propertiesProvider;
        this.hostProvider = hostProvider;
        this.networkProvider = networkProvider;
        this.configProvider = configProvider;
    }

    /**
     * Queries all six providers on every call, in parameter order. No client is cached here.
     */
    @Override
    public FrontendClient get() {
        return provideClient(module, loggerProvider.get(), analyticsEventsProvider.get(), propertiesProvider.get(), hostProvider.get(), networkProvider.get(), configProvider.get());
    }

    public static ClientFactory create(NetworkModule module, a_2<AppLocaleInfo> loggerProvider, a_2<AnalyticsHelper> analyticsEventsProvider, a_2<PassportProperties> propertiesProvider, a_2<CountryCodeMapper> hostProvider, a_2<BaseUrlProvider> networkProvider, a_2<AppInfoProvider> configProvider) {
        return new ClientFactory(module, loggerProvider, analyticsEventsProvider, propertiesProvider, hostProvider, networkProvider, configProvider);
    }

    public static FrontendClient provideClient(NetworkModule instance, AppLocaleInfo logger, AnalyticsHelper analyticsEvents, PassportProperties properties, CountryCodeMapper host, BaseUrlProvider network, AppInfoProvider config) {
        return h_2.d(instance.provideProductionFrontendClient(logger, analyticsEvents, properties, host, network, config));
    }
}
