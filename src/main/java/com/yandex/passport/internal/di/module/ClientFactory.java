package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.TldResolver;
import unnamed.MasterCredentialsProvider;
import unnamed.LanguageProvider;
import unnamed.ApplicationDetailsProvider;

/**
 * Builds the production FrontendClient via NetworkModule.provideProductionFrontendClient.
 * FrontendClient is the value type of the second map given to ClientRouterFactory.
 */
public final class ClientFactory implements Factory<FrontendClient> {
    public final NetworkModule module;
    /**
     * Supplies the LanguageProvider despite the name.
     */
    public final Provider<LanguageProvider> loggerProvider;
    public final Provider<AnalyticsHelper> analyticsEventsProvider;
    public final Provider<TldResolver> propertiesProvider;
    /**
     * Supplies the BaseUrlProvider, passed to the module as its base URL argument.
     */
    public final Provider<BaseUrlProvider> hostProvider;
    public final Provider<ApplicationDetailsProvider> networkProvider;
    public final Provider<MasterCredentialsProvider> configProvider;

    public ClientFactory(NetworkModule module, Provider<LanguageProvider> loggerProvider, Provider<AnalyticsHelper> analyticsEventsProvider, Provider<TldResolver> propertiesProvider, Provider<BaseUrlProvider> hostProvider, Provider<ApplicationDetailsProvider> networkProvider, Provider<MasterCredentialsProvider> configProvider) {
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

    public static ClientFactory create(NetworkModule module, Provider<LanguageProvider> loggerProvider, Provider<AnalyticsHelper> analyticsEventsProvider, Provider<TldResolver> propertiesProvider, Provider<BaseUrlProvider> hostProvider, Provider<ApplicationDetailsProvider> networkProvider, Provider<MasterCredentialsProvider> configProvider) {
        return new ClientFactory(module, loggerProvider, analyticsEventsProvider, propertiesProvider, hostProvider, networkProvider, configProvider);
    }

    public static FrontendClient provideClient(NetworkModule instance, LanguageProvider logger, AnalyticsHelper analyticsEvents, TldResolver properties, BaseUrlProvider host, ApplicationDetailsProvider network, MasterCredentialsProvider config) {
        return Preconditions.checkNotNullFromProvides(instance.provideProductionFrontendClient(logger, analyticsEvents, properties, host, network, config));
    }
}
